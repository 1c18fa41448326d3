/*
 * Holds a list of entries, each a name, realName and expireAt string plus a paid flag, stored and
 * returned without checks.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class StudentCardBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String realName;
        /**
         * expireAt is kept as a raw string; nothing here compares it with the current time.
         */
        private String expireAt;
        /**
         * Primitive, so an entry whose flag was never set reads as false.
         */
        private boolean paid;

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public String getExpireAt() {
            return expireAt;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setExpireAt(String expireAt) {
            this.expireAt = expireAt;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }
    }
}
