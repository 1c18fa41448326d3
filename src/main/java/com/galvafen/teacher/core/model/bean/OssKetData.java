/*
 * Groups an endpoint and a refresh URL with three bucket names and a MainBucketDirsData holder for
 * the main bucket's directories. There are two constructors: the full one fills every field from
 * its arguments, and the empty one leaves every field null. A row built either way is read back
 * through the same getters.
 */
package com.galvafen.teacher.core.model.bean;

import com.galvafen.teacher.core.model.bean.MainBucketDirsData;

/**
 * The object-storage settings the server hands out (getOssParam), kept as one row in OSS_KET_DATA.
 */
public class OssKetData {

    /**
     * A boxed Long, so it stays null until set rather than reading 0 as a primitive long would.
     */
    private Long beanId;
    private String endpoint;
    private String ossRefreshUrl;
    private String mainBucketName;
    private String answerInfoBucketName;
    private String answerMediaBucketName;
    /**
     * Held by reference, and the getter returns the same MainBucketDirsData object, so changes
     * made through it show in this instance.
     */
    private MainBucketDirsData mainBucketDirs;

    /**
     * Arguments map one to one onto the fields in declaration order. Swapping two of the three
     * bucket-name strings still compiles, because they share a type.
     */
    public OssKetData(Long beanId, String endpoint, String ossRefreshUrl, String mainBucketName, String answerInfoBucketName, String answerMediaBucketName, MainBucketDirsData mainBucketDirs) {
        this.beanId = beanId;
        this.endpoint = endpoint;
        this.ossRefreshUrl = ossRefreshUrl;
        this.mainBucketName = mainBucketName;
        this.answerInfoBucketName = answerInfoBucketName;
        this.answerMediaBucketName = answerMediaBucketName;
        this.mainBucketDirs = mainBucketDirs;
    }

    /**
     * Leaves every field null so the fields can be filled one at a time through the setters.
     */
    public OssKetData() {
    }

    public Long getBeanId() {
        return this.beanId;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public String getOssRefreshUrl() {
        return this.ossRefreshUrl;
    }

    public String getMainBucketName() {
        return this.mainBucketName;
    }

    public String getAnswerInfoBucketName() {
        return this.answerInfoBucketName;
    }

    public String getAnswerMediaBucketName() {
        return this.answerMediaBucketName;
    }

    public MainBucketDirsData getMainBucketDirs() {
        return this.mainBucketDirs;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setOssRefreshUrl(String ossRefreshUrl) {
        this.ossRefreshUrl = ossRefreshUrl;
    }

    public void setMainBucketName(String mainBucketName) {
        this.mainBucketName = mainBucketName;
    }

    public void setAnswerInfoBucketName(String answerInfoBucketName) {
        this.answerInfoBucketName = answerInfoBucketName;
    }

    public void setAnswerMediaBucketName(String answerMediaBucketName) {
        this.answerMediaBucketName = answerMediaBucketName;
    }

    public void setMainBucketDirs(MainBucketDirsData mainBucketDirs) {
        this.mainBucketDirs = mainBucketDirs;
    }
}
