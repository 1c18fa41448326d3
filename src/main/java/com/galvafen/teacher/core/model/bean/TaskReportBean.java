/*
 * Wraps one TaskReportData report holding class and grade names, a homework count, finish,
 * operating and score rates kept as strings, two lists of TaskStatisticsData groups and a list of
 * StudentList entries. The outer class stores and returns that single report, which is null until
 * setData runs. TaskReportData itself only stores what its setters receive.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TaskReportBean extends BaseBean {
    private TaskReportData data;

    /**
     * Unlike the nested records in TaskBean and TaskDetailsBean, this class does not implement
     * Serializable, so writing an instance with Java object serialization throws
     * NotSerializableException.
     */
    public static class TaskReportData {
        private String className;
        private String finish;
        /**
         * finishGroup and scoringGroup share the element type TaskStatisticsData but are separate
         * lists; each is null until its own setter is called.
         */
        private List<TaskStatisticsData> finishGroup;
        private String gradeName;
        private String homeworkCount;
        /**
         * operatingRate and scoreRate are Strings, so they carry whatever format was set and are
         * not checked as numbers.
         */
        private String operatingRate;
        private String scoreRate;
        private List<TaskStatisticsData> scoringGroup;
        private List<StudentList> studentList;

        public String getClassName() {
            return this.className;
        }

        public String getFinish() {
            return this.finish;
        }

        public List<TaskStatisticsData> getFinishGroup() {
            return this.finishGroup;
        }

        public String getGradeName() {
            return this.gradeName;
        }

        public String getHomeworkCount() {
            return this.homeworkCount;
        }

        public String getOperatingRate() {
            return this.operatingRate;
        }

        public String getScoreRate() {
            return this.scoreRate;
        }

        public List<TaskStatisticsData> getScoringGroup() {
            return this.scoringGroup;
        }

        public List<StudentList> getStudentList() {
            return this.studentList;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setFinish(String finish) {
            this.finish = finish;
        }

        public void setFinishGroup(List<TaskStatisticsData> finishGroup) {
            this.finishGroup = finishGroup;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setHomeworkCount(String homeworkCount) {
            this.homeworkCount = homeworkCount;
        }

        public void setOperatingRate(String operatingRate) {
            this.operatingRate = operatingRate;
        }

        public void setScoreRate(String scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setScoringGroup(List<TaskStatisticsData> scoringGroup) {
            this.scoringGroup = scoringGroup;
        }

        public void setStudentList(List<StudentList> studentList) {
            this.studentList = studentList;
        }
    }

    public TaskReportData getData() {
        return this.data;
    }

    public void setData(TaskReportData data) {
        this.data = data;
    }
}
