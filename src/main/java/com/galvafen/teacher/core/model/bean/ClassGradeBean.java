/*
 * Wraps a flat list of Data rows in a BaseBean subclass, each pairing one class id and name with
 * its grade id and name.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ClassGradeBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * The grade values sit on every row rather than in a parent, so grouping classes by grade
     * means collecting rows on gradeId, unlike the nested layout of ClassBySchoolBean.
     */
    public static class Data {

        private String classId;
        private String className;
        private String gradeId;
        private String gradeName;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
