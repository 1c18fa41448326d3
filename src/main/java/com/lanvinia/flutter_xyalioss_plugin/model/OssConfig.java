/*
 * Plain settings holder: a refresh address, a top-level endpoint and a map of BucketConfigsData,
 * each of which may carry a MainBucketDirs. OssConfig's own fields start null and are stored
 * exactly as set.
 */
package com.lanvinia.flutter_xyalioss_plugin.model;

import java.util.Map;

/**
 * Object-storage settings handed to the plugin: the token refresh address, the endpoint and the
 * buckets by name.
 */
public class OssConfig {

    private String ossRefreshUrl;
    private String endPoint;
    /**
     * Keyed by bucket name; the setter keeps the map reference itself, so later changes to that
     * map show through getBucketConfigs.
     */
    private Map<String, BucketConfigsData> bucketConfigs;

    public String getOssRefreshUrl() {
        return ossRefreshUrl;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public Map<String, BucketConfigsData> getBucketConfigs() {
        return bucketConfigs;
    }

    public void setOssRefreshUrl(String ossRefreshUrl) {
        this.ossRefreshUrl = ossRefreshUrl;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setBucketConfigs(Map<String, BucketConfigsData> bucketConfigs) {
        this.bucketConfigs = bucketConfigs;
    }

    public static class BucketConfigsData {

        private String bucketName;
        /**
         * A bucket's own endpoint, held apart from OssConfig.endPoint; nothing here picks between
         * the two.
         */
        private String endpoint;
        private MainBucketDirs paths;

        /**
         * Sets name and endpoint only; paths stays null until setPaths runs.
         */
        public BucketConfigsData(String bucketName, String endpoint) {
            this.bucketName = bucketName;
            this.endpoint = endpoint;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public MainBucketDirs getPaths() {
            return paths;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setPaths(MainBucketDirs paths) {
            this.paths = paths;
        }
    }
}
