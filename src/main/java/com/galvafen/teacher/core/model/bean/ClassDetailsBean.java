/*
 * Wraps one DataBean that holds two lists side by side: StudentBean users and ExamineeData rows.
 * The two lists are stored independently, and nothing here relates their order or length, so a
 * caller that wants to pair entries across them must match them itself.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class ClassDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<StudentBean> userList;
        private List<ExamineeData> examineeList;

        public List<StudentBean> getUserList() {
            return userList;
        }

        public List<ExamineeData> getExamineeList() {
            return examineeList;
        }

        public void setUserList(List<StudentBean> userList) {
            this.userList = userList;
        }

        public void setExamineeList(List<ExamineeData> examineeList) {
            this.examineeList = examineeList;
        }

        /**
         * Declared Serializable, unlike its enclosing DataBean, so a single ExamineeData can be
         * passed on as a serialized object without the lists around it; its fields are only
         * strings, ints and doubles.
         */
        public static class ExamineeData implements Serializable {

            private String id;
            private String userId;
            private String examineeName;
            private String examineeNum;
            /**
             * examCount and examScoreRate default to 0 and 0.0 when absent, which reads the same
             * as a real zero.
             */
            private int examCount;
            private double examScoreRate;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getExamineeName() {
                return examineeName;
            }

            public String getExamineeNum() {
                return examineeNum;
            }

            public int getExamCount() {
                return examCount;
            }

            public double getExamScoreRate() {
                return examScoreRate;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setExamineeName(String examineeName) {
                this.examineeName = examineeName;
            }

            public void setExamineeNum(String examineeNum) {
                this.examineeNum = examineeNum;
            }

            public void setExamCount(int examCount) {
                this.examCount = examCount;
            }

            public void setExamScoreRate(double examScoreRate) {
                this.examScoreRate = examScoreRate;
            }
        }
    }
}
