/*
 * Holds one date entry as two strings, date and dateInfo, plus two flags, expire and select, that
 * start as false and change only through their setters; the class does not derive expire from
 * date.
 */
package com.galvafen.teacher.core.model.bean;

public class TaskDateBean {
    private String date;
    private String dateInfo;
    private boolean expire;
    private boolean select;

    public String getDate() {
        return this.date;
    }

    public String getDateInfo() {
        return this.dateInfo;
    }

    public boolean isExpire() {
        return this.expire;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
