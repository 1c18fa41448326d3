/*
 * Holds one detail record under data. The record has a name, a status, start and end dates, a
 * toPublic value kept as text, a publish time, two int counts and two score strings. Nothing here
 * parses or checks a value. Dates and scores stay strings exactly as set, so any comparison or
 * arithmetic is done by the caller.
 */
package com.galvafen.teacher.core.model.bean;

public class ExamBagDetailsBean extends BaseBean {

    /**
     * Null until setData runs.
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
        /**
         * status and toPublic are free strings; nothing here limits them to a fixed set of values.
         */
        private String status;
        private String dateStart;
        private String dateEnd;
        private String toPublic;
        private String publicTime;
        /**
         * num and totalNum are primitives, so an unset count reads 0 rather than null, and a
         * missing count cannot be told apart from a real zero.
         */
        private int num;
        private int totalNum;
        /**
         * score and totalScore are text, so a caller computing a ratio must parse both first. For
         * example, "85" and "100" passed through Double.parseDouble give 85.0 / 100.0 = 0.85.
         */
        private String score;
        private String totalScore;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public String getToPublic() {
            return toPublic;
        }

        public String getPublicTime() {
            return publicTime;
        }

        public int getNum() {
            return num;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public String getScore() {
            return score;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setToPublic(String toPublic) {
            this.toPublic = toPublic;
        }

        public void setPublicTime(String publicTime) {
            this.publicTime = publicTime;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }
    }
}
