/*
 * Wraps four lists in a BaseBean subclass. All four hold the same StudentList row type, so code
 * that reads one list can read the others.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class StudentReportBean extends BaseBean {
    /**
     * Null until setData, so read getData() once and check it before reaching the lists.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Each list starts null and stays null until its own setter runs, so readers must check
         * each one separately.
         */
        private List<StudentList> classList;
        private List<StudentList> excellentList;
        private List<StudentList> monitorList;
        private List<StudentList> studentList;

        public List<StudentList> getClassList() {
            return classList;
        }

        public List<StudentList> getExcellentList() {
            return excellentList;
        }

        public List<StudentList> getMonitorList() {
            return monitorList;
        }

        public List<StudentList> getStudentList() {
            return studentList;
        }

        public void setClassList(List<StudentList> classList) {
            this.classList = classList;
        }

        public void setExcellentList(List<StudentList> excellentList) {
            this.excellentList = excellentList;
        }

        public void setMonitorList(List<StudentList> monitorList) {
            this.monitorList = monitorList;
        }

        public void setStudentList(List<StudentList> studentList) {
            this.studentList = studentList;
        }
    }
}
