/*
 * Pairs a name with an examType string; the two-argument constructor fills both at once, while the
 * empty one leaves both null for the setters.
 */
package com.galvafen.teacher.core.model.bean;

public class TaskTypeData {

    private String name;
    private String examType;

    public TaskTypeData() {
    }

    public TaskTypeData(String name, String examType) {
        this.name = name;
        this.examType = examType;
    }

    public String getName() {
        return name;
    }

    public String getExamType() {
        return examType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }
}
