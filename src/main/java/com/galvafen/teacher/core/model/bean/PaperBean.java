/*
 * Holds a list of paper groups under data. Each PaperData carries ids and names, a type and a
 * group type, an assignment count, question ids and question type ids as single strings, a list of
 * questions, a list of reading entries, child PaperData in unitGroupList, and selected and
 * showUnit flags. Because unitGroupList holds PaperData again, groups can nest to any depth, so
 * code that walks them must recurse or loop. Nothing here keeps questionsIds in step with
 * questionsList.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class PaperBean extends BaseBean {

    private List<PaperData> data;

    public List<PaperData> getData() {
        return data;
    }

    public void setData(List<PaperData> data) {
        this.data = data;
    }

    /**
     * Serializable with no serialVersionUID. A whole instance serializes only if every list it
     * holds, and every element in those lists, including the ExpandBean.ExpandData readings, is
     * serializable too.
     */
    public static class PaperData implements Serializable {

        private String id;
        private String name;
        private String shortName;
        private String type;
        private String groupType;
        /**
         * An int that reads 0 when never set.
         */
        private int teacherAssignCount;
        /**
         * Both id strings are stored whole; splitting them or matching them against questionsList
         * entries is left to callers.
         */
        private String questionsIds;
        private String questionsTypeIds;
        private List<QuestionsListBean> questionsList;
        private List<ExpandBean.ExpandData> readingList;
        /**
         * Self-referential: each child may hold its own unitGroupList. A list that leads back to
         * an ancestor through setUnitGroupList would make a recursive walk never end.
         */
        private List<PaperData> unitGroupList;
        /**
         * selected and showUnit start false and change only through their setters, so they hold
         * state the caller keeps on the instance beside the other fields.
         */
        private boolean selected;
        private boolean showUnit;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        public String getType() {
            return type;
        }

        public String getGroupType() {
            return groupType;
        }

        public int getTeacherAssignCount() {
            return teacherAssignCount;
        }

        public String getQuestionsIds() {
            return questionsIds;
        }

        public String getQuestionsTypeIds() {
            return questionsTypeIds;
        }

        public List<QuestionsListBean> getQuestionsList() {
            return questionsList;
        }

        public List<ExpandBean.ExpandData> getReadingList() {
            return readingList;
        }

        public List<PaperData> getUnitGroupList() {
            return unitGroupList;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isShowUnit() {
            return showUnit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setTeacherAssignCount(int teacherAssignCount) {
            this.teacherAssignCount = teacherAssignCount;
        }

        public void setQuestionsIds(String questionsIds) {
            this.questionsIds = questionsIds;
        }

        public void setQuestionsTypeIds(String questionsTypeIds) {
            this.questionsTypeIds = questionsTypeIds;
        }

        public void setQuestionsList(List<QuestionsListBean> questionsList) {
            this.questionsList = questionsList;
        }

        public void setReadingList(List<ExpandBean.ExpandData> readingList) {
            this.readingList = readingList;
        }

        public void setUnitGroupList(List<PaperData> unitGroupList) {
            this.unitGroupList = unitGroupList;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setShowUnit(boolean showUnit) {
            this.showUnit = showUnit;
        }

        /**
         * Each question pairs its own id with its type id, and nothing ties questionsTypeId to the
         * parent's questionsTypeIds string.
         */
        public static class QuestionsListBean implements Serializable {

            private String id;
            private String questionsTypeId;

            public String getId() {
                return id;
            }

            public String getQuestionsTypeId() {
                return questionsTypeId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQuestionsTypeId(String questionsTypeId) {
                this.questionsTypeId = questionsTypeId;
            }
        }
    }
}
