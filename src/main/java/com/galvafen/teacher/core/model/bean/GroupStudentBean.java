/*
 * Holds the list of students under data, each with a user id, a name and a real name. name and
 * realName are separate fields with no fallback between them. A caller that wants the real name
 * when present and the plain name otherwise must make that choice itself.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class GroupStudentBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String userId;
        private String name;
        private String realName;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
