/*
 * Pairs a text content with a selected flag; the only constructor requires both, and either can be
 * changed later through its setter.
 */
package com.galvafen.teacher.core.model.bean;

public class ClassSelectBean {

    private String content;
    private boolean select;

    public ClassSelectBean(String content, boolean select) {
        this.content = content;
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
