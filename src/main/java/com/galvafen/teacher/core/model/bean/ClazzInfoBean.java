/*
 * Nests classes under grades in a BaseBean subclass: one Data holds a list of GradeList entries,
 * each with a grade id, a grade name and a list of ClazzList items giving a clazz id and name.
 * Reaching one class means walking Data, then each GradeList, then its clazzList.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ClazzInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null until set, as is each clazzList below, so a walk through both levels checks for
         * null at each step.
         */
        private List<GradeList> gradeList;

        public List<GradeList> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<GradeList> gradeList) {
            this.gradeList = gradeList;
        }

        public static class GradeList {

            private String gradeId;
            private String gradeName;
            private List<ClazzList> clazzList;

            public String getGradeId() {
                return gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }

            public List<ClazzList> getClazzList() {
                return clazzList;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setClazzList(List<ClazzList> clazzList) {
                this.clazzList = clazzList;
            }

            /**
             * Carries only an id and a name; its grade is known from the enclosing GradeList, so
             * an item taken out of that list loses the link.
             */
            public static class ClazzList {

                private String clazzId;
                private String clazzName;

                public String getClazzId() {
                    return clazzId;
                }

                public String getClazzName() {
                    return clazzName;
                }

                public void setClazzId(String clazzId) {
                    this.clazzId = clazzId;
                }

                public void setClazzName(String clazzName) {
                    this.clazzName = clazzName;
                }
            }
        }
    }
}
