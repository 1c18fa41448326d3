/*
 * Holds one exam in a list as an id, a name and a score rate; the rate is a primitive double that
 * reads 0.0 until set.
 */
package com.galvafen.teacher.core.model.bean;

public class MockListData {

    private String id;
    private String examName;
    private double scoreRate;

    public String getId() {
        return id;
    }

    public String getExamName() {
        return examName;
    }

    public double getScoreRate() {
        return scoreRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setScoreRate(double scoreRate) {
        this.scoreRate = scoreRate;
    }
}
