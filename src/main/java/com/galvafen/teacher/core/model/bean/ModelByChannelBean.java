/*
 * Carries a list of channel modules in data, each a flat record of names, ids, region, grade,
 * photos, flags and ordering values. The data list starts null and is stored and returned by
 * reference. Within each record the primitive fields read 0 or false when never set, while the
 * boxed and Object fields read null, so a reader has to treat the two groups differently.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ModelByChannelBean extends BaseBean {

    /**
     * Stored and returned as the same list reference; an empty response leaves it null rather than
     * empty.
     */
    private List<ModelByChannelData> data;

    public void setData(List<ModelByChannelData> data) {
        this.data = data;
    }

    public List<ModelByChannelData> getData() {
        return data;
    }

    /**
     * One module record; nothing here checks that the id and name fields belong to the same region
     * or grade as the numeric ids.
     */
    public static class ModelByChannelData {
        private String name;
        /**
         * The numeric ids are primitive ints, so a record with no city, province or grade reads 0
         * for that id.
         */
        private int cityId;
        private String gradeName;
        private String channelKey;
        private String detailPhoto;
        /**
         * Declared as Object, so it can hold any type; a caller must check its runtime type before
         * casting and must handle null.
         */
        private Object lockStatus;
        private String id;
        private int moduleClassify;
        private String remark;
        /**
         * The two boolean flags default to false, so a record that never had them set reads as not
         * published and not free.
         */
        private boolean publish;
        private int gradeId;
        private String cityName;
        private String pid;
        private int publishScopeType;
        private int provinceId;
        private String provinceName;
        /**
         * A primitive int defaulting to 0, so a record without a seq sorts alongside one whose seq
         * is truly 0.
         */
        private int seq;
        private int childrenNum;
        /**
         * Boxed Integer, unlike moduleClassify, so an unset content type reads null, and comparing
         * it with == against another Integer compares references.
         */
        private Integer moduleContentType;
        private String pcDetailPhoto;
        private boolean free;
        private String platformId;
        /**
         * Each picture is its own String, so the main and detail pictures and their pc variants
         * are set and read separately with no fallback between them.
         */
        private String pcMainPhoto;
        private String mainPhoto;

        public String getChannelKey() {
            return channelKey;
        }

        public int getChildrenNum() {
            return childrenNum;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDetailPhoto() {
            return detailPhoto;
        }

        public int getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getId() {
            return id;
        }

        public Object getLockStatus() {
            return lockStatus;
        }

        public String getMainPhoto() {
            return mainPhoto;
        }

        public int getModuleClassify() {
            return moduleClassify;
        }

        public Integer getModuleContentType() {
            return moduleContentType;
        }

        public String getName() {
            return name;
        }

        public String getPcDetailPhoto() {
            return pcDetailPhoto;
        }

        public String getPcMainPhoto() {
            return pcMainPhoto;
        }

        public String getPid() {
            return pid;
        }

        public String getPlatformId() {
            return platformId;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getPublishScopeType() {
            return publishScopeType;
        }

        public String getRemark() {
            return remark;
        }

        public int getSeq() {
            return seq;
        }

        public boolean isFree() {
            return free;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setChannelKey(String channelKey) {
            this.channelKey = channelKey;
        }

        public void setChildrenNum(int childrenNum) {
            this.childrenNum = childrenNum;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDetailPhoto(String detailPhoto) {
            this.detailPhoto = detailPhoto;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLockStatus(Object lockStatus) {
            this.lockStatus = lockStatus;
        }

        public void setMainPhoto(String mainPhoto) {
            this.mainPhoto = mainPhoto;
        }

        public void setModuleClassify(int moduleClassify) {
            this.moduleClassify = moduleClassify;
        }

        public void setModuleContentType(Integer moduleContentType) {
            this.moduleContentType = moduleContentType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPcDetailPhoto(String pcDetailPhoto) {
            this.pcDetailPhoto = pcDetailPhoto;
        }

        public void setPcMainPhoto(String pcMainPhoto) {
            this.pcMainPhoto = pcMainPhoto;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }

        public void setPublishScopeType(int publishScopeType) {
            this.publishScopeType = publishScopeType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }
    }
}
