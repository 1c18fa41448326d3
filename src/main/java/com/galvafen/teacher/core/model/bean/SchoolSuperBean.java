/*
 * Wraps a list of schools in two levels: data holds a result list, and each Result describes one
 * school with its ids, section, region names and activity counts. Every Result field is a String,
 * including the counts and the date, and none of them is parsed or checked here.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class SchoolSuperBean extends BaseBean {

    /**
     * Null until set, so reaching the schools means checking data and then data.getResult() before
     * iterating.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

        /**
         * Static nested class, so Result can be built and referenced as
         * SchoolSuperBean.Data.Result without any outer instance.
         */
        public static class Result {

            private String schoolId;
            private String schoolName;
            /**
             * Held as a String beside its display name sectionName, unlike SchoolData, where
             * section is an int.
             */
            private String section;
            private String sectionName;
            /**
             * Only the province has an id here; city, area and county come as names only, so
             * matching them against id-based data has to go by the names.
             */
            private String provinceId;
            private String provinceName;
            private String cityName;
            private String areaName;
            private String countyName;
            /**
             * examNum, homeworkNum and teacherNum are counts held as text, so summing or sorting
             * them needs Integer.parseInt or similar, and a null or non-numeric value makes that
             * throw NumberFormatException.
             */
            private String examNum;
            private String homeworkNum;
            private String teacherNum;
            /**
             * A date kept as an unparsed String, so sorting on it orders by text rather than by
             * time unless it is parsed first.
             */
            private String recentlyExamDate;

            public String getSchoolId() {
                return schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getSection() {
                return section;
            }

            public String getSectionName() {
                return sectionName;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getCountyName() {
                return countyName;
            }

            public String getExamNum() {
                return examNum;
            }

            public String getHomeworkNum() {
                return homeworkNum;
            }

            public String getTeacherNum() {
                return teacherNum;
            }

            public String getRecentlyExamDate() {
                return recentlyExamDate;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public void setExamNum(String examNum) {
                this.examNum = examNum;
            }

            public void setHomeworkNum(String homeworkNum) {
                this.homeworkNum = homeworkNum;
            }

            public void setTeacherNum(String teacherNum) {
                this.teacherNum = teacherNum;
            }

            public void setRecentlyExamDate(String recentlyExamDate) {
                this.recentlyExamDate = recentlyExamDate;
            }
        }
    }
}
