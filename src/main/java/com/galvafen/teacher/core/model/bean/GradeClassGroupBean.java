/*
 * Holds a list of GradeClassGroupData entries on top of BaseBean, each describing one class group
 * with counts, rates, ids, status strings, a selection flag and two nested lists of
 * StudentGroupBean and StudentData. StudentData, nested here, carries a student id, a real name
 * and its own selection flag. Both select flags are plain booleans that start false and change
 * only through their setters, so selection state lives inside the bean objects.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class GradeClassGroupBean extends BaseBean {

    private List<GradeClassGroupData> data;

    public List<GradeClassGroupData> getData() {
        return data;
    }

    public void setData(List<GradeClassGroupData> data) {
        this.data = data;
    }

    public static class GradeClassGroupData {

        private String allowJoin;
        /**
         * An int defaulting to 0; nothing ties it to the size of userList, so the two can
         * disagree.
         */
        private int count;
        private String createAt;
        private String gradeId;
        /**
         * groupIds and groupList are single Strings, while userGroupList is a typed list; this
         * class does not split or parse the strings, so any separator format is left to callers.
         */
        private String groupIds;
        private String groupList;
        /**
         * Doubles with no range enforced and no scale fixed by this class, so callers must agree
         * on whether a value is a fraction or a percentage.
         */
        private double homeworkFinishRate;
        private double homeworkScoreRate;
        private String id;
        private String name;
        /**
         * Starts false; setSelect changes it without touching the select flags of the StudentData
         * entries in userList, so group and student selection are kept separately.
         */
        private boolean select;
        /**
         * A String, so sorting by it compares text: "10" sorts before "9" unless the caller parses
         * it.
         */
        private String sequence;
        private String status;
        private String teacherId;
        private String updateAt;
        private String year;
        private List<StudentGroupBean> userGroupList;
        private List<StudentData> userList;

        public String getAllowJoin() {
            return allowJoin;
        }

        public int getCount() {
            return count;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getGroupIds() {
            return groupIds;
        }

        public String getGroupList() {
            return groupList;
        }

        public double getHomeworkFinishRate() {
            return homeworkFinishRate;
        }

        public double getHomeworkScoreRate() {
            return homeworkScoreRate;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSequence() {
            return sequence;
        }

        public String getStatus() {
            return status;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public List<StudentGroupBean> getUserGroupList() {
            return userGroupList;
        }

        public List<StudentData> getUserList() {
            return userList;
        }

        public String getYear() {
            return year;
        }

        /**
         * Follows the boolean JavaBean accessor pattern, so the property name is select.
         */
        public boolean isSelect() {
            return select;
        }

        public void setAllowJoin(String allowJoin) {
            this.allowJoin = allowJoin;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setGroupIds(String groupIds) {
            this.groupIds = groupIds;
        }

        public void setGroupList(String groupList) {
            this.groupList = groupList;
        }

        public void setHomeworkFinishRate(double homeworkFinishRate) {
            this.homeworkFinishRate = homeworkFinishRate;
        }

        public void setHomeworkScoreRate(double homeworkScoreRate) {
            this.homeworkScoreRate = homeworkScoreRate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        /**
         * Stores the list reference as given; later edits through the caller's reference show up
         * in getUserGroupList.
         */
        public void setUserGroupList(List<StudentGroupBean> userGroupList) {
            this.userGroupList = userGroupList;
        }

        public void setUserList(List<StudentData> userList) {
            this.userList = userList;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * Static nested holder for one student's id, realName and a select flag. Instances stand apart
     * from any group, so the same student can appear in several groups as separate objects with
     * independent flags, or as one shared object if the same reference is added to more than one
     * list.
     */
    public static class StudentData {
        private String id;
        private String realName;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
