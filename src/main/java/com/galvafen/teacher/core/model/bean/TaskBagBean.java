/*
 * Holds a list of task bags. Each entry is a flat record of class, time window, item ids and item
 * count, status and owning teacher, stored as plain fields with no checks between them. Unlike the
 * paged beans, the payload is the list itself rather than a wrapper object.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TaskBagBean extends BaseBean {

    public static class TaskBagData {

        private String clazzId;
        private String clazzName;
        private String createAt;
        /**
         * Dates are Strings and are not parsed here. Comparing them as text gives the right order
         * only if both use the same fixed-width format.
         */
        private String dateEnd;
        private String dateStart;
        private String id;
        /**
         * All item ids travel in one String. itemNum is stored separately and is not computed from
         * it, so the two can disagree unless the caller keeps them in step.
         */
        private String itemIds;
        private int itemNum;
        private String name;
        private String status;
        private String teacherId;
        private String updateAt;

        public String getClazzId() {
            return clazzId;
        }

        public String getClazzName() {
            return clazzName;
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

        public String getId() {
            return id;
        }

        public String getItemIds() {
            return itemIds;
        }

        public int getItemNum() {
            return itemNum;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getUpdateAt() {
            return updateAt;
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

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }

    /**
     * Null until set. getData returns the same list, so edits made through it change this bean.
     */
    private List<TaskBagData> data;

    public List<TaskBagData> getData() {
        return data;
    }

    public void setData(List<TaskBagData> data) {
        this.data = data;
    }
}
