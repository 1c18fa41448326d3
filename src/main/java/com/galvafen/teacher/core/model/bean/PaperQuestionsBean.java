/*
 * Holds a flat list of question entries under data; each PaperQuestionsData is a set of fields
 * with getters and setters and no logic. Ids mix types: questionsTypeId, cityId, provinceId and
 * gradeTypeId are ints, while id, groupId, titleId and openTitleId are Strings.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class PaperQuestionsBean extends BaseBean {
    /**
     * Null until setData is called and returned by reference from getData.
     */
    private List<PaperQuestionsData> data;

    public List<PaperQuestionsData> getData() {
        return data;
    }

    public void setData(List<PaperQuestionsData> data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike the entries in PaperModuleBean, so it cannot be put through Java
     * serialization as it stands.
     */
    public static class PaperQuestionsData {

        private int cityId;
        private int gradeTypeId;
        /**
         * A String, as in PaperTag and PaperUpdate, so it can be passed to their constructors
         * without conversion.
         */
        private String groupId;
        private String id;
        private String label;
        private String name;
        private String openTitleId;
        /**
         * playType reads as 0 when never set, the same as a stored 0.
         */
        private int playType;
        private int provinceId;
        private String questionsTypeEnName;
        /**
         * An int here, so matching it against PaperDetailBean.LibListData.getQuestionsTypeId,
         * which is a String, needs Integer.parseInt or String.valueOf.
         */
        private int questionsTypeId;
        private String questionsTypeName;
        /**
         * seq is stored but not used to order data; sort on getSeq explicitly where order matters.
         */
        private int seq;
        private String shortName;
        private String titleId;

        public int getCityId() {
            return cityId;
        }

        public int getGradeTypeId() {
            return gradeTypeId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getOpenTitleId() {
            return openTitleId;
        }

        public int getPlayType() {
            return playType;
        }


        public int getProvinceId() {
            return provinceId;
        }

        public String getQuestionsTypeEnName() {
            return questionsTypeEnName;
        }

        public int getQuestionsTypeId() {
            return questionsTypeId;
        }

        public String getQuestionsTypeName() {
            return questionsTypeName;
        }

        public int getSeq() {
            return seq;
        }

        public String getShortName() {
            return shortName;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setGradeTypeId(int gradeTypeId) {
            this.gradeTypeId = gradeTypeId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenTitleId(String openTitleId) {
            this.openTitleId = openTitleId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setQuestionsTypeEnName(String questionsTypeEnName) {
            this.questionsTypeEnName = questionsTypeEnName;
        }

        public void setQuestionsTypeId(int questionsTypeId) {
            this.questionsTypeId = questionsTypeId;
        }

        public void setQuestionsTypeName(String questionsTypeName) {
            this.questionsTypeName = questionsTypeName;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }
    }
}
