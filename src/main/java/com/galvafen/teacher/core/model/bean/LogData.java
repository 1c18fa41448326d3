/*
 * Holds one log entry as an id, a time text and a content text. The time is kept as a String in
 * whatever form the caller supplies.
 */
package com.galvafen.teacher.core.model.bean;

public class LogData {

    /**
     * A boxed Long, so an entry built with the empty constructor has a null id, not 0.
     */
    private Long beanId;

    private String time;

    private String content;

    /**
     * Fills all three fields at once; the no-argument constructor below leaves them null for
     * setters to fill later.
     */
    public LogData(Long beanId, String time, String content) {
        this.beanId = beanId;
        this.time = time;
        this.content = content;
    }

    public LogData() {
    }

    public Long getBeanId() {
        return this.beanId;
    }

    public String getContent() {
        return this.content;
    }

    public String getTime() {
        return this.time;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
