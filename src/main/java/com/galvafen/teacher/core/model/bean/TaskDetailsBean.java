/*
 * Wraps a single Data record that describes one task in detail: its class, date range, answer and
 * pass counts by band, scores, publish and redo settings, and the students in
 * homeworkItemStudentList. The outer class only stores and returns that one record, which is null
 * until setData is called. Data mirrors many fields of TaskBean.DataBean but changes some types,
 * for instance category and toPublic are Strings here, and it adds id, answerTimes, expireRedo,
 * minFinishRate and publicTime. No method computes or checks anything, so every value is exactly
 * what was last set.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class TaskDetailsBean extends BaseBean {
    private Data data;

    /**
     * Returns the one wrapped record, or null when setData has not been called.
     */
    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so serializing a Data also writes homeworkItemStudentList and each
     * StudentBean in it, which must be serializable for that to succeed.
     */
    public static class Data implements Serializable {
        /**
         * answerTimes is a String rather than a number, so it is kept exactly as set and any
         * numeric use needs parsing by the reader.
         */
        private String answerTimes;
        /**
         * The int counts badNum, betterNum, count, goodNum, passNum, totalNum and worseNum default
         * to 0 and are independent: for example passNum 12 with count 10 is stored without
         * complaint.
         */
        private int badNum;
        private int betterNum;
        private String category;
        private String clazzId;
        private String clazzName;
        private int count;
        private String createAt;
        private String dateEnd;
        private String dateStart;
        /**
         * expireRedo is held as text; the class does not turn it into a boolean or a number.
         */
        private String expireRedo;
        private String flag;
        private int goodNum;
        /**
         * Stored and returned by reference and null until set; changes made to the returned list
         * change this record.
         */
        private List<StudentBean> homeworkItemStudentList;
        /**
         * id is a String here, while TaskData.id is a Long, so the two cannot be compared without
         * conversion.
         */
        private String id;
        /**
         * minFinishRate is text with no range check, so it is not limited to any span of rates
         * here.
         */
        private String minFinishRate;
        private String name;
        private String paperGroupId;
        private String paperQuestionIds;
        private int passNum;
        /**
         * publicTime, like dateStart, dateEnd, createAt and updateAt, is an unparsed String, so no
         * ordering between these times is enforced.
         */
        private String publicTime;
        /**
         * score and totalScore are doubles defaulting to 0.0, and nothing keeps score at or below
         * totalScore.
         */
        private double score;
        private String secondName;
        private String state;
        private String status;
        private String teacherId;
        /**
         * toPublic is a String here but an int in TaskBean.DataBean, so code copying between the
         * two beans must convert it.
         */
        private String toPublic;
        private int totalNum;
        private double totalScore;
        private String type;
        /**
         * typeList is one String, not a list, unlike TaskData's typeList of TaskTypeData.
         */
        private String typeList;
        private String updateAt;
        private int worseNum;

        public String getAnswerTimes() {
            return this.answerTimes;
        }

        public int getBadNum() {
            return this.badNum;
        }

        public int getBetterNum() {
            return this.betterNum;
        }

        public String getCategory() {
            return this.category;
        }

        public String getClazzId() {
            return this.clazzId;
        }

        public String getClazzName() {
            return this.clazzName;
        }

        public int getCount() {
            return this.count;
        }

        public String getCreateAt() {
            return this.createAt;
        }

        public String getDateEnd() {
            return this.dateEnd;
        }

        public String getDateStart() {
            return this.dateStart;
        }

        public String getExpireRedo() {
            return this.expireRedo;
        }

        public String getFlag() {
            return this.flag;
        }

        public int getGoodNum() {
            return this.goodNum;
        }

        public List<StudentBean> getHomeworkItemStudentList() {
            return this.homeworkItemStudentList;
        }

        public String getId() {
            return this.id;
        }

        public String getMinFinishRate() {
            return this.minFinishRate;
        }

        public String getName() {
            return this.name;
        }

        public String getPaperGroupId() {
            return this.paperGroupId;
        }

        public String getPaperQuestionIds() {
            return this.paperQuestionIds;
        }

        public int getPassNum() {
            return this.passNum;
        }

        public String getPublicTime() {
            return this.publicTime;
        }

        public double getScore() {
            return this.score;
        }

        public String getSecondName() {
            return this.secondName;
        }

        public String getState() {
            return this.state;
        }

        public String getStatus() {
            return this.status;
        }

        public String getTeacherId() {
            return this.teacherId;
        }

        public String getToPublic() {
            return this.toPublic;
        }

        public int getTotalNum() {
            return this.totalNum;
        }

        public double getTotalScore() {
            return this.totalScore;
        }

        public String getType() {
            return this.type;
        }

        public String getTypeList() {
            return this.typeList;
        }

        public String getUpdateAt() {
            return this.updateAt;
        }

        public int getWorseNum() {
            return this.worseNum;
        }

        public void setAnswerTimes(String answerTimes) {
            this.answerTimes = answerTimes;
        }

        public void setBadNum(int badNum) {
            this.badNum = badNum;
        }

        public void setBetterNum(int betterNum) {
            this.betterNum = betterNum;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClazzId(String clazzId) {
            this.clazzId = clazzId;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public void setExpireRedo(String expireRedo) {
            this.expireRedo = expireRedo;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public void setHomeworkItemStudentList(List<StudentBean> homeworkItemStudentList) {
            this.homeworkItemStudentList = homeworkItemStudentList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMinFinishRate(String minFinishRate) {
            this.minFinishRate = minFinishRate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaperGroupId(String paperGroupId) {
            this.paperGroupId = paperGroupId;
        }

        public void setPaperQuestionIds(String paperQuestionIds) {
            this.paperQuestionIds = paperQuestionIds;
        }

        public void setPassNum(int passNum) {
            this.passNum = passNum;
        }

        public void setPublicTime(String publicTime) {
            this.publicTime = publicTime;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setSecondName(String secondName) {
            this.secondName = secondName;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setToPublic(String toPublic) {
            this.toPublic = toPublic;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeList(String typeList) {
            this.typeList = typeList;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setWorseNum(int worseNum) {
            this.worseNum = worseNum;
        }
    }
}
