/*
 * Describes one styled span: an int type, start and end positions, and a colour string. Nothing
 * checks that start is at most end or that the colour text parses, so callers applying the style
 * must guard both.
 */
package com.galvafen.teacher.core.model.bean;

public class LabelStyle {

    private int type;
    private int start;
    private int end;
    private String color;

    public int getType() {
        return type;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getColor() {
        return color;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
