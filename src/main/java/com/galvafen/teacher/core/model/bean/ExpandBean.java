/*
 * Carries one ExpandData record as the data of a BaseBean. ExpandData gathers ids, names, text and
 * library content, a translation, an audio address, material, resource, unit and version. It also
 * holds region ids, a grade type, a type with a list of ReadingTypeBean entries, a total score,
 * creator and update fields, and three boolean flags. It implements Serializable and otherwise has
 * only field accessors, with no validation or derived values.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class ExpandBean extends BaseBean {

    private ExpandData data;

    public ExpandData getData() {
        return data;
    }

    public void setData(ExpandData data) {
        this.data = data;
    }

    /**
     * Java serialization walks every field, including the elements of typeList, so each field's
     * type has to be serializable for serialization to succeed.
     */
    public static class ExpandData implements Serializable {

        private String audioUrl;
        private String cityId;
        /**
         * content and libContent are separate strings, and nothing here derives one from the
         * other.
         */
        private String content;
        /**
         * createAt, updateAt, creator and updator are stored as given; this class never stamps or
         * updates them itself.
         */
        private String createAt;
        private String creator;
        /**
         * gradeType is an int with no range check, and it reads 0 until set.
         */
        private int gradeType;
        private String id;
        private String libContent;
        private String material;
        private String name;
        /**
         * provinceId and cityId are independent strings, and nothing checks that the city belongs
         * to the province.
         */
        private String provinceId;
        /**
         * questionsLabel and type are free strings with no fixed set of allowed values here.
         */
        private String questionsLabel;
        private String resource;
        /**
         * selectAll, selected and showContent are mutable flags read through is-prefixed getters.
         * They start false, and nothing here links selectAll to selected.
         */
        private boolean selectAll;
        private boolean selected;
        private String shortName;
        private boolean showContent;
        /**
         * totalScore is an int, unlike the string or double scores in the other beans, so a
         * fractional score cannot be held.
         */
        private int totalScore;
        private String translate;
        private String type;
        /**
         * The typeList reference is stored and returned directly, so a change made through either
         * the caller's list or the getter's result shows in the other.
         */
        private List<ReadingTypeBean> typeList;
        private String unit;
        private String updateAt;
        private String updator;
        /**
         * version is a plain string with no format check.
         */
        private String version;

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getCityId() {
            return cityId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreator() {
            return creator;
        }

        public int getGradeType() {
            return gradeType;
        }

        public String getId() {
            return id;
        }

        public String getLibContent() {
            return libContent;
        }

        public String getMaterial() {
            return material;
        }

        public String getName() {
            return name;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getQuestionsLabel() {
            return questionsLabel;
        }

        public String getResource() {
            return resource;
        }

        public String getShortName() {
            return shortName;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public String getTranslate() {
            return translate;
        }

        public String getType() {
            return type;
        }

        public List<ReadingTypeBean> getTypeList() {
            return typeList;
        }

        public String getUnit() {
            return unit;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public String getUpdator() {
            return updator;
        }

        public String getVersion() {
            return version;
        }

        public boolean isSelectAll() {
            return selectAll;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isShowContent() {
            return showContent;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setGradeType(int gradeType) {
            this.gradeType = gradeType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLibContent(String libContent) {
            this.libContent = libContent;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setQuestionsLabel(String questionsLabel) {
            this.questionsLabel = questionsLabel;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setShowContent(boolean showContent) {
            this.showContent = showContent;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeList(List<ReadingTypeBean> typeList) {
            this.typeList = typeList;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setUpdator(String updator) {
            this.updator = updator;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }

}
