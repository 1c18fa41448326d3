/*
 * Wraps one Data object with three parts: a list of per-question averages, one Persional summary,
 * and a list of questions whose element type comes from StudentStatsReport.Data.Questions. Every
 * accessor is a plain read or write, so lists and the summary are shared by reference, and
 * anything unset is null or 0.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

/**
 * 个人报告bean
 */
public class PersonalReportBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<AvgAccuracyList> avgAccuracyList;
        private Persional persional;
        /**
         * Reuses StudentStatsReport's nested Questions type, so any change to that class changes
         * the shape of this list too.
         */
        private List<StudentStatsReport.Data.Questions> questions;

        public List<AvgAccuracyList> getAvgAccuracyList() {
            return avgAccuracyList;
        }

        public Persional getPersional() {
            return persional;
        }

        public List<StudentStatsReport.Data.Questions> getQuestions() {
            return questions;
        }

        public void setAvgAccuracyList(List<AvgAccuracyList> avgAccuracyList) {
            this.avgAccuracyList = avgAccuracyList;
        }

        public void setPersional(Persional persional) {
            this.persional = persional;
        }

        public void setQuestions(List<StudentStatsReport.Data.Questions> questions) {
            this.questions = questions;
        }

        public static class Persional {

            /**
             * Nothing here derives accuracyRate from score and totalScore, so the three can
             * disagree; for example, setting score 45 and totalScore 50 leaves accuracyRate at
             * whatever was set, not 0.9.
             */
            private double accuracyRate;
            /**
             * index reads as 0 when unset, the same as a stored 0.
             */
            private int index;
            private double score;
            private double totalScore;

            public double getAccuracyRate() {
                return accuracyRate;
            }

            public int getIndex() {
                return index;
            }

            public double getScore() {
                return score;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public void setAccuracyRate(double accuracyRate) {
                this.accuracyRate = accuracyRate;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }
        }

        public static class AvgAccuracyList {

            /**
             * Stored per questionName with no check that names are unique, so two entries in
             * avgAccuracyList may share a name.
             */
            private double questionAccuracy;
            private String questionName;

            public double getQuestionAccuracy() {
                return questionAccuracy;
            }

            public String getQuestionName() {
                return questionName;
            }

            public void setQuestionAccuracy(double questionAccuracy) {
                this.questionAccuracy = questionAccuracy;
            }

            public void setQuestionName(String questionName) {
                this.questionName = questionName;
            }
        }
    }
}
