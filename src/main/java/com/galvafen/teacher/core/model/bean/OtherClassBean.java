/*
 * Holds a list of classes directly under data. Each entry carries a class id, a class name, a
 * name, a student count, a list of user ids as strings and a select flag. The entry type is
 * Serializable, so an entry passes through Java serialization only when the user list set on it is
 * itself a serializable list.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class OtherClassBean extends BaseBean {

    private List<OtherClassData> data;

    public List<OtherClassData> getData() {
        return data;
    }

    public void setData(List<OtherClassData> data) {
        this.data = data;
    }

    public static class OtherClassData implements Serializable {

        private String classId;
        private String className;
        private String name;
        /**
         * studentCount is stored apart from userList, so nothing keeps it equal to
         * userList.size(); an entry with 3 user ids may report any count.
         */
        private int studentCount;
        private List<String> userList;
        private boolean select;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getName() {
            return name;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public List<String> getUserList() {
            return userList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public void setUserList(List<String> userList) {
            this.userList = userList;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
