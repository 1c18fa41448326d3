/*
 * Holds a list of GradeSchoolData entries on top of BaseBean; each entry pairs a grade name with a
 * grade type id and a year, all Strings.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class GradeSchoolBean extends BaseBean {

    private List<GradeSchoolData> data;

    public List<GradeSchoolData> getData() {
        return data;
    }

    public void setData(List<GradeSchoolData> data) {
        this.data = data;
    }

    public static class GradeSchoolData {

        private String gradeName;
        /**
         * gradeTypeId and year are text, so numeric comparison or sorting needs parsing first; as
         * text, "9" sorts after "10".
         */
        private String gradeTypeId;
        private String year;

        public String getGradeName() {
            return gradeName;
        }

        public String getGradeTypeId() {
            return gradeTypeId;
        }

        public String getYear() {
            return year;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setGradeTypeId(String gradeTypeId) {
            this.gradeTypeId = gradeTypeId;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
