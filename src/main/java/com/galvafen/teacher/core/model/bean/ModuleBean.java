/*
 * Describes one selectable module entry with a name, id, picture value, optional task type and a
 * selection flag. The two constructors differ only in whether they set the task type, and
 * selection state changes only through the setter.
 */
package com.galvafen.teacher.core.model.bean;

public class ModuleBean {
    private String moduleName;
    private String taskType;
    /**
     * An int, not a String like the other references here; the class only stores it and gives it
     * no meaning of its own.
     */
    private int picture;
    /**
     * Starts false in both constructors; only setSelect changes it.
     */
    private boolean select;
    private String id;

    /**
     * Sets every field except select.
     */
    public ModuleBean(String moduleName, String id, int picture, String taskType){
        this.moduleName=moduleName;
        this.id=id;
        this.picture=picture;
        this.taskType=taskType;
    }

    /**
     * Leaves taskType null, so getTaskType returns null for modules built this way until
     * setTaskType is called.
     */
    public ModuleBean(String moduleName, String id, int picture){
        this.moduleName=moduleName;
        this.id=id;
        this.picture=picture;
    }

    public String getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getPicture() {
        return picture;
    }

    public String getTaskType() {
        return taskType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
