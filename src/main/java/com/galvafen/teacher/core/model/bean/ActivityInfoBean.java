/*
 * Models a response whose data wraps a list of activity entries, reached as
 * getData().getPageContents(). Status fields such as state and note come from BaseBean, and each
 * nested class mirrors one level of the response nesting. Every member is a plain getter or setter
 * with no validation, so any field left unset stays null or zero.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ActivityInfoBean extends BaseBean{

    /**
     * Null until setData runs; callers must check it before calling getPageContents.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        
        /**
         * Can be null as well as empty, and entries keep the order in which the list was set.
         */
        private List<ActivityInfoDta> pageContents;



        public List<ActivityInfoDta> getPageContents() {
            return pageContents;
        }

        public void setPageContents(List<ActivityInfoDta> pageContents) {
            this.pageContents = pageContents;
        }

        /**
         * Declared static so an entry can be created without an enclosing Data instance.
         */
        public static class ActivityInfoDta{

            private String activityMaterialType;
            /**
             * beginAt and endAt are kept as raw strings; nothing here parses them or checks that
             * the begin comes before the end.
             */
            private String beginAt;
            private String clazzId;
            private String clazzName;
            private String coverUrl;
            private String description;
            private String detailUrl;
            private String endAt;
            /**
             * Primitive int fields such as this one default to 0, so an unset value cannot be told
             * apart from a real 0.
             */
            private int gameModel;
            /**
             * Identifier held as a string, like clazzId; no format is enforced on either.
             */
            private String id;
            private String rangeType;
            private int shareNum;
            private int shelvesStatus;
            /**
             * studentCount, worksCount and shareNum are plain ints with no range check, so a
             * negative value is stored exactly as given.
             */
            private int studentCount;
            private String subTitle;
            private String title;
            private int worksCount;

            public String getActivityMaterialType() {
                return activityMaterialType;
            }

            public void setActivityMaterialType(String activityMaterialType) {
                this.activityMaterialType = activityMaterialType;
            }

            public String getBeginAt() {
                return beginAt;
            }

            public void setBeginAt(String beginAt) {
                this.beginAt = beginAt;
            }

            public String getClazzId() {
                return clazzId;
            }

            public void setClazzId(String clazzId) {
                this.clazzId = clazzId;
            }

            public String getClazzName() {
                return clazzName;
            }

            public void setClazzName(String clazzName) {
                this.clazzName = clazzName;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public String getEndAt() {
                return endAt;
            }

            public void setEndAt(String endAt) {
                this.endAt = endAt;
            }

            public int getGameModel() {
                return gameModel;
            }

            public void setGameModel(int gameModel) {
                this.gameModel = gameModel;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRangeType() {
                return rangeType;
            }

            public void setRangeType(String rangeType) {
                this.rangeType = rangeType;
            }

            public int getShareNum() {
                return shareNum;
            }

            public void setShareNum(int shareNum) {
                this.shareNum = shareNum;
            }

            public int getShelvesStatus() {
                return shelvesStatus;
            }

            public void setShelvesStatus(int shelvesStatus) {
                this.shelvesStatus = shelvesStatus;
            }

            public int getStudentCount() {
                return studentCount;
            }

            public void setStudentCount(int studentCount) {
                this.studentCount = studentCount;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getWorksCount() {
                return worksCount;
            }

            public void setWorksCount(int worksCount) {
                this.worksCount = worksCount;
            }
        }



    }
}
