/*
 * Holds a lighter student record than StudentBean: finish and score rates as strings, an order
 * number as a double, and a list of FollowAnswerBean sentences. The accessors only read or write
 * the matching field.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class StudentData {
    /**
     * finishRate and scoreRate are Strings here, while StudentBean keeps them as doubles. Moving
     * values between the two needs explicit parsing or formatting, for example "0.5" to 0.5.
     */
    private String finishRate;
    private String id;
    private boolean isOpenAnswer;
    private String name;
    /**
     * A double here but an int in StudentDetailData, so a value of 3 reads back as 3.0.
     */
    private double orderNum;
    private String phone;
    private String realName;
    private String scoreRate;
    /**
     * Stored by reference and null until set, so an absent list and an empty one are both
     * possible.
     */
    private List<FollowAnswerBean> sentences;

    public String getFinishRate() {
        return finishRate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getOrderNum() {
        return orderNum;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public List<FollowAnswerBean> getSentences() {
        return sentences;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(double orderNum) {
        this.orderNum = orderNum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setSentences(List<FollowAnswerBean> sentences) {
        this.sentences = sentences;
    }

    public boolean isOpenAnswer() {
        return isOpenAnswer;
    }

    public void setOpenAnswer(boolean openAnswer) {
        isOpenAnswer = openAnswer;
    }
}
