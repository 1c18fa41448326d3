/*
 * Plain holder for a group's id, name and studentCount, plus a select flag kept only on this
 * object; it does not extend BaseBean.
 */
package com.galvafen.teacher.core.model.bean;

public class StudentGroupBean {

    private String id;
    private String name;
    /**
     * studentCount is a string, so summing or comparing counts needs parsing first.
     */
    private String studentCount;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
