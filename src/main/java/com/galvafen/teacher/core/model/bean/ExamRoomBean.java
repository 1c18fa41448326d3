/*
 * Holds one page of exam-room results as the data of a BaseBean: the page number, page size, total
 * and the list of PageContents on that page. Each PageContents entry describes one exam for a
 * class, with ids, names, dates, counts, average and total scores, an evaluate flag and an
 * offline-download flag. PageContents implements Serializable, while Data and the outer class do
 * not declare it. All members are plain accessors with no checks.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class ExamRoomBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * page, pageSize and total are doubles, so code that needs an int must convert them, and a
         * narrowing cast drops any fraction: 2.9 becomes 2.
         */
        private double page;
        /**
         * The entries for this page; the list reference is stored and returned without copying,
         * and nothing checks its size against pageSize.
         */
        private List<PageContents> pageContents;
        private double pageSize;
        private double total;

        public double getPage() {
            return page;
        }

        public List<PageContents> getPageContents() {
            return pageContents;
        }

        public double getPageSize() {
            return pageSize;
        }

        public double getTotal() {
            return total;
        }

        public void setPage(double page) {
            this.page = page;
        }

        public void setPageContents(List<PageContents> pageContents) {
            this.pageContents = pageContents;
        }

        public void setPageSize(double pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        /**
         * Java serialization needs every field to be serializable too; all fields here are
         * primitives or Strings, and any new field must keep that property.
         */
        public static class PageContents implements Serializable {

            /**
             * avgScore and totalScore are doubles that can be compared directly, unlike the string
             * scores in ExamData; both read 0.0 when unset.
             */
            private double avgScore;
            /**
             * batchNum is held as a string, so any leading zeros or letters are kept unchanged.
             */
            private String batchNum;
            private String clazzId;
            private String clazzName;
            /**
             * count and totalCount are separate ints with no check that count stays within
             * totalCount, and both default to 0.
             */
            private int count;
            /**
             * createAt, dateStart and dateEnd are unparsed strings, so their order is not checked
             * here.
             */
            private String createAt;
            private String dateEnd;
            private String dateStart;
            /**
             * This boolean is read through isDownloadOffline rather than a get-prefixed getter,
             * and it is false until set.
             */
            private boolean downloadOffline;
            /**
             * evaluateFlag is a raw int whose values are not checked here, and it reads 0 when
             * unset.
             */
            private int evaluateFlag;
            private String examId;
            private String groupId;
            private String paperGroupName;
            private String schoolId;
            private String testName;
            private int totalCount;
            private double totalScore;

            public double getAvgScore() {
                return avgScore;
            }

            public String getBatchNum() {
                return batchNum;
            }

            public String getClazzId() {
                return clazzId;
            }

            public String getClazzName() {
                return clazzName;
            }

            public int getCount() {
                return count;
            }

            public String getCreateAt() {
                return createAt;
            }

            public String getDateEnd() {
                return dateEnd;
            }

            public String getDateStart() {
                return dateStart;
            }

            public int getEvaluateFlag() {
                return evaluateFlag;
            }

            public String getExamId() {
                return examId;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getPaperGroupName() {
                return paperGroupName;
            }

            public String getSchoolId() {
                return schoolId;
            }

            public String getTestName() {
                return testName;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public boolean isDownloadOffline() {
                return downloadOffline;
            }

            public void setAvgScore(double avgScore) {
                this.avgScore = avgScore;
            }

            public void setBatchNum(String batchNum) {
                this.batchNum = batchNum;
            }

            public void setClazzId(String clazzId) {
                this.clazzId = clazzId;
            }

            public void setClazzName(String clazzName) {
                this.clazzName = clazzName;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public void setDateEnd(String dateEnd) {
                this.dateEnd = dateEnd;
            }

            public void setDateStart(String dateStart) {
                this.dateStart = dateStart;
            }

            public void setDownloadOffline(boolean downloadOffline) {
                this.downloadOffline = downloadOffline;
            }

            public void setEvaluateFlag(int evaluateFlag) {
                this.evaluateFlag = evaluateFlag;
            }

            public void setExamId(String examId) {
                this.examId = examId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setPaperGroupName(String paperGroupName) {
                this.paperGroupName = paperGroupName;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public void setTestName(String testName) {
                this.testName = testName;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

        }

    }

}
