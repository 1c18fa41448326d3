/*
 * Holds a list of school rows under data.pageContents. Each row carries a school id and name, a
 * numeric section with its display name, a province id and name, city and county names, and a
 * lastTime string. The section code and sectionName are stored separately, so nothing here keeps
 * them in agreement; the same is true of provinceId and provinceName. No member computes or
 * formats anything.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ExamRoomSchoolBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null until set, and callers must treat a missing list and an empty list as different
         * states.
         */
        private List<PageContents> pageContents;

        public List<PageContents> getPageContents() {
            return pageContents;
        }

        public void setPageContents(List<PageContents> pageContents) {
            this.pageContents = pageContents;
        }

        public static class PageContents {

            private String schoolId;
            private String schoolName;
            /**
             * section is an int, so a row where it was never set reads 0, while sectionName, the
             * text beside it, can be null at the same time.
             */
            private int section;
            private String sectionName;
            private String provinceId;
            private String provinceName;
            /**
             * Only the province carries an id; city and county are names alone, so matching rows
             * by place means comparing these strings.
             */
            private String cityName;
            private String countyName;
            /**
             * lastTime is kept as raw text, so sorting rows by it gives time order only if every
             * string uses the same sortable format.
             */
            private String lastTime;

            public String getSchoolId() {
                return schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public int getSection() {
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

            public String getCountyName() {
                return countyName;
            }

            public String getLastTime() {
                return lastTime;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setSection(int section) {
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

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }
        }
    }
}
