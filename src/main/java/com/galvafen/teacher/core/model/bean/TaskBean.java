/*
 * Holds a list of task records, each a DataBean carrying a task's identifiers, class, date range,
 * answer counts by band, scores and an optional list of students. The outer class only stores and
 * hands back the list. Each DataBean is a plain mutable record with no validation, so every value
 * is whatever was last set. Fields never set keep Java defaults: null for strings and lists, 0 for
 * ints and 0.0 for doubles. Nothing ties the fields together, so a reader cannot rely on the
 * counts adding up to count or on score staying within totalScore.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class TaskBean extends BaseBean {

    /**
     * The list reference is stored and returned as is, so adding to or removing from the list a
     * caller got from getData changes this bean's contents; it is null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so Java serialization of a DataBean also writes userList and every
     * StudentBean in it; those objects must themselves be serializable or writing fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String bagId;
        private String date;
        private String name;
        private String secondName;
        private String type;
        private String flag;
        /**
         * typeList and paperQuestionIds are single strings, not lists; the class does no splitting
         * of them into separate values.
         */
        private String typeList;
        private String passageType;
        private String itemId; //任务id
        private String state;
        private String paperGroupId;  //试卷组id
        private String paperQuestionIds; //试卷小题ids
        /**
         * category is an int here but a String in TaskDetailsBean.Data, so the same value read
         * from the two beans needs different comparisons.
         */
        private int category;
        private String clazzId;
        private String clazzName;
        /**
         * dateStart and dateEnd are kept as strings with no parsing or ordering check, so dateEnd
         * may come before dateStart without any error.
         */
        private String dateStart;
        private String dateEnd;
        /**
         * Every count from here on is a plain int defaulting to 0, so a record whose counts were
         * never set reads as zero people rather than as unknown.
         */
        private int passNum; //通过人数
        private int operatingCount; //作答人数
        private int goodNum; //优秀数量
        private int betterNum; //良好数量
        private int totalNum; //一般数量
        private int worseNum; //薄弱数量
        /**
         * No code keeps count equal to the sum of goodNum, betterNum, totalNum and worseNum; for
         * example goodNum 3, betterNum 4, totalNum 5, worseNum 2 and count 10 are all stored
         * exactly as given.
         */
        private int count; //全部数量
        private String createAt;
        private String updateAt;
        private String status;
        private int studentCount; //任务本总人数
        private String teacherId;
        /**
         * Stored as an int and not limited to 0 or 1 by setToPublic, whereas TaskDetailsBean.Data
         * holds toPublic as a String.
         */
        private int toPublic; //是否评讲 0不评讲 1评讲
        /**
         * score and totalScore both default to 0.0; dividing score by totalScore on an unset
         * record gives NaN, since 0.0 / 0.0 is NaN in Java.
         */
        private double score; //个人得分
        private double totalScore; //满分

        private int badNum; //未作答的人数
        /**
         * Holds whatever list was passed to setUserList, shared by reference, and is null until
         * then.
         */
        private List<StudentBean> userList;

        public int getBadNum() {
            return badNum;
        }

        public void setBadNum(int badNum) {
            this.badNum = badNum;
        }

        public String getBagId() {
            return bagId;
        }

        public void setBagId(String bagId) {
            this.bagId = bagId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecondName() {
            return secondName;
        }

        public void setSecondName(String secondName) {
            this.secondName = secondName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getTypeList() {
            return typeList;
        }

        public void setTypeList(String typeList) {
            this.typeList = typeList;
        }

        public String getPassageType() {
            return passageType;
        }

        public void setPassageType(String passageType) {
            this.passageType = passageType;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPaperGroupId() {
            return paperGroupId;
        }

        public void setPaperGroupId(String paperGroupId) {
            this.paperGroupId = paperGroupId;
        }

        public String getPaperQuestionIds() {
            return paperQuestionIds;
        }

        public void setPaperQuestionIds(String paperQuestionIds) {
            this.paperQuestionIds = paperQuestionIds;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getClazzId() {
            return clazzId;
        }

        public void setClazzId(String clazzId) {
            this.clazzId = clazzId;
        }

        public String getClazzName() {
            return clazzName;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        public String getDateStart() {
            return dateStart;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public int getPassNum() {
            return passNum;
        }

        public void setPassNum(int passNum) {
            this.passNum = passNum;
        }

        public int getOperatingCount() {
            return operatingCount;
        }

        public void setOperatingCount(int operatingCount) {
            this.operatingCount = operatingCount;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public int getBetterNum() {
            return betterNum;
        }

        public void setBetterNum(int betterNum) {
            this.betterNum = betterNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getWorseNum() {
            return worseNum;
        }

        public void setWorseNum(int worseNum) {
            this.worseNum = worseNum;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public int getToPublic() {
            return toPublic;
        }

        public void setToPublic(int toPublic) {
            this.toPublic = toPublic;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public List<StudentBean> getUserList() {
            return userList;
        }

        public void setUserList(List<StudentBean> userList) {
            this.userList = userList;
        }
    }
}
