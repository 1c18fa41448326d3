/*
 * Pairs a grade id with a display name; unlike most beans in this package it does not extend
 * BaseBean and has no nested data.
 */
package com.galvafen.teacher.core.model.bean;

public class GradeDataBean {

    private String gradeId;
    private String name;

    public String getGradeId() {
        return gradeId;
    }

    public String getName() {
        return name;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
