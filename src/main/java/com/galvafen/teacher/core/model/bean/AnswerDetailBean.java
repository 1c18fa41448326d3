/*
 * Carries a list of per-item score details under data. The outer class and AnswerDetailData both
 * implement Serializable, so a whole result can be written as one object graph; without it on the
 * nested class, serializing a non-empty list would throw NotSerializableException.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerDetailBean extends BaseBean implements Serializable {

    /**
     * Null until setData runs; entries keep the order given.
     */
    private List<AnswerDetailData> data;

    public List<AnswerDetailData> getData() {
        return data;
    }

    public void setData(List<AnswerDetailData> data) {
        this.data = data;
    }

    public static class AnswerDetailData implements Serializable {

        private String id;
        private String info;
        private String name;
        private String questionsTypeId;
        private String questionsTypeName;
        /**
         * score and totalScore are strings, so a ratio such as "8" of "10" means parsing both to
         * get 0.8; nothing checks that score stays at or below totalScore.
         */
        private String score;
        private String shortName;
        private String totalScore;
        private String wordName;

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public String getQuestionsTypeId() {
            return questionsTypeId;
        }

        public String getQuestionsTypeName() {
            return questionsTypeName;
        }

        public String getScore() {
            return score;
        }

        public String getShortName() {
            return shortName;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getWordName() {
            return wordName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuestionsTypeId(String questionsTypeId) {
            this.questionsTypeId = questionsTypeId;
        }

        public void setQuestionsTypeName(String questionsTypeName) {
            this.questionsTypeName = questionsTypeName;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setWordName(String wordName) {
            this.wordName = wordName;
        }
    }
}
