/*
 * Flat region record with an id, name, letter, parent id and status flag; it neither extends
 * BaseBean nor implements Serializable, and pid and status read as 0 and false when unset.
 */
package com.galvafen.teacher.core.model.bean;

public class AreaBean {

    private String id;
    private String name;
    private String letter;
    private int pid;
    private boolean status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    public int getPid() {
        return pid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
