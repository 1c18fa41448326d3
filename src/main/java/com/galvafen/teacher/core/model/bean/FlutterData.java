/*
 * Groups a host string, a set of request header values and a UserData object into one holder, with
 * RequestPublicHeaders nested as a second holder of eight string header values. Both classes only
 * store and return what is set; nothing here builds, validates or sends the values. Unlike most
 * beans in this package, it does not extend BaseBean.
 */
package com.galvafen.teacher.core.model.bean;

public class FlutterData {

    private String host;
    /**
     * Null until setRequestPublicHeaders is called; the nested object is held by reference, so
     * later changes made through another reference to it show up here too.
     */
    private RequestPublicHeaders requestPublicHeaders;
    private UserData userData;

    public String getHost() {
        return host;
    }

    public RequestPublicHeaders getRequestPublicHeaders() {
        return requestPublicHeaders;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setRequestPublicHeaders(RequestPublicHeaders requestPublicHeaders) {
        this.requestPublicHeaders = requestPublicHeaders;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Static nested, so an instance can be created without an enclosing FlutterData; every field
     * starts null.
     */
    public static class RequestPublicHeaders {
        private String apps;
        private String authToken;
        private String belong;
        private String device;
        private String machine;
        private String osVersion;
        private String release;
        private String udid;

        public String getApps() {
            return apps;
        }

        public String getAuthToken() {
            return authToken;
        }

        public String getBelong() {
            return belong;
        }

        public String getDevice() {
            return device;
        }

        public String getMachine() {
            return machine;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public String getRelease() {
            return release;
        }

        public String getUdid() {
            return udid;
        }

        public void setApps(String apps) {
            this.apps = apps;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public void setBelong(String belong) {
            this.belong = belong;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setMachine(String machine) {
            this.machine = machine;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }
    }
}
