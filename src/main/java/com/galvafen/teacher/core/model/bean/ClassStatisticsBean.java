/*
 * Carries class exam statistics in a BaseBean subclass as a three-part tree under one Data: a
 * ClazzStatistics object of overall figures, a list of ScoreStatisticsList entries and a list of
 * QuestionTypeStatisticsList entries. Each ScoreStatisticsList names a question type and holds its
 * own list of ScoreChartList rows, so reading one chart row takes three steps from Data. The
 * overall figures are numeric fields while the per-question-type figures are strings, so the same
 * kind of value needs parsing in one place and not in the other. Nothing here computes or checks
 * any value; each getter returns what its setter stored.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ClassStatisticsBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null until set, so callers reading the overall figures must check it before calling its
         * getters.
         */
        private ClazzStatistics clazzStatistics;
        private List<ScoreStatisticsList> scoreStatisticsList;
        private List<QuestionTypeStatisticsList> questionTypeStatisticsList;

        public ClazzStatistics getClazzStatistics() {
            return clazzStatistics;
        }

        public List<ScoreStatisticsList> getScoreStatisticsList() {
            return scoreStatisticsList;
        }

        public List<QuestionTypeStatisticsList> getQuestionTypeStatisticsList() {
            return questionTypeStatisticsList;
        }

        public void setClazzStatistics(ClazzStatistics clazzStatistics) {
            this.clazzStatistics = clazzStatistics;
        }

        public void setScoreStatisticsList(List<ScoreStatisticsList> scoreStatisticsList) {
            this.scoreStatisticsList = scoreStatisticsList;
        }

        public void setQuestionTypeStatisticsList(List<QuestionTypeStatisticsList> questionTypeStatisticsList) {
            this.questionTypeStatisticsList = questionTypeStatisticsList;
        }

        /**
         * Holds the overall figures as stored; no method here derives avgScore from totalScore and
         * count, or checks that minScore does not exceed maxScore, so each value is only as
         * consistent as what was set.
         */
        public static class ClazzStatistics {

            /**
             * count and totalCount are separate ints that default to 0, and nothing ties one to
             * the other.
             */
            private int count;
            private int totalCount;
            private double totalScore;
            private double avgScore;
            private double maxScore;
            private double minScore;
            /**
             * The rates are doubles with no scale fixed here, so whether a value reads as 0.85 or
             * 85 is decided by whoever fills the object.
             */
            private double excellentRate;
            private double badRate;

            public int getCount() {
                return count;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public double getAvgScore() {
                return avgScore;
            }

            public double getMaxScore() {
                return maxScore;
            }

            public double getMinScore() {
                return minScore;
            }

            public double getExcellentRate() {
                return excellentRate;
            }

            public double getBadRate() {
                return badRate;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public void setAvgScore(double avgScore) {
                this.avgScore = avgScore;
            }

            public void setMaxScore(double maxScore) {
                this.maxScore = maxScore;
            }

            public void setMinScore(double minScore) {
                this.minScore = minScore;
            }

            public void setExcellentRate(double excellentRate) {
                this.excellentRate = excellentRate;
            }

            public void setBadRate(double badRate) {
                this.badRate = badRate;
            }
        }

        /**
         * Groups ScoreChartList rows under one question type name; scoreChartList is null until
         * set and may be empty.
         */
        public static class ScoreStatisticsList {

            private String questionsTypeName;
            private List<ScoreChartList> scoreChartList;

            public String getQuestionsTypeName() {
                return questionsTypeName;
            }

            public List<ScoreChartList> getScoreChartList() {
                return scoreChartList;
            }

            public void setQuestionsTypeName(String questionsTypeName) {
                this.questionsTypeName = questionsTypeName;
            }

            public void setScoreChartList(List<ScoreChartList> scoreChartList) {
                this.scoreChartList = scoreChartList;
            }

            /**
             * One chart row with a score range label, a count, a countRate double and an
             * examineeName string. countRate is stored on its own rather than worked out from
             * count, so a row with count 3 keeps whatever rate was set, even 0.0.
             */
            public static class ScoreChartList {

                /**
                 * Comparing ranges as strings orders text, not numbers, so "100" comes before
                 * "60".
                 */
                private String scoreRange;
                private double countRate;
                private int count;
                private String examineeName;

                public String getScoreRange() {
                    return scoreRange;
                }

                public double getCountRate() {
                    return countRate;
                }

                public int getCount() {
                    return count;
                }

                public String getExamineeName() {
                    return examineeName;
                }

                public void setScoreRange(String scoreRange) {
                    this.scoreRange = scoreRange;
                }

                public void setCountRate(double countRate) {
                    this.countRate = countRate;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setExamineeName(String examineeName) {
                    this.examineeName = examineeName;
                }
            }
        }

        /**
         * Per-question-type figures, all held as strings, so a caller that needs numbers must
         * parse each one and decide what to do with null or text that does not parse.
         */
        public static class QuestionTypeStatisticsList {

            private String questionsTypeName;
            /**
             * These carry the same names as fields of ClazzStatistics but are typed String instead
             * of double, so values cannot be copied across without conversion; for example,
             * Double.parseDouble("72.5") gives 72.5.
             */
            private String avgScore;
            private String scoreRate;
            private String maxScore;
            private String minScore;
            private String excellentRate;
            private String badRate;

            public String getQuestionsTypeName() {
                return questionsTypeName;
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

            public String getExcellentRate() {
                return excellentRate;
            }

            public String getBadRate() {
                return badRate;
            }

            public void setQuestionsTypeName(String questionsTypeName) {
                this.questionsTypeName = questionsTypeName;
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

            public void setExcellentRate(String excellentRate) {
                this.excellentRate = excellentRate;
            }

            public void setBadRate(String badRate) {
                this.badRate = badRate;
            }
        }
    }
}
