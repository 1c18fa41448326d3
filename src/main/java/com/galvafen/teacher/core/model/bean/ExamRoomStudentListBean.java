/*
 * Holds the student results of one exam room as the data of a BaseBean. Two plain string lists
 * hold the absent and the failed students. A list of StudentList records gives each examinee's id,
 * name, number, paper group, absence value, accuracy rate and score. The three lists are
 * independent, and nothing here keeps them consistent with one another.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ExamRoomStudentListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * The absent and flunk lists hold bare strings rather than StudentList records, so
         * matching them to studentList entries is left to the caller.
         */
        private List<String> absentStudentList;
        private List<String> flunkStudentList;
        private List<StudentList> studentList;

        public List<String> getAbsentStudentList() {
            return absentStudentList;
        }

        public List<String> getFlunkStudentList() {
            return flunkStudentList;
        }

        public List<StudentList> getStudentList() {
            return studentList;
        }

        public void setAbsentStudentList(List<String> absentStudentList) {
            this.absentStudentList = absentStudentList;
        }

        public void setFlunkStudentList(List<String> flunkStudentList) {
            this.flunkStudentList = flunkStudentList;
        }

        public void setStudentList(List<StudentList> studentList) {
            this.studentList = studentList;
        }

        public static class StudentList {

            /**
             * absent is an int rather than a boolean, so callers decide what its values mean, and
             * it reads 0 when unset.
             */
            private int absent;
            /**
             * accuracyRate and score are doubles stored as given with no range check, and both
             * default to 0.0.
             */
            private double accuracyRate;
            private String examineeId;
            private String examineeName;
            /**
             * examineeNum is a separate string from examineeId, and neither is checked for
             * uniqueness across the list.
             */
            private String examineeNum;
            private String paperGroupName;
            private double score;

            public int getAbsent() {
                return absent;
            }

            public double getAccuracyRate() {
                return accuracyRate;
            }

            public String getExamineeId() {
                return examineeId;
            }

            public String getExamineeName() {
                return examineeName;
            }

            public String getExamineeNum() {
                return examineeNum;
            }

            public String getPaperGroupName() {
                return paperGroupName;
            }

            public double getScore() {
                return score;
            }

            public void setAbsent(int absent) {
                this.absent = absent;
            }

            public void setAccuracyRate(double accuracyRate) {
                this.accuracyRate = accuracyRate;
            }

            public void setExamineeId(String examineeId) {
                this.examineeId = examineeId;
            }

            public void setExamineeName(String examineeName) {
                this.examineeName = examineeName;
            }

            public void setExamineeNum(String examineeNum) {
                this.examineeNum = examineeNum;
            }

            public void setPaperGroupName(String paperGroupName) {
                this.paperGroupName = paperGroupName;
            }

            public void setScore(double score) {
                this.score = score;
            }

        }

    }

}
