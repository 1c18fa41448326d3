/*
 * Wraps a list of DataBean rows in a BaseBean subclass, each naming an item and giving its total,
 * average, rate, maximum and minimum scores.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class CountPaperScoreBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Every score is held as a string, so sums or comparisons across rows need parsing first;
         * compared as text, "9" sorts after "10".
         */
        private String name;
        private String totalScore;
        private String avgScore;
        private String scoreRate;
        private String maxScore;
        /**
         * minScore and maxScore are set independently, and nothing here checks that one does not
         * exceed the other.
         */
        private String minScore;

        public String getName() {
            return name;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public String getScoreRate() {
            return scoreRate;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public String getMinScore() {
            return minScore;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        public void setScoreRate(String scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setMaxScore(String maxScore) {
            this.maxScore = maxScore;
        }

        public void setMinScore(String minScore) {
            this.minScore = minScore;
        }
    }
}
