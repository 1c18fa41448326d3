/*
 * Carries one class's summary in a BaseBean subclass: a single Data with the class and grade
 * names, an arrangeSum, two rates, two lists of TaskStatisticsData and four lists of StudentList
 * entries. Values go in through the setters and come out through the getters unchanged; nothing is
 * computed or checked here.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ClassDataViewBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String className;
        private String gradeName;
        /**
         * Held as a string while finish and scoreRate are doubles, so arithmetic on it needs
         * parsing first, and it is null when unset.
         */
        private String arrangeSum;
        /**
         * Defaults to 0.0 when unset, which cannot be told apart from a real value of zero.
         */
        private double finish;
        private double scoreRate;
        /**
         * Both TaskStatisticsData lists share one element type, so only the field they sit in
         * tells them apart.
         */
        private List<TaskStatisticsData> finishGroup;
        private List<TaskStatisticsData> scoringGroup;
        /**
         * All four StudentList lists use the same element type; each getter returns its list
         * itself, null until set, so callers must check before iterating.
         */
        private List<StudentList> excellentList;
        private List<StudentList> monitorList;
        private List<StudentList> studentList;
        private List<StudentList> classList;

        public String getClassName() {
            return className;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getArrangeSum() {
            return arrangeSum;
        }

        public double getFinish() {
            return finish;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public List<TaskStatisticsData> getFinishGroup() {
            return finishGroup;
        }

        public List<TaskStatisticsData> getScoringGroup() {
            return scoringGroup;
        }

        public List<StudentList> getExcellentList() {
            return excellentList;
        }

        public List<StudentList> getMonitorList() {
            return monitorList;
        }

        public List<StudentList> getStudentList() {
            return studentList;
        }

        public List<StudentList> getClassList() {
            return classList;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setArrangeSum(String arrangeSum) {
            this.arrangeSum = arrangeSum;
        }

        public void setFinish(double finish) {
            this.finish = finish;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setFinishGroup(List<TaskStatisticsData> finishGroup) {
            this.finishGroup = finishGroup;
        }

        public void setScoringGroup(List<TaskStatisticsData> scoringGroup) {
            this.scoringGroup = scoringGroup;
        }

        public void setExcellentList(List<StudentList> excellentList) {
            this.excellentList = excellentList;
        }

        public void setMonitorList(List<StudentList> monitorList) {
            this.monitorList = monitorList;
        }

        public void setStudentList(List<StudentList> studentList) {
            this.studentList = studentList;
        }

        public void setClassList(List<StudentList> classList) {
            this.classList = classList;
        }
    }
}
