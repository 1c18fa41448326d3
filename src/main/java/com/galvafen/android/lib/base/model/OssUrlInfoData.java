/*
 * Links a user and an item to a stored URL, with a flag that marks the URL as new. Values go in
 * through the constructor or the setters and come back through the matching getters.
 */
package com.galvafen.android.lib.base.model;

/**
 * The storage address recorded for one item of a user (OSS_URL_INFO_DATA).
 */
public class OssUrlInfoData {

    /**
     * A boxed key that can be null, unlike the primitive flag below.
     */
    private Long beanId;
    private String userId;
    private String itemId;
    private String ossUrl;
    private boolean isNewUrl;

    public OssUrlInfoData(Long beanId, String userId, String itemId, String ossUrl, boolean isNewUrl) {
        this.beanId = beanId;
        this.userId = userId;
        this.itemId = itemId;
        this.ossUrl = ossUrl;
        this.isNewUrl = isNewUrl;
    }

    public OssUrlInfoData() {
    }

    public Long getBeanId() {
        return this.beanId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getOssUrl() {
        return this.ossUrl;
    }

    /**
     * This getter is named getIsNewUrl rather than isNewUrl, to match the setter setIsNewUrl.
     */
    public boolean getIsNewUrl() {
        return this.isNewUrl;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setIsNewUrl(boolean isNewUrl) {
        this.isNewUrl = isNewUrl;
    }
}
