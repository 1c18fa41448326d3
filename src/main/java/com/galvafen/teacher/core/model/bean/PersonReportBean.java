/*
 * Wraps one Data object with a student name and three figures. arrangeSum is a String while finish
 * and scoreRate are doubles, and no method computes or checks any of them.
 */
package com.galvafen.teacher.core.model.bean;

/**
 * 个人成绩报告
 */
public class PersonReportBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * arrangeSum is text, so arithmetic with finish needs parsing first, and null or empty
         * text makes Integer.parseInt throw.
         */
        private String arrangeSum;
        private double finish;
        private double scoreRate;
        private String studentName;

        public String getArrangeSum() {
            return arrangeSum;
        }

        public double getFinish() {
            return finish;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setArrangeSum(String arrangeSum) {
            this.arrangeSum = arrangeSum;
        }

        public void setFinish(double finish) {
            this.finish = finish;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
