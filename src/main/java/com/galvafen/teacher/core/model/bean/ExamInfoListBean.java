/*
 * Carries two lists under data: groups, each with an id and a name, and classes, each with an id,
 * a name and an item id. The two inner entry types implement Serializable, but Data and the bean
 * itself do not. Writing a whole Data instance to an ObjectOutputStream therefore throws
 * NotSerializableException, while single entries can be serialized.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class ExamInfoListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Both lists are held exactly as given, and nothing in this class links an entry of one
         * list to an entry of the other by position.
         */
        private List<ExamInfoList> examInfoList;
        private List<ClassInfoList> classInfoList;

        public List<ExamInfoList> getExamInfoList() {
            return examInfoList;
        }

        public List<ClassInfoList> getClassInfoList() {
            return classInfoList;
        }

        public void setExamInfoList(List<ExamInfoList> examInfoList) {
            this.examInfoList = examInfoList;
        }

        public void setClassInfoList(List<ClassInfoList> classInfoList) {
            this.classInfoList = classInfoList;
        }

        /**
         * Serializable with no serialVersionUID declared, so the runtime derives one from the
         * class shape. Adding or removing a field changes that value and stops older serialized
         * forms from being read back.
         */
        public static class ExamInfoList implements Serializable {

            private String groupId;
            private String groupName;

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        public static class ClassInfoList implements Serializable {

            private String classId;
            private String className;
            /**
             * itemId is stored as text with no check against classId or className.
             */
            private String itemId;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getItemId() {
                return itemId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }
        }
    }
}
