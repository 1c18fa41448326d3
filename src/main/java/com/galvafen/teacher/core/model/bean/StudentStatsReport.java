/*
 * Carries a student statistics report: one Data holding an assessment text, a list of per-question
 * average accuracies, one personal summary and a list of question entries. Every value except
 * questionScore and select is a String, so numeric-looking figures such as rates and scores must
 * be parsed before arithmetic, and no format is enforced. StudentStatsReportData is a separate
 * holder pairing one AvgAccuracyList with one Questions. No code here builds it from Data, so
 * whoever needs that pairing must match the entries itself.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class StudentStatsReport extends BaseBean {

    public static class Data {

        public static class AvgAccuracyList {

            private String questionAccuracy;
            /**
             * Spelled questionsName, while Questions uses questionName. Code that matches entries
             * across the two lists must call getQuestionsName on this type and getQuestionName on
             * the other.
             */
            private String questionsName;

            public String getQuestionAccuracy() {
                return questionAccuracy;
            }

            public String getQuestionsName() {
                return questionsName;
            }

            public void setQuestionAccuracy(String questionAccuracy) {
                this.questionAccuracy = questionAccuracy;
            }

            public void setQuestionsName(String questionsName) {
                this.questionsName = questionsName;
            }
        }

        /**
         * Single personal summary. score and totalScore are Strings, so a ratio such as "45" over
         * "60" needs both parsed first, which gives 0.75. A null or non-numeric value makes
         * Double.parseDouble throw.
         */
        public static class Persional {

            private String accuracyRate;
            private String index;
            private String score;
            private String totalScore;

            public String getAccuracyRate() {
                return accuracyRate;
            }

            public String getIndex() {
                return index;
            }

            public String getScore() {
                return score;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setAccuracyRate(String accuracyRate) {
                this.accuracyRate = accuracyRate;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }
        }

        public static class Questions {

            private String questionAccuracy;
            private String questionName;
            private double questionScore;
            /**
             * Plain mutable flag that defaults to false. Nothing in this class sets it, so it
             * holds only what a setter puts there.
             */
            private boolean select;

            public String getQuestionAccuracy() {
                return questionAccuracy;
            }

            public String getQuestionName() {
                return questionName;
            }

            public double getQuestionScore() {
                return questionScore;
            }

            public boolean isSelect() {
                return select;
            }

            public void setQuestionAccuracy(String questionAccuracy) {
                this.questionAccuracy = questionAccuracy;
            }

            public void setQuestionName(String questionName) {
                this.questionName = questionName;
            }

            public void setQuestionScore(double questionScore) {
                this.questionScore = questionScore;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        private String assessment;
        private List<AvgAccuracyList> avgAccuracyList;
        /**
         * A single object, not a list, and null if never set.
         */
        private Persional persional;
        private List<Questions> questions;

        public String getAssessment() {
            return assessment;
        }

        public List<AvgAccuracyList> getAvgAccuracyList() {
            return avgAccuracyList;
        }

        public Persional getPersional() {
            return persional;
        }

        public List<Questions> getQuestions() {
            return questions;
        }

        public void setAssessment(String assessment) {
            this.assessment = assessment;
        }

        public void setAvgAccuracyList(List<AvgAccuracyList> avgAccuracyList) {
            this.avgAccuracyList = avgAccuracyList;
        }

        public void setPersional(Persional persional) {
            this.persional = persional;
        }

        public void setQuestions(List<Questions> questions) {
            this.questions = questions;
        }
    }


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Pairs the overall average entry with one question entry. The two fields are independent, and
     * either may be null.
     */
    public static class StudentStatsReportData {

        private Data.AvgAccuracyList allStudent;
        private Data.Questions oneStudent;

        public Data.AvgAccuracyList getAllStudent() {
            return allStudent;
        }

        public Data.Questions getOneStudent() {
            return oneStudent;
        }

        public void setAllStudent(Data.AvgAccuracyList allStudent) {
            this.allStudent = allStudent;
        }

        public void setOneStudent(Data.Questions oneStudent) {
            this.oneStudent = oneStudent;
        }
    }
}
