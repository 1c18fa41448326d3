/*
 * Pairs a response holding a UserData value with a nested DataBean record of teacher details. The
 * outer class reads and writes only UserData. DataBean is a separate Serializable record, used as
 * the element type of TeacherListBean's list, that stores school and location identifiers, contact
 * fields, counts and a select flag. No method validates or derives anything, so every value is
 * what its setter last received, and unset fields keep Java defaults.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

public class TeacherBean extends BaseBean {

    /**
     * The field type is UserData, not the nested DataBean, so getData never returns a DataBean.
     */
    private UserData data;

    /**
     * Returns the UserData last passed to setData, or null before that.
     */
    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    /**
     * Implements Serializable and has only String, int and boolean fields, so Java serialization
     * of an instance needs no other type to be serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * gradeTypeId, teacherGradeId, schoolSection and the province and city id fields are
         * Strings, so they are compared as text, not as numbers.
         */
        private String gradeTypeId;
        private String cityId;
        private String schoolProvinceId;
        private String sessionId;
        private String openExam;
        private String phone;
        private String qq;
        /**
         * studentCount and classNum are ints that read 0 when never set, the same value a teacher
         * with no students or classes would show.
         */
        private int studentCount;
        /**
         * createAt and updateAt are unparsed Strings, so no order between them is enforced.
         */
        private String createAt;
        private String email;
        private String id;
        private String wxAvatarUrl;
        private String name;
        private String updateAt;
        private String status;
        private String provinceId;
        private String areaName;
        private String teacherGradeId;
        private String schoolSection;
        private String schoolCityId;
        private String schoolName;
        private String schoolId;
        private int classNum;

        /**
         * select starts false and changes only when setSelect is called; each instance keeps its
         * own flag, so marking one entry in a list leaves the others untouched.
         */
        private boolean select;

        public String getGradeTypeId() {
            return gradeTypeId;
        }

        public void setGradeTypeId(String gradeTypeId) {
            this.gradeTypeId = gradeTypeId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getSchoolProvinceId() {
            return schoolProvinceId;
        }

        public void setSchoolProvinceId(String schoolProvinceId) {
            this.schoolProvinceId = schoolProvinceId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getOpenExam() {
            return openExam;
        }

        public void setOpenExam(String openExam) {
            this.openExam = openExam;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWxAvatarUrl() {
            return wxAvatarUrl;
        }

        public void setWxAvatarUrl(String wxAvatarUrl) {
            this.wxAvatarUrl = wxAvatarUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getTeacherGradeId() {
            return teacherGradeId;
        }

        public void setTeacherGradeId(String teacherGradeId) {
            this.teacherGradeId = teacherGradeId;
        }

        public String getSchoolSection() {
            return schoolSection;
        }

        public void setSchoolSection(String schoolSection) {
            this.schoolSection = schoolSection;
        }

        public String getSchoolCityId() {
            return schoolCityId;
        }

        public void setSchoolCityId(String schoolCityId) {
            this.schoolCityId = schoolCityId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public int getClassNum() {
            return classNum;
        }

        public void setClassNum(int classNum) {
            this.classNum = classNum;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Sets the flag on this instance only; nothing clears the flag on other DataBean objects,
         * so keeping a single selection across a list is up to the caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
