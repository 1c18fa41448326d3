/*
 * Pairs a groupId with an optional taskId and is Serializable; the one-argument constructor leaves
 * taskId null, and no no-argument constructor exists.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

public class PaperTag implements Serializable {
    private String groupId;
    private String taskId;

    public PaperTag(String groupId) {
        this.groupId = groupId;
    }
    public PaperTag(String groupId, String taskId) {
        this.groupId = groupId;
        this.taskId = taskId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
