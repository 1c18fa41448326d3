/*
 * Wraps a single int homework count under data; an unset count reads 0, while data itself is null
 * before setData runs.
 */
package com.galvafen.teacher.core.model.bean;

public class HomeWorkCountBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private int homeworkCount;

        public int getHomeworkCount() {
            return homeworkCount;
        }

        public void setHomeworkCount(int homeworkCount) {
            this.homeworkCount = homeworkCount;
        }
    }
}
