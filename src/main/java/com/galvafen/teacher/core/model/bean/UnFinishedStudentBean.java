/*
 * Holds one Data object with a name, a dateEnd string and a list of UnfinishedStudentList entries,
 * each an id, studentName and className; every value is stored and returned as given, with no
 * parsing of the date and no checks on the list.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class UnFinishedStudentBean extends BaseBean {

    /**
     * Null until setData is called, so calling getData().getName() on a fresh object throws
     * NullPointerException.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String name;
        private String dateEnd;
        /**
         * The list reference is stored as is; an absent list stays null rather than empty, so
         * iterate only after a null check.
         */
        private List<UnfinishedStudentList> unfinishedStudentList;

        public String getName() {
            return name;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public List<UnfinishedStudentList> getUnfinishedStudentList() {
            return unfinishedStudentList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setUnfinishedStudentList(List<UnfinishedStudentList> unfinishedStudentList) {
            this.unfinishedStudentList = unfinishedStudentList;
        }

        /**
         * One row per student, each field a plain string.
         */
        public static class UnfinishedStudentList {

            private String id;
            private String studentName;
            private String className;

            public String getId() {
                return id;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getClassName() {
                return className;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}
