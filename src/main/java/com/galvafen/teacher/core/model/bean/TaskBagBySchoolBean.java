/*
 * Holds a list of task bags scoped to a school. Each entry is a flat record like TaskBagBean's
 * entries, plus category, creator, school name and a total count. Counts use Integer rather than
 * int, so a missing value stays null instead of becoming zero. The payload is the list itself,
 * with no paging wrapper, and no field is checked against another.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TaskBagBySchoolBean extends BaseBean {

    public static class Data {

        /**
         * category is a String here, while TaskBagBySchoolBeanV2 stores it as an int. Converting
         * between the two needs an explicit parse, which throws NumberFormatException on
         * non-numeric text.
         */
        private String category;
        private String clazzId;
        private String clazzName;
        private String createAt;
        private String creator;
        private String dateEnd;
        private String dateStart;
        private String id;
        private String itemIds;
        /**
         * Integer, not int. Writing int n = getItemNum() throws NullPointerException when the
         * value was never set, so null-check it or supply a default first.
         */
        private Integer itemNum;
        private String name;
        private String schoolName;
        private String status;
        private String teacherId;
        /**
         * Kept on every entry rather than once for the list. Nothing here makes the entries agree
         * on it or ties it to the list size.
         */
        private Integer totalCount;
        private String updateAt;

        public String getCategory() {
            return category;
        }

        public String getClazzId() {
            return clazzId;
        }

        public String getClazzName() {
            return clazzName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreator() {
            return creator;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getId() {
            return id;
        }

        public String getItemIds() {
            return itemIds;
        }

        public Integer getItemNum() {
            return itemNum;
        }

        public String getName() {
            return name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getStatus() {
            return status;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClazzId(String clazzId) {
            this.clazzId = clazzId;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemIds(String itemIds) {
            this.itemIds = itemIds;
        }

        public void setItemNum(Integer itemNum) {
            this.itemNum = itemNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }

    /**
     * Null until set; the getter returns the stored list reference itself, not a copy.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
