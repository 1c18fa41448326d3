/*
 * Holds a class name, a grade id and two year strings, year and enrollmentYear, as independent
 * fields. Unlike ClassData, where both year accessors reach a single int, setting one here leaves
 * the other untouched, and neither is parsed.
 */
package com.galvafen.teacher.core.model.bean;

public class ClassListInfData {

    private String name;
    private String gradeId;
    private String year;
    private String enrollmentYear;

    public String getName() {
        return name;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getYear() {
        return year;
    }

    public String getEnrollmentYear() {
        return enrollmentYear;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setEnrollmentYear(String enrollmentYear) {
        this.enrollmentYear = enrollmentYear;
    }
}
