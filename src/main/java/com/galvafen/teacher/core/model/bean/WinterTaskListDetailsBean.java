/*
 * Describes one item with its header values and the list of sub-items it contains.
 * WinterTaskListDetailsBean wraps a single Data object. Data holds a name, location and grade ids,
 * start, end and expected times, a numeric type and item count, and a list of
 * HolidayHomeworkItemList entries that keep ids, names, times and scores, mostly as Strings.
 * Nothing here counts the list, so itemNum and the size of holidayHomeworkItemList can differ
 * unless the source keeps them equal.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class WinterTaskListDetailsBean extends BaseBean {

    /**
     * Null until setData; callers reading nested values must check it first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String cityId;
        private String endTime;
        /**
         * expectedTime is a String at this level but an int in each list entry. Comparing the
         * header with the entries needs a conversion: entries of 20 and 25 sum to 45, and either
         * that sum must be formatted or this String parsed.
         */
        private String expectedTime;
        private String gradeId;
        private String holidayHomeworkName;
        /**
         * holidayType and itemNum are int here but Strings in WinterTaskBagListBean entries, so an
         * entry's itemNum "12" must go through Integer.parseInt before it can be compared with
         * this value.
         */
        private int holidayType;
        private int itemNum;
        private String provinceId;
        private String startTime;
        /**
         * Kept by reference in the given order; its size is not tied to itemNum.
         */
        private List<HolidayHomeworkItemList> holidayHomeworkItemList;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getExpectedTime() {
            return expectedTime;
        }

        public void setExpectedTime(String expectedTime) {
            this.expectedTime = expectedTime;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getHolidayHomeworkName() {
            return holidayHomeworkName;
        }

        public void setHolidayHomeworkName(String holidayHomeworkName) {
            this.holidayHomeworkName = holidayHomeworkName;
        }

        public int getHolidayType() {
            return holidayType;
        }

        public void setHolidayType(int holidayType) {
            this.holidayType = holidayType;
        }

        public int getItemNum() {
            return itemNum;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public List<HolidayHomeworkItemList> getHolidayHomeworkItemList() {
            return holidayHomeworkItemList;
        }

        public void setHolidayHomeworkItemList(List<HolidayHomeworkItemList> holidayHomeworkItemList) {
            this.holidayHomeworkItemList = holidayHomeworkItemList;
        }

        /**
         * Each instance holds one record, and typeList, like the other non-time fields, is a
         * single String rather than a collection.
         */
        public static class HolidayHomeworkItemList {

            private String answerTimes;
            /**
             * The only int field in an entry, so it reads 0 when unset, while every other field
             * reads null.
             */
            private int expectedTime;
            private String expireRedo;
            private String flag;
            private String holidayHomeworkItemId;
            private String homeworkName;
            private String paperGroupId;
            /**
             * A single String; any splitting into separate ids is left to the caller, since
             * nothing here parses it.
             */
            private String paperQuestionIds;
            private String publicTime;
            /**
             * A String here, while ModuleBean in this package stores a field of the same name as
             * int.
             */
            private String toPublic;
            /**
             * Stored as text, so arithmetic needs a parse: Double.parseDouble("100") gives 100.0,
             * and a null value throws NullPointerException.
             */
            private String totalScore;
            private String type;
            private String typeList;

            public String getAnswerTimes() {
                return answerTimes;
            }

            public void setAnswerTimes(String answerTimes) {
                this.answerTimes = answerTimes;
            }

            public int getExpectedTime() {
                return expectedTime;
            }

            public void setExpectedTime(int expectedTime) {
                this.expectedTime = expectedTime;
            }

            public String getExpireRedo() {
                return expireRedo;
            }

            public void setExpireRedo(String expireRedo) {
                this.expireRedo = expireRedo;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHolidayHomeworkItemId() {
                return holidayHomeworkItemId;
            }

            public void setHolidayHomeworkItemId(String holidayHomeworkItemId) {
                this.holidayHomeworkItemId = holidayHomeworkItemId;
            }

            public String getHomeworkName() {
                return homeworkName;
            }

            public void setHomeworkName(String homeworkName) {
                this.homeworkName = homeworkName;
            }

            public String getPaperGroupId() {
                return paperGroupId;
            }

            public void setPaperGroupId(String paperGroupId) {
                this.paperGroupId = paperGroupId;
            }

            public String getPaperQuestionIds() {
                return paperQuestionIds;
            }

            public void setPaperQuestionIds(String paperQuestionIds) {
                this.paperQuestionIds = paperQuestionIds;
            }

            public String getPublicTime() {
                return publicTime;
            }

            public void setPublicTime(String publicTime) {
                this.publicTime = publicTime;
            }

            public String getToPublic() {
                return toPublic;
            }

            public void setToPublic(String toPublic) {
                this.toPublic = toPublic;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeList() {
                return typeList;
            }

            public void setTypeList(String typeList) {
                this.typeList = typeList;
            }
        }
    }
}
