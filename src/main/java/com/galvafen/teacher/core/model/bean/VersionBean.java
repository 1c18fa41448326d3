/*
 * Carries three Strings, lastVersion, update and url, each set and read directly. No version
 * comparison or URL handling happens here, so callers must do both and allow for null.
 */
package com.galvafen.teacher.core.model.bean;

public class VersionBean extends BaseBean {

    private String lastVersion;
    private String update;
    private String url;

    public String getLastVersion() {
        return lastVersion;
    }

    public String getUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
