/*
 * Holds one school, grade and year choice with a section number and a list of
 * OtherClassBean.OtherClassData entries, all as plain mutable fields read and written through
 * paired accessors. Unlike the wrappers beside it, it extends nothing. Each id sits beside a name
 * (schoolId and schoolName, grade and gradeName, year and yearName), and nothing keeps a pair in
 * step, so a caller that changes one should set the other too.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ChoiceClassData {

    private String schoolId;
    private String schoolName;
    private String grade;
    private String gradeName;
    private String year;
    private String yearName;
    /**
     * Zero until setSection is called, since an int field starts at 0.
     */
    private int section;
    private List<OtherClassBean.OtherClassData> otherClassDataList;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getYear() {
        return year;
    }

    public String getYearName() {
        return yearName;
    }

    public int getSection() {
        return section;
    }

    /**
     * Returns the held list itself, so changes made through it change this object; null until set.
     */
    public List<OtherClassBean.OtherClassData> getOtherClassDataList() {
        return otherClassDataList;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setOtherClassDataList(List<OtherClassBean.OtherClassData> otherClassDataList) {
        this.otherClassDataList = otherClassDataList;
    }
}
