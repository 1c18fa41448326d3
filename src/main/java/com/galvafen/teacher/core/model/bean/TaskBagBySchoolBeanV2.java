/*
 * Holds one page of school task bags. The outer object carries a single Data, Data carries the
 * page number, page size, total and the list of PageContents for that page, and each PageContents
 * is one task bag. Compared with TaskBagBySchoolBean, counts here are primitives that default to
 * zero, category is an int, and several fields are typed Object, so their runtime type depends on
 * whatever set them. Nothing derives page, pageSize or total from the list; they are only as
 * consistent as the values set.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TaskBagBySchoolBeanV2 extends BaseBean {

    public static class Data {

        public static class PageContents {

            /**
             * An int here, unlike the String category in TaskBagBySchoolBean. Any int is accepted,
             * and zero is what an unset entry reads as.
             */
            private int category;
            private String clazzId;
            private String clazzName;
            private String createAt;
            private String dateEnd;
            private String dateStart;
            /**
             * finishedItemCount and itemNum are independent ints. A progress fraction such as 3 of
             * 5 must be computed in floating point, as 3 / (double) 5 = 0.6, because int division
             * 3 / 5 gives 0. With itemNum 0, the int form throws ArithmeticException.
             */
            private int finishedItemCount;
            /**
             * An int flag with no named constants here. Any value is accepted, and an unset entry
             * reads as zero.
             */
            private int holidayFlag;
            private String id;
            private String itemIds;
            private int itemNum;
            private String name;
            /**
             * Typed Object, so callers must check instanceof before casting. A wrong cast fails
             * with ClassCastException only at run time.
             */
            private Object scheduleType;
            private String schoolName;
            /**
             * Defaults to false and changes only through setSelect; nothing here resets it.
             */
            private boolean select;
            private String status;
            private int taskType;
            private String teacherId;
            /**
             * teacherName and both notify message fields are also Object, so the same
             * check-before-cast rule holds. String.valueOf on a null one yields the text "null".
             */
            private Object teacherName;
            private Object teacherNotifyMsg;
            private Object teacherNotifyMsgOfStudent;

            public int getCategory() {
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

            public String getDateEnd() {
                return dateEnd;
            }

            public String getDateStart() {
                return dateStart;
            }

            public int getFinishedItemCount() {
                return finishedItemCount;
            }

            public int getHolidayFlag() {
                return holidayFlag;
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

            public Object getScheduleType() {
                return scheduleType;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getStatus() {
                return status;
            }

            public int getTaskType() {
                return taskType;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public Object getTeacherName() {
                return teacherName;
            }

            public Object getTeacherNotifyMsg() {
                return teacherNotifyMsg;
            }

            public Object getTeacherNotifyMsgOfStudent() {
                return teacherNotifyMsgOfStudent;
            }

            public boolean isSelect() {
                return select;
            }

            public void setCategory(int category) {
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

            public void setDateEnd(String dateEnd) {
                this.dateEnd = dateEnd;
            }

            public void setDateStart(String dateStart) {
                this.dateStart = dateStart;
            }

            public void setFinishedItemCount(int finishedItemCount) {
                this.finishedItemCount = finishedItemCount;
            }

            public void setHolidayFlag(int holidayFlag) {
                this.holidayFlag = holidayFlag;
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

            public void setScheduleType(Object scheduleType) {
                this.scheduleType = scheduleType;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public void setTeacherName(Object teacherName) {
                this.teacherName = teacherName;
            }

            public void setTeacherNotifyMsg(Object teacherNotifyMsg) {
                this.teacherNotifyMsg = teacherNotifyMsg;
            }

            public void setTeacherNotifyMsgOfStudent(Object teacherNotifyMsgOfStudent) {
                this.teacherNotifyMsgOfStudent = teacherNotifyMsgOfStudent;
            }
        }
        /**
         * page, pageSize and total are stored as set. Nothing here checks that pageSize is nonzero
         * or that pageContents holds at most pageSize entries.
         */
        private int page;
        /**
         * Entries of this page only. The list is null when never set, and the getter returns the
         * stored reference.
         */
        private List<PageContents> pageContents;
        private int pageSize;
        private int total;

        public int getPage() {
            return page;
        }

        public List<PageContents> getPageContents() {
            return pageContents;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageContents(List<PageContents> pageContents) {
            this.pageContents = pageContents;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Single Data object, null until set, so chained calls such as getData().getTotal() throw
     * NullPointerException on an unfilled bean.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
