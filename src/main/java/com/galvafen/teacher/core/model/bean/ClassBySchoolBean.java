/*
 * Groups classes by grade in a BaseBean subclass: the top list holds one Data per grade, each with
 * a grade type id, a grade name and its own list of ClassDetails. A reader walks two levels, the
 * outer list and then each grade's classDetails, to reach a single class with its id, name,
 * teacher name and year.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ClassBySchoolBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String gradeTypeId;
        private String gradeName;
        /**
         * May be null or empty for a grade, since nothing here fills it by default, so the
         * two-level walk has to allow for both.
         */
        private List<ClassDetails> classDetails;

        public String getGradeTypeId() {
            return gradeTypeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<ClassDetails> getClassDetails() {
            return classDetails;
        }

        public void setGradeTypeId(String gradeTypeId) {
            this.gradeTypeId = gradeTypeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setClassDetails(List<ClassDetails> classDetails) {
            this.classDetails = classDetails;
        }

        public static class ClassDetails {

            private String classId;
            private String className;
            private String teacherName;
            /**
             * Kept as a string here, whereas ClassData keeps its year as an int and converts
             * through setYear, so carrying this value over means parsing it.
             */
            private String year;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getYear() {
                return year;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }
}
