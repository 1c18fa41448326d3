/*
 * Carries the settings of one homework assignment together with its item, user and virtual-group
 * lists, as plain get/set properties with no logic of their own. Every scalar, including counts,
 * rates and dates, is stored as a String, so any parsing or range check falls to the callers. The
 * lists are held by reference: setters keep the list they are given and getters hand back that
 * same list, so changes made through either side show up in this object. A new instance has every
 * field null until a setter runs.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class HomeworkInfo {

    /**
     * All scalar settings are Strings, so a numeric-looking value such as a count or a rate must
     * be parsed by whoever reads it, and null must be handled there too.
     */
    private String category;
    private String expireRedo;
    private String answerTimes;
    private String teacherNotifyMsg;
    private String teacherNotifyMsgOfStudent;
    private String schoolId;
    private String sessionId;
    private String minFinishRate;
    private String clazzId;
    private String gradeTypeId;
    /**
     * A single String rather than a list, so any joining or splitting of several group ids is left
     * entirely to the code that sets and reads it.
     */
    private String userGroupIds;
    private String name;
    private String publicTime;
    private String status;
    private String toPublic;
    private String dateEnd;
    private String dateStart;
    /**
     * The three list fields start null, not empty, so a reader must check for null before
     * iterating.
     */
    private List<ItemListBean> itemList;
    private List<UserListBean> userList;
    private List<VirtualGroupBean> virtualGroups;

    public String getCategory() {
        return category;
    }

    public String getExpireRedo() {
        return expireRedo;
    }

    public String getAnswerTimes() {
        return answerTimes;
    }

    public String getTeacherNotifyMsg() {
        return teacherNotifyMsg;
    }

    public String getTeacherNotifyMsgOfStudent() {
        return teacherNotifyMsgOfStudent;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMinFinishRate() {
        return minFinishRate;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getGradeTypeId() {
        return gradeTypeId;
    }

    public String getUserGroupIds() {
        return userGroupIds;
    }

    public String getName() {
        return name;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public String getStatus() {
        return status;
    }

    public String getToPublic() {
        return toPublic;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this homework's item list.
     */
    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public List<VirtualGroupBean> getVirtualGroups() {
        return virtualGroups;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExpireRedo(String expireRedo) {
        this.expireRedo = expireRedo;
    }

    public void setAnswerTimes(String answerTimes) {
        this.answerTimes = answerTimes;
    }

    public void setTeacherNotifyMsg(String teacherNotifyMsg) {
        this.teacherNotifyMsg = teacherNotifyMsg;
    }

    public void setTeacherNotifyMsgOfStudent(String teacherNotifyMsgOfStudent) {
        this.teacherNotifyMsgOfStudent = teacherNotifyMsgOfStudent;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMinFinishRate(String minFinishRate) {
        this.minFinishRate = minFinishRate;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setGradeTypeId(String gradeTypeId) {
        this.gradeTypeId = gradeTypeId;
    }

    public void setUserGroupIds(String userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToPublic(String toPublic) {
        this.toPublic = toPublic;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list are seen
     * here, and passing null clears the items.
     */
    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public void setVirtualGroups(List<VirtualGroupBean> virtualGroups) {
        this.virtualGroups = virtualGroups;
    }

    /**
     * Describes one item of the homework, with its own name, start and end dates, publish settings
     * and score held as Strings. Nothing here links these values to the homework's own dates or
     * publish fields of the same names, so each item keeps its values independently.
     */
    public static class ItemListBean {

        private String name;
        private String dateStart;
        private String dateEnd;
        private String publicTime;
        private String flag;
        /**
         * The total score is text, so summing scores across items requires parsing each value
         * first.
         */
        private String totalScore;
        private String moduleId;
        private String type;
        /**
         * Question ids are kept as one String; how several ids are separated inside it is not
         * decided by this class.
         */
        private String paperQuestionIds;
        private String  paperGroupId;
        private String toPublic;
        private String typeList;

        public String getName() {
            return name;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public String getPublicTime() {
            return publicTime;
        }

        public String getFlag() {
            return flag;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getType() {
            return type;
        }

        public String getPaperQuestionIds() {
            return paperQuestionIds;
        }

        public String getPaperGroupId() {
            return paperGroupId;
        }

        public String getToPublic() {
            return toPublic;
        }

        public String getTypeList() {
            return typeList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setPublicTime(String publicTime) {
            this.publicTime = publicTime;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPaperQuestionIds(String paperQuestionIds) {
            this.paperQuestionIds = paperQuestionIds;
        }

        public void setPaperGroupId(String paperGroupId) {
            this.paperGroupId = paperGroupId;
        }

        public void setToPublic(String toPublic) {
            this.toPublic = toPublic;
        }

        public void setTypeList(String typeList) {
            this.typeList = typeList;
        }
    }

    /**
     * Holds an id, score and type plus a library type and a list of library entries; score is a
     * String like the other numbers in this file.
     */
    public static class WriteListBean{

        private String id;
        private String score;
        private String type;
        private String writeLibType;
        /**
         * Unlike the other scalars, the library entries arrive as a List of Strings and are stored
         * by reference.
         */
        private List<String> libList;

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getType() {
            return type;
        }

        public String getWriteLibType() {
            return writeLibType;
        }

        public List<String> getLibList() {
            return libList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWriteLibType(String writeLibType) {
            this.writeLibType = writeLibType;
        }

        public void setLibList(List<String> libList) {
            this.libList = libList;
        }
    }

    /**
     * Pairs a class id with the users chosen in that class, both held as single Strings.
     */
    public static class UserListBean {

        private String clazzId;
        /**
         * All user ids of one class share this one String, so separating them is the reader's job.
         */
        private String userIds;

        public String getClazzId() {
            return clazzId;
        }

        public String getUserIds() {
            return userIds;
        }

        public void setClazzId(String clazzId) {
            this.clazzId = clazzId;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }
    }

    /**
     * Pairs a class id with a list of student ids; unlike UserListBean, the ids here are already a
     * List.
     */
    public static class VirtualGroupBean {

        private String clazzId;
        private List<String> studentIds;

        public String getClazzId() {
            return clazzId;
        }

        public List<String> getStudentIds() {
            return studentIds;
        }

        public void setClazzId(String clazzId) {
            this.clazzId = clazzId;
        }

        public void setStudentIds(List<String> studentIds) {
            this.studentIds = studentIds;
        }
    }
}
