/*
 * Wraps a student report payload in a BaseBean subclass. Its Data carries a name, an arrangeSum
 * string, per-question-type rate pairs and a list of ScoringGroup entries as scoreGrowth. Each
 * nested type is static and only stores what its setters receive.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class StudentMockReportBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Kept as a String, so a numeric total must be parsed by the caller.
         */
        private String arrangeSum;
        private String name;
        private List<QuestionType> questionType;
        /**
         * Reuses ScoringGroup, so each element brings its own ExamInfo list, TaskStatisticsData
         * list and check flag.
         */
        private List<ScoringGroup> scoreGrowth;

        public String getArrangeSum() {
            return arrangeSum;
        }

        public void setArrangeSum(String arrangeSum) {
            this.arrangeSum = arrangeSum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<QuestionType> getQuestionType() {
            return questionType;
        }

        public void setQuestionType(List<QuestionType> questionType) {
            this.questionType = questionType;
        }

        public List<ScoringGroup> getScoreGrowth() {
            return scoreGrowth;
        }

        public void setScoreGrowth(List<ScoringGroup> scoreGrowth) {
            this.scoreGrowth = scoreGrowth;
        }

        /**
         * Pairs myScoreRate with allScoreRate for one question type name, and neither is computed
         * from the other. Comparing them is left to the caller: 0.6 against 0.75 gives a gap of
         * 0.15.
         */
        public static class QuestionType {
            private double allScoreRate;
            private double myScoreRate;
            private String questionTypeName;

            public double getAllScoreRate() {
                return allScoreRate;
            }

            public void setAllScoreRate(double allScoreRate) {
                this.allScoreRate = allScoreRate;
            }

            public double getMyScoreRate() {
                return myScoreRate;
            }

            public void setMyScoreRate(double myScoreRate) {
                this.myScoreRate = myScoreRate;
            }

            public String getQuestionTypeName() {
                return questionTypeName;
            }

            public void setQuestionTypeName(String questionTypeName) {
                this.questionTypeName = questionTypeName;
            }
        }
    }
}
