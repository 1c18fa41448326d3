/*
 * Carries one page of list entries. WinterTaskBagListBean wraps a Data object whose page, pageSize
 * and total describe the paging and whose pageContents holds the entries. Each
 * WinterTaskBagListData entry keeps its ids, times and counts as Strings, plus a boolean select
 * flag. The class does no paging arithmetic, so whether pageContents has pageSize entries, or
 * whether total matches any count, rests on whoever fills it.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class WinterTaskBagListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * page, pageSize and total are ints defaulting to 0. The caller must work out the page
         * count, for example total 45 with pageSize 20 gives (45 + 19) / 20 = 3, and must guard
         * against pageSize 0.
         */
        private int page;
        private int pageSize;
        private int total;
        /**
         * Entries of the current page only, kept by reference; null until set.
         */
        private List<WinterTaskBagListData> pageContents;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<WinterTaskBagListData> getPageContents() {
            return pageContents;
        }

        public void setPageContents(List<WinterTaskBagListData> pageContents) {
            this.pageContents = pageContents;
        }

        /**
         * Declares Serializable, unlike Data; its fields are Strings and one boolean, so a single
         * entry can be serialized on its own.
         */
        public static class WinterTaskBagListData implements Serializable {

            private String cityId;
            /**
             * startTime, endTime and expectedTime are raw Strings; nothing here parses them or
             * checks that the start comes before the end.
             */
            private String endTime;
            private String expectedTime;
            private String gradeId;
            private String holidayHomeworkName;
            private String holidayType;
            private String id;
            /**
             * itemNum and holidayType are Strings here, while WinterTaskListDetailsBean.Data keeps
             * them as int, so moving a value between the two needs a parse or a format.
             */
            private String itemNum;
            private String provinceId;
            private String startTime;

            /**
             * Unlike the other fields, this flag defaults to false and changes only through
             * setSelect, so an entry built with the default constructor starts unselected.
             */
            private boolean select;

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

            public String getHolidayType() {
                return holidayType;
            }

            public void setHolidayType(String holidayType) {
                this.holidayType = holidayType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getItemNum() {
                return itemNum;
            }

            public void setItemNum(String itemNum) {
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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
