/*
 * Defines the row type shared by all four lists in StudentReportBean.Data: ids, a name, a rank, a
 * finish value, a homework count and a score rate. It is Serializable without a declared
 * serialVersionUID, so the JVM derives one from the class shape. Adding or removing a field
 * therefore breaks reading older serialized data.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

public class StudentList implements Serializable {

    /**
     * classId and clazzId are two distinct fields; setting one leaves the other null.
     */
    private String classId;
    private String clazzId;
    private double finish;
    /**
     * A String, so a count such as "12" must be parsed before any arithmetic.
     */
    private String homeworkCount;
    private String name;
    /**
     * An int that starts at 0, so an unset rank cannot be told apart from an explicit 0.
     */
    private int rank;
    private double scoreRate;
    private String studentId;

    public String getClassId() {
        return classId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public double getFinish() {
        return finish;
    }

    public String getHomeworkCount() {
        return homeworkCount;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public double getScoreRate() {
        return scoreRate;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setFinish(double finish) {
        this.finish = finish;
    }

    public void setHomeworkCount(String homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScoreRate(double scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

}
