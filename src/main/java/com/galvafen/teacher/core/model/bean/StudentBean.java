/*
 * Holds one student's record: identity and login fields, class and grade ids, rates, homework
 * progress, an answer list, and flags for selection and enablement. It is Serializable with a
 * fixed serialVersionUID, so instances can pass through Java serialization. Each member is a plain
 * field accessor with no validation or derived value. Times such as createAt and loginTime are
 * kept as raw strings and are not parsed here.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学生
 */

public class StudentBean implements Serializable {
    /**
     * Changing this number makes streams written with the old value fail to deserialize with
     * InvalidClassException, so leave it as is unless old serialized data may be dropped.
     */
    private static final long serialVersionUID = -3630136741478500911L;
    private double activeRate;
    /**
     * The element type is the nested AnswerDetailData of AnswerDetailBean. The list is stored by
     * reference, so changes a caller makes after setAnswerList show up here.
     */
    private List<AnswerDetailBean.AnswerDetailData> answerList;
    private String clazzId;
    private String createAt;
    private String examineeNum;
    private String expire;
    private String expireAt;
    private double finishRate;
    private String finishTime;
    private String gradeId;
    private String groupType;
    private String head;
    private String homeworkState;
    private String id;
    /**
     * indexScoreRate is a separate double from scoreRate; setting one never changes the other.
     */
    private double indexScoreRate;
    /**
     * Reached through isOpenAnswer() and setOpenAnswer(), matching the isSelect pair. Both
     * booleans start false.
     */
    private boolean isOpenAnswer;
    private String loginAccount;
    private String loginTime;
    private String memberType;
    private String name;
    private String orderNum;
    private String phone;
    private String realName;
    private double scoreRate;
    private String sessionId;
    /**
     * A bare int with no named constants in this class, so its meaning is fixed by whatever sets
     * it.
     */
    private int status;
    private String type;
    private String updateAt;
    /**
     * Stored as an int count; this class fixes no unit for it.
     */
    private int wasteTime;
    private boolean isSelect;
    /**
     * The only field with a non-default initial value: a new student is enabled until
     * setEnable(false) is called.
     */
    private boolean enable = true;

    // 学生收费信息
    private int paid;

    //班级表现打分
    private double sortScore;
    private int rank;//排名

    public double getActiveRate() {
        return activeRate;
    }

    public List<AnswerDetailBean.AnswerDetailData> getAnswerList() {
        return answerList;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getExamineeNum() {
        return examineeNum;
    }

    public String getExpire() {
        return expire;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public double getFinishRate() {
        return finishRate;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getHead() {
        return head;
    }

    public String getHomeworkState() {
        return homeworkState;
    }

    public String getId() {
        return id;
    }

    public double getIndexScoreRate() {
        return indexScoreRate;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Returns the same int field as getPaid() below, not a boolean. Callers must compare it
     * against a value rather than test it as true or false. Both readers always agree because they
     * share the one field.
     */
    public int isPaid() {
        return paid;
    }


    public int getPaid() {
        return paid;
    }

    public String getPhone() {
        return phone;
    }

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public double getScoreRate() {
        return scoreRate;
    }

    public double getSortScore() {
        return sortScore;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public int getWasteTime() {
        return wasteTime;
    }

    public void setActiveRate(double activeRate) {
        this.activeRate = activeRate;
    }

    public void setAnswerList(List<AnswerDetailBean.AnswerDetailData> answerList) {
        this.answerList = answerList;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExamineeNum(String examineeNum) {
        this.examineeNum = examineeNum;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHomeworkState(String homeworkState) {
        this.homeworkState = homeworkState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndexScoreRate(double indexScoreRate) {
        this.indexScoreRate = indexScoreRate;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScoreRate(double scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setSortScore(double sortScore) {
        this.sortScore = sortScore;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setWasteTime(int wasteTime) {
        this.wasteTime = wasteTime;
    }

    /**
     * Static accessor for the serialization constant, so it returns the same value no matter which
     * instance or class reference is used.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isOpenAnswer() {
        return isOpenAnswer;
    }

    public void setOpenAnswer(boolean openAnswer) {
        isOpenAnswer = openAnswer;
    }

    /**
     * Starts false for each new instance. It has no link to enable, so a disabled student can
     * still be marked selected.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
