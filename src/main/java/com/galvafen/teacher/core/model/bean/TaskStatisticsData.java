/*
 * Holds one statistics group: a columns label, an examineeName, a double proportion, the strings
 * in studentList and an int studentSum. Nothing keeps studentSum equal to studentList.size() or
 * keeps proportion in any range; for example studentSum 5 with a three-item list is stored as
 * given.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TaskStatisticsData {
    private String columns;
    private String examineeName;
    private double proportion;
    private List<String> studentList;
    private int studentSum;

    public String getColumns() {
        return this.columns;
    }

    public String getExamineeName() {
        return this.examineeName;
    }

    public double getProportion() {
        return this.proportion;
    }

    public List<String> getStudentList() {
        return this.studentList;
    }

    public int getStudentSum() {
        return this.studentSum;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public void setExamineeName(String examineeName) {
        this.examineeName = examineeName;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setStudentList(List<String> studentList) {
        this.studentList = studentList;
    }

    public void setStudentSum(int studentSum) {
        this.studentSum = studentSum;
    }
}
