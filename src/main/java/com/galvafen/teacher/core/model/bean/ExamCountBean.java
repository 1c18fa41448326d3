/*
 * Wraps a single int exam count under data; an unset count reads 0, and data itself is null until
 * setData runs.
 */
package com.galvafen.teacher.core.model.bean;

public class ExamCountBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private int examCount;

        public int getExamCount() {
            return examCount;
        }

        public void setExamCount(int examCount) {
            this.examCount = examCount;
        }
    }
}
