/*
 * Groups score data for one question type: a list of ExamInfo rows, a list of TaskStatisticsData,
 * the type's name and a check flag. StudentMockReportBean.Data keeps a list of these as
 * scoreGrowth. There is no logic here. Each accessor reads or writes one field, and the list
 * setters keep the reference they are given rather than copying it.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ScoringGroup {

    private List<ExamInfo> examInfo;

    private String questionTypeName;

    /**
     * This scoreRate is a whole list, while ExamInfo.scoreRate below is a single double, so the
     * two same-named getters return different types.
     */
    private List<TaskStatisticsData> scoreRate;

    /**
     * Defaults to false. It is reached through isCheck() and setCheck(), not a getter named after
     * the field.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<ExamInfo> getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(List<ExamInfo> examInfo) {
        this.examInfo = examInfo;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public List<TaskStatisticsData> getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(List<TaskStatisticsData> scoreRate) {
        this.scoreRate = scoreRate;
    }

    /**
     * Holds one exam's rates for the enclosing question type. allScoreRate, myscoreRate and
     * scoreRate are plain doubles with no range check, so nothing here keeps them within 0–1 or
     * 0–100.
     */
    public static class ExamInfo {
        private double allScoreRate;
        private String examName;
        private double myscoreRate;
        private double scoreRate;

        public double getAllScoreRate() {
            return allScoreRate;
        }

        public void setAllScoreRate(double allScoreRate) {
            this.allScoreRate = allScoreRate;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public double getMyscoreRate() {
            return myscoreRate;
        }

        public void setMyscoreRate(double myscoreRate) {
            this.myscoreRate = myscoreRate;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }
    }
}
