/*
 * Holds the detail of one task bag. TaskBagDetailData carries the bag's window, counts and rates,
 * the class's user list, three lists of students split by outcome and the bag's homework items,
 * and Students describes one student's counts within it. TaskBagDetailData and Students implement
 * Serializable, so an instance can be written with Java serialization. That succeeds only if every
 * object reachable from it at that moment is serializable, including the StudentBean and
 * TaskBean.DataBean elements and the list implementations used. The outer bean only wraps the data
 * object.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class TaskBagDetailBean extends BaseBean {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and reading back instances written before
     * the change then fails with InvalidClassException.
     */
    public static class TaskBagDetailData implements Serializable{

        public static class Students implements Serializable{
            /**
             * The counts are Strings, while paid is an int and expired a boolean. Counts must be
             * parsed before arithmetic, and a null or blank count makes Integer.parseInt throw
             * NumberFormatException.
             */
            private String finishedCount;
            private String flunkCount;
            private String id;
            private int paid;
            private String realName;
            private String unfinishedCount;
            /**
             * Holds whatever was last set through setExpired; nothing here compares dates to
             * compute it.
             */
            private boolean expired;

            public String getFinishedCount() {
                return finishedCount;
            }

            public String getFlunkCount() {
                return flunkCount;
            }

            public String getId() {
                return id;
            }

            public int getPaid() {
                return paid;
            }

            public String getRealName() {
                return realName;
            }

            public String getUnfinishedCount() {
                return unfinishedCount;
            }

            public boolean isExpired() {
                return expired;
            }

            public void setExpired(boolean expired) {
                this.expired = expired;
            }

            public void setFinishedCount(String finishedCount) {
                this.finishedCount = finishedCount;
            }

            public void setFlunkCount(String flunkCount) {
                this.flunkCount = flunkCount;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPaid(int paid) {
                this.paid = paid;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setUnfinishedCount(String unfinishedCount) {
                this.unfinishedCount = unfinishedCount;
            }
        }
        /**
         * count, totalCount and itemNum are separate ints. No relation is enforced among them or
         * to any list size.
         */
        private int count;
        private String dateEnd;
        private String dateStart;
        /**
         * finishRate is a String while scoreRate and operatingRate are doubles. The three rates
         * need different handling before they can be compared or formatted together.
         */
        private String finishRate;
        private int holidayFlag;
        private String id;
        private int itemNum;
        private String name;
        private double operatingRate;
        private int scheduleType;
        private double scoreRate;
        private String status;
        private int totalCount;
        /**
         * The element type StudentBean differs from the Students type used by the three outcome
         * lists, and nothing here links the user list to those lists.
         */
        private List<StudentBean> userList;
        /**
         * These three lists lack the private modifier, so code in the same package can read or
         * replace them directly without going through the accessors. Checks added only to the
         * setters would not cover such writes.
         */
        List<Students> finishedStudents;
        List<Students> flunkStudents;
        List<Students> unfinishedStudents;
        /**
         * Homework items reuse TaskBean.DataBean. Serializing this object therefore also requires
         * that type to be serializable whenever the list holds elements.
         */
        private List<TaskBean.DataBean> homeworkItemList;


        public int getCount() {
            return count;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getFinishRate() {
            return finishRate;
        }

        public List<Students> getFinishedStudents() {
            return finishedStudents;
        }

        public List<Students> getFlunkStudents() {
            return flunkStudents;
        }

        public int getHolidayFlag() {
            return holidayFlag;
        }

        public List<TaskBean.DataBean> getHomeworkItemList() {
            return homeworkItemList;
    }

        public String getId() {
            return id;
        }

        public int getItemNum() {
            return itemNum;
        }

        public String getName() {
            return name;
        }

        public double getOperatingRate() {
            return operatingRate;
        }

        public int getScheduleType() {
            return scheduleType;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public String getStatus() {
            return status;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<Students> getUnfinishedStudents() {
            return unfinishedStudents;
        }

        public List<StudentBean> getUserList() {
            return userList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public void setFinishRate(String finishRate) {
            this.finishRate = finishRate;
        }

        public void setFinishedStudents(
            List<Students> finishedStudents) {
            this.finishedStudents = finishedStudents;
        }

        public void setFlunkStudents(
            List<Students> flunkStudents) {
            this.flunkStudents = flunkStudents;
        }

        public void setHolidayFlag(int holidayFlag) {
            this.holidayFlag = holidayFlag;
        }

        public void setHomeworkItemList(List<TaskBean.DataBean> homeworkItemList) {
            this.homeworkItemList = homeworkItemList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperatingRate(double operatingRate) {
            this.operatingRate = operatingRate;
        }

        public void setScheduleType(int scheduleType) {
            this.scheduleType = scheduleType;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setUnfinishedStudents(
            List<Students> unfinishedStudents) {
            this.unfinishedStudents = unfinishedStudents;
        }

        public void setUserList(List<StudentBean> userList) {
            this.userList = userList;
        }
    }

    /**
     * Null until setData is called. getData returns the same object, so changes made through it
     * show up in this bean.
     */
    private TaskBagDetailData data;

    public TaskBagDetailData getData() {
        return data;
    }

    public void setData(TaskBagDetailData data) {
        this.data = data;
    }

}
