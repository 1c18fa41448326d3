/*
 * A serializable holder for one reading type option: a name, a type, a display name, a text and a
 * select flag.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

public class ReadingTypeBean implements Serializable {

    private String name;
    private String type;
    private String showName;
    /**
     * Defaults to false when built with the no-argument constructor.
     */
    private boolean select;
    private String text;

    public ReadingTypeBean() {
    }

    /**
     * Arguments follow the field order, and name, type and showName are three adjacent Strings, so
     * swapping two of them compiles without error and silently stores the wrong values.
     */
    public ReadingTypeBean(String name, String type, String showName, boolean select, String text) {
        this.name = name;
        this.type = type;
        this.showName = showName;
        this.select = select;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isSelect() {
        return select;
    }

    public String getText() {
        return text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setText(String text) {
        this.text = text;
    }
}
