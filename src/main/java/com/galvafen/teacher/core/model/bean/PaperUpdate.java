/*
 * Carries four String values, moduleId, groupId, progressText and status, set together by the
 * constructor and changeable later through the setters.
 */
package com.galvafen.teacher.core.model.bean;

public class PaperUpdate {

    /**
     * Argument order is moduleId then groupId, the reverse of the field declarations; all four are
     * Strings, so a swapped call still compiles and silently stores the wrong values.
     */
    public PaperUpdate(String moduleId, String groupId, String progressText, String status) {
        this.moduleId = moduleId;
        this.groupId = groupId;
        this.progressText = progressText;
        this.status = status;
    }

    private String groupId;
    private String moduleId;
    private String progressText;
    private String status;

    public String getGroupId() {
        return groupId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getStatus() {
        return status;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
