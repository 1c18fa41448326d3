/*
 * Holds one page of per-student homework results. The outer object carries a single Data, Data
 * carries paging numbers and a list of Result rows, and each Result describes one student's work
 * on one homework: answers, scores, rates and state. Every type is a plain holder whose setters
 * store what they are given and whose getters return the same references, lists included, so
 * changes made through a returned list show up in the bean. Nothing checks ranges or links between
 * fields. Object fields start null and numeric fields start at zero until set.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class StudentScoreDetailBean extends BaseBean {

    public static class Data {

        /**
         * One student's row for a homework. Rates and scores are doubles with no enforced range,
         * so a caller must not assume a 0 to 1 or a 0 to 100 scale from this class alone.
         */
        public static class Result {

            /**
             * Answer rows use the AnswerDetailBean.AnswerDetailData type, so they have the same
             * shape as that bean's entries. The list stays null when never set, not empty, so
             * check it before iterating.
             */
            private List<AnswerDetailBean.AnswerDetailData> answerList;
            private String className;
            private String clazzId;
            private String expire;
            private String expireAt;
            private double finishRate;
            private String gradeId;
            private String homeworkName;
            private String homeworkState;
            private String id;
            /**
             * The field is named isOpenAnswer, but its accessors are isOpenAnswer() and
             * setOpenAnswer(). Under JavaBeans naming those accessors form a property called
             * openAnswer, so code that maps by field name and code that maps by accessor name see
             * different keys; rename the field and both accessors together.
             */
            private boolean isOpenAnswer;
            private String itemId;
            private String loginTime;
            /**
             * Stored as a double, so ordering by it works with Double.compare. Casting to int
             * truncates, for example 3.9 becomes 3.
             */
            private double orderNum;
            private String realName;
            /**
             * The element type is a wildcard, so callers can read items only as Object and cannot
             * add anything but null through this reference. They must know the concrete type
             * before casting.
             */
            private java.util.List<?> scoreEntityList;
            private double scoreRate;
            /**
             * status is an int while homeworkState is a String; nothing here ties the two
             * together.
             */
            private int status;
            private double totalScore;
            private String type;

            public List<AnswerDetailBean.AnswerDetailData> getAnswerList() {
                return answerList;
            }

            public String getClassName() {
                return className;
            }

            public String getClazzId() {
                return clazzId;
            }

            public String getExpire() {
                return expire;
            }

            public String getExpireAt() {
                return expireAt;
            }

            public double getFinishRate() {
                return finishRate;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getHomeworkName() {
                return homeworkName;
            }

            public String getHomeworkState() {
                return homeworkState;
            }

            public String getId() {
                return id;
            }

            public String getItemId() {
                return itemId;
            }

            public String getLoginTime() {
                return loginTime;
            }

            public double getOrderNum() {
                return orderNum;
            }

            public String getRealName() {
                return realName;
            }

            public List<?> getScoreEntityList() {
                return scoreEntityList;
            }

            public double getScoreRate() {
                return scoreRate;
            }

            public int getStatus() {
                return status;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public String getType() {
                return type;
            }

            public boolean isOpenAnswer() {
                return isOpenAnswer;
            }

            public void setAnswerList(List<AnswerDetailBean.AnswerDetailData> answerList) {
                this.answerList = answerList;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setClazzId(String clazzId) {
                this.clazzId = clazzId;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public void setExpireAt(String expireAt) {
                this.expireAt = expireAt;
            }

            public void setFinishRate(double finishRate) {
                this.finishRate = finishRate;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setHomeworkName(String homeworkName) {
                this.homeworkName = homeworkName;
            }

            public void setHomeworkState(String homeworkState) {
                this.homeworkState = homeworkState;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setLoginTime(String loginTime) {
                this.loginTime = loginTime;
            }

            public void setOpenAnswer(boolean openAnswer) {
                isOpenAnswer = openAnswer;
            }

            public void setOrderNum(double orderNum) {
                this.orderNum = orderNum;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setScoreEntityList(java.util.List<?> scoreEntityList) {
                this.scoreEntityList = scoreEntityList;
            }

            public void setScoreRate(double scoreRate) {
                this.scoreRate = scoreRate;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
        /**
         * The three page numbers are stored separately as set. None is derived from another or
         * from the size of result, so a caller must pick the one that matches its paging scheme.
         */
        private int lastPageNumber;
        private int pageIndex;
        private int pageNum;
        private int pageSize;
        /**
         * Rows of this page. The list may be null rather than empty when never set.
         */
        private List<Result> result;

        public int getLastPageNumber() {
            return lastPageNumber;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<Result> getResult() {
            return result;
        }

        public void setLastPageNumber(int lastPageNumber) {
            this.lastPageNumber = lastPageNumber;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }
    }

    /**
     * Single payload, null until setData is called, so getData().getResult() throws
     * NullPointerException on a bean that was never filled.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
