/*
 * Stores one class of a teacher with its ids, name, grade, two counts, sequence, allowJoin string
 * and a select flag. The year lives only in an int; the string accessors getYear and setYear
 * convert to and from it, while the int accessors reach the same field directly. The empty
 * constructor leaves defaults (null, 0 and false), and the full one fills the fields from its
 * arguments. Being Serializable, an instance can be passed on as a serialized object.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

/**
 * A teacher's class as the class list returns it, kept in the CLASS_DATA table.
 */
public class ClassData implements Serializable {

    /**
     * Boxed Long, so it can stay null, unlike the int fields, which default to 0.
     */
    private Long beanId;
    private String id;
    private String name;
    private String gradeId;
    // One year: the enrollment year, which the class settings show and change (setYear/getYear name it too).
    private int enrollmentYear;
    private int count;
    private int examineeCount;
    private String sequence;
    private String allowJoin;
    private String teacherId;
    private boolean select;

    /**
     * Sets each field from the matching argument, with enrollmentYear giving the stored year.
     */
    public ClassData(Long beanId, String id, String name, String gradeId, String year, int enrollmentYear, int count, int examineeCount, String sequence, String allowJoin, String teacherId, boolean select) {
        this.beanId = beanId;
        this.id = id;
        this.name = name;
        this.gradeId = gradeId;
        this.enrollmentYear = enrollmentYear;
        this.count = count;
        this.examineeCount = examineeCount;
        this.sequence = sequence;
        this.allowJoin = allowJoin;
        this.teacherId = teacherId;
        this.select = select;
    }

    public ClassData() {
    }

    public Long getBeanId() {
        return this.beanId;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getGradeId() {
        return this.gradeId;
    }

    /**
     * Builds the string anew on each call from the int, so 2019 gives "2019" and an unset field
     * gives "0".
     */
    public String getYear() {
        return String.valueOf(this.enrollmentYear);
    }

    public int getEnrollmentYear() {
        return this.enrollmentYear;
    }

    public int getCount() {
        return this.count;
    }

    public int getExamineeCount() {
        return this.examineeCount;
    }

    public String getSequence() {
        return this.sequence;
    }

    public String getAllowJoin() {
        return this.allowJoin;
    }

    public String getTeacherId() {
        return this.teacherId;
    }

    public boolean getSelect() {
        return this.select;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Parses with Integer.parseInt, so "2019" stores 2019, and null, blank or non-numeric text
     * such as "2019a" throws NumberFormatException before the field is written, leaving the old
     * value in place.
     */
    public void setYear(String year) {
        this.enrollmentYear = Integer.parseInt(year);
    }

    /**
     * Writes the same field as setYear, so whichever of the two is called last wins.
     */
    public void setEnrollmentYear(int enrollmentYear) {
        this.enrollmentYear = enrollmentYear;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExamineeCount(int examineeCount) {
        this.examineeCount = examineeCount;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setAllowJoin(String allowJoin) {
        this.allowJoin = allowJoin;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
