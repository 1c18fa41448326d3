/*
 * Wraps one student's detail record in a BaseBean subclass. A StudentDetailData holds the profile,
 * rates and a list of CardListBean entries, and a list of StudentGroupBean groups sits beside it
 * at the top level. Ownership runs one way: the outer bean holds the data object, which holds the
 * cards. Each layer passes references through getters and setters without copying, and no method
 * validates, converts or combines values.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

/**
 * 学生详情
 */

public class StudentDetailBean extends BaseBean {
    /**
     * Kept beside data rather than inside it, so groups are read through getGroupList() on the
     * outer bean, not through getData().
     */
    private List<StudentGroupBean> groupList;
    /**
     * Null until setData is called, so callers that chain getData().getX() must check it first.
     */
    private StudentDetailData data;

    public StudentDetailData getData() {
        return data;
    }

    public void setData(StudentDetailData data) {
        this.data = data;
    }

    public List<StudentGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<StudentGroupBean> groupList) {
        this.groupList = groupList;
    }

    /**
     * Static nested, so it can be created without an outer StudentDetailBean. Its fields repeat
     * most of StudentBean, add bindParent, cardList and className, and drop the homework, rank and
     * selection fields.
     */
    public static class StudentDetailData {
        private double activeRate;

        /**
         * Stored as an int, so values other than the two listed are not rejected here.
         */
        private int bindParent; // 是否绑定家长 0-不绑定 1-绑定

        /**
         * Null until setCardList; a null list and an empty one are not told apart here.
         */
        private List<CardListBean> cardList;

        private String className;

        private String clazzId;

        private String createAt;

        private String examineeNum;

        /**
         * expire and expireAt are two separate strings, as in StudentBean; neither is derived from
         * the other.
         */
        private String expire;

        private String expireAt;

        private String gradeId;

        private String head;

        private String id;

        private String loginAccount;

        private String loginTime;

        private String memberType;

        private String name;

        /**
         * An int here, while StudentBean stores orderNum as a String and StudentData as a double.
         * Converting between them needs parsing, for example "12" to 12.
         */
        private int orderNum;

        private String phone;

        private String realName;

        /**
         * A single double with no range check; its scale is whatever the value given to the setter
         * uses.
         */
        private double scoreRate;

        private String sessionId;

        private int status;

        /**
         * Like createAt and loginTime, this is an unparsed string, so ordering records by time
         * means parsing first.
         */
        private String updateAt;

        public double getActiveRate() {
            return activeRate;
        }

        public void setActiveRate(double activeRate) {
            this.activeRate = activeRate;
        }

        public int getBindParent() {
            return bindParent;
        }

        public void setBindParent(int bindParent) {
            this.bindParent = bindParent;
        }

        public List<CardListBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CardListBean> cardList) {
            this.cardList = cardList;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClazzId() {
            return clazzId;
        }

        public void setClazzId(String clazzId) {
            this.clazzId = clazzId;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getExamineeNum() {
            return examineeNum;
        }

        public void setExamineeNum(String examineeNum) {
            this.examineeNum = examineeNum;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getExpireAt() {
            return expireAt;
        }

        public void setExpireAt(String expireAt) {
            this.expireAt = expireAt;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginAccount() {
            return loginAccount;
        }

        public void setLoginAccount(String loginAccount) {
            this.loginAccount = loginAccount;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        /**
         * Describes one card attached to the student. Here paid is a boolean, unlike StudentBean's
         * int paid, so the two cannot be swapped directly.
         */
        public static class CardListBean {
            /**
             * code, name and shortName are separate strings, and nothing here enforces a link
             * between them.
             */
            private String code;

            private String expire;

            private String name;

            /**
             * Stays false for a card whose setPaid is never called.
             */
            private boolean paid;

            private String scope;

            private String shortName;

            private String type;

            /**
             * vipExpireDate and vipExpireDateStr are independent strings. Setting one does not
             * update the other, so whoever fills them must keep the two in step.
             */
            private String vipExpireDate;

            private String vipExpireDateStr;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isPaid() {
                return paid;
            }

            public void setPaid(boolean paid) {
                this.paid = paid;
            }

            public String getScope() {
                return scope;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVipExpireDate() {
                return vipExpireDate;
            }

            public void setVipExpireDate(String vipExpireDate) {
                this.vipExpireDate = vipExpireDate;
            }

            public String getVipExpireDateStr() {
                return vipExpireDateStr;
            }

            public void setVipExpireDateStr(String vipExpireDateStr) {
                this.vipExpireDateStr = vipExpireDateStr;
            }
        }
    }
}
