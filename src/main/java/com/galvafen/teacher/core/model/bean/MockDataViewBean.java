/*
 * Holds one mock-exam summary inside data, made of a grade name, an arrange sum and three lists:
 * two of ScoringGroup and one of QuestionType score rates. All parts are plain get/set properties
 * with no derived values, and a missing list stays null.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class MockDataViewBean extends BaseBean {

    /**
     * Null until set, so callers must check it before reading any of the summary values.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String gradeName;
        /**
         * Held as a String, so any arithmetic on it needs parsing first.
         */
        private String arrangeSum;
        /**
         * scoringGroup and scoreGrowth share the same element type but are separate fields and
         * separate lists; setting one never changes the other.
         */
        private List<ScoringGroup> scoringGroup;
        private List<ScoringGroup> scoreGrowth;
        private List<QuestionType> questionType;

        public String getArrangeSum() {
            return arrangeSum;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<QuestionType> getQuestionType() {
            return questionType;
        }

        public List<ScoringGroup> getScoreGrowth() {
            return scoreGrowth;
        }

        public List<ScoringGroup> getScoringGroup() {
            return scoringGroup;
        }

        public void setArrangeSum(String arrangeSum) {
            this.arrangeSum = arrangeSum;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setQuestionType(List<QuestionType> questionType) {
            this.questionType = questionType;
        }

        public void setScoreGrowth(List<ScoringGroup> scoreGrowth) {
            this.scoreGrowth = scoreGrowth;
        }

        public void setScoringGroup(List<ScoringGroup> scoringGroup) {
            this.scoringGroup = scoringGroup;
        }

        /**
         * Pairs a question type name with its score rate.
         */
        public static class QuestionType {
            private String questionTypeName;
            /**
             * A primitive double, so an unset rate reads 0.0, the same as a real rate of zero.
             */
            private double scoreRate;

            public String getQuestionTypeName() {
                return questionTypeName;
            }

            public double getScoreRate() {
                return scoreRate;
            }

            public void setQuestionTypeName(String questionTypeName) {
                this.questionTypeName = questionTypeName;
            }

            public void setScoreRate(double scoreRate) {
                this.scoreRate = scoreRate;
            }
        }
    }
}
