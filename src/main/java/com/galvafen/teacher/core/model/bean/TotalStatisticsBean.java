/*
 * Carries one set of score totals plus a per-row breakdown list. TotalStatisticsBean wraps a
 * single Data object. Data holds an overall average, counts and a total score as numbers, and a
 * list of CountList rows whose scores and rates are Strings with matching display-name fields. The
 * class only stores values. No average is recomputed from totalScore and count, and no rate is
 * derived, so the figures agree only as far as whoever fills them makes them agree.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TotalStatisticsBean extends BaseBean {

    /**
     * Null until set, so reading getData().getAvgScore() before setData throws
     * NullPointerException.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * avgScore and totalScore are double while count and totalCount are int, so a Data that
         * was never filled reads 0.0 and 0, which looks like real empty statistics rather than
         * missing ones.
         */
        private double avgScore;
        private int count;
        private int totalCount;
        private double totalScore;
        /**
         * Rows kept by reference in the given order; null until setCountList is called.
         */
        private List<CountList> countList;

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public List<CountList> getCountList() {
            return countList;
        }

        public void setCountList(List<CountList> countList) {
            this.countList = countList;
        }

        /**
         * Each row repeats avgScore, count and totalCount under the same names as Data, but here
         * avgScore is a String. Comparing a row with the totals therefore needs a parse:
         * Double.parseDouble("85.5") gives 85.5, non-numeric text throws NumberFormatException,
         * and null throws NullPointerException.
         */
        public static class CountList {

            /**
             * Most score and rate fields sit beside a matching *Name field, such as avgScore with
             * avgScoreName and badRate with badScoreName. Each is set separately, and nothing here
             * keeps a value and its name in step.
             */
            private String avgScore;
            private String avgScoreName;
            private String avgScoreRate;
            private String badRate;
            private String badScoreName;
            /**
             * clazzId and itemId are plain Strings; the list does no checks, so two rows with the
             * same ids can coexist.
             */
            private String clazzId;
            private String clazzName;
            /**
             * Unlike the String scores, count and totalCount stay int in each row, so they read 0
             * when unset.
             */
            private int count;
            private String countName;
            private String excellentRate;
            private String excellentRateName;
            private String itemId;
            private String maxScore;
            private String maxScoreName;
            private String minScore;
            private String minScoreName;
            private int totalCount;

            public String getAvgScore() {
                return avgScore;
            }

            public void setAvgScore(String avgScore) {
                this.avgScore = avgScore;
            }

            public String getAvgScoreName() {
                return avgScoreName;
            }

            public void setAvgScoreName(String avgScoreName) {
                this.avgScoreName = avgScoreName;
            }

            public String getAvgScoreRate() {
                return avgScoreRate;
            }

            public void setAvgScoreRate(String avgScoreRate) {
                this.avgScoreRate = avgScoreRate;
            }

            public String getBadRate() {
                return badRate;
            }

            public void setBadRate(String badRate) {
                this.badRate = badRate;
            }

            public String getBadScoreName() {
                return badScoreName;
            }

            public void setBadScoreName(String badScoreName) {
                this.badScoreName = badScoreName;
            }

            public String getClazzId() {
                return clazzId;
            }

            public void setClazzId(String clazzId) {
                this.clazzId = clazzId;
            }

            public String getClazzName() {
                return clazzName;
            }

            public void setClazzName(String clazzName) {
                this.clazzName = clazzName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getCountName() {
                return countName;
            }

            public void setCountName(String countName) {
                this.countName = countName;
            }

            public String getExcellentRate() {
                return excellentRate;
            }

            public void setExcellentRate(String excellentRate) {
                this.excellentRate = excellentRate;
            }

            public String getExcellentRateName() {
                return excellentRateName;
            }

            public void setExcellentRateName(String excellentRateName) {
                this.excellentRateName = excellentRateName;
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getMaxScore() {
                return maxScore;
            }

            public void setMaxScore(String maxScore) {
                this.maxScore = maxScore;
            }

            public String getMaxScoreName() {
                return maxScoreName;
            }

            public void setMaxScoreName(String maxScoreName) {
                this.maxScoreName = maxScoreName;
            }

            public String getMinScore() {
                return minScore;
            }

            public void setMinScore(String minScore) {
                this.minScore = minScore;
            }

            public String getMinScoreName() {
                return minScoreName;
            }

            public void setMinScoreName(String minScoreName) {
                this.minScoreName = minScoreName;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }
        }
    }
}
