/*
 * Holds a list of answer results under data, each a DataBean with identifiers, score text,
 * timestamps and an optional audio link. A DataBean can hold further DataBeans in
 * phoneticAnswerList, giving nested results, and keeps a boolean open flag beside them. The outer
 * class is serializable through BaseBean; DataBean implements Serializable itself, and serializing
 * one also serializes its wordInfoDetailBean, which must be Serializable whenever it is non-null.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerResultBean extends BaseBean {

    /**
     * Null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String questionsId;
        private String questionsTypeId;
        private String id;
        private String homeworkId;
        private String classId;
        private String info;
        private String infoDetail;
        private String groupId;
        /**
         * updateAt and createAt are raw strings; nothing parses or orders them.
         */
        private String updateAt;
        private String itemId;
        private String userId;
        /**
         * score and totalScore are text, so a value like "7" out of "10" must be parsed before
         * comparing or summing.
         */
        private String score;
        /**
         * Boxed Integer, so null means no count was set; unboxing it, as in int n = getWrongNum(),
         * throws NullPointerException when it is null.
         */
        private Integer wrongNum;
        private String createAt;
        private String name;
        private String audioUrl;
        private String realName;
        private String totalScore;
        /**
         * Held by reference and written together with this DataBean when it is serialized.
         */
        private WordInfoDetailBean wordInfoDetailBean;

        /**
         * Same type as the enclosing class, so results can nest to any depth; a null list means no
         * nested results were set.
         */
        private List<DataBean> phoneticAnswerList;
        /**
         * Defaults to false. The accessors are isOpenPhoneticAnswer and setOpenPhoneticAnswer, so
         * bean-style introspection sees a property named openPhoneticAnswer rather than the field
         * name.
         */
        private boolean isOpenPhoneticAnswer;


        public String getAudioUrl() {
            return audioUrl;
        }

        public String getClassId() {
            return classId;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHomeworkId() {
            return homeworkId;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getInfoDetail() {
            return infoDetail;
        }

        public String getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getPhoneticAnswerList() {
            return phoneticAnswerList;
        }

        public String getQuestionsId() {
            return questionsId;
        }

        public String getQuestionsTypeId() {
            return questionsTypeId;
        }

        public String getRealName() {
            return realName;
        }

        public String getScore() {
            return score;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public String getUserId() {
            return userId;
        }

        public WordInfoDetailBean getWordInfoDetailBean() {
            return wordInfoDetailBean;
        }

        public Integer getWrongNum() {
            return wrongNum;
        }

        public boolean isOpenPhoneticAnswer() {
            return isOpenPhoneticAnswer;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInfoDetail(String infoDetail) {
            this.infoDetail = infoDetail;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenPhoneticAnswer(boolean openPhoneticAnswer) {
            isOpenPhoneticAnswer = openPhoneticAnswer;
        }

        public void setPhoneticAnswerList(List<DataBean> phoneticAnswerList) {
            this.phoneticAnswerList = phoneticAnswerList;
        }

        public void setQuestionsId(String questionsId) {
            this.questionsId = questionsId;
        }

        public void setQuestionsTypeId(String questionsTypeId) {
            this.questionsTypeId = questionsTypeId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWordInfoDetailBean(WordInfoDetailBean wordInfoDetailBean) {
            this.wordInfoDetailBean = wordInfoDetailBean;
        }

        public void setWrongNum(Integer wrongNum) {
            this.wrongNum = wrongNum;
        }
    }
}
