/*
 * Holds one log record: a database key plus its time, level, tag, message text and optional stack
 * trace, all kept as strings except the key. Values are set through the full constructor or the
 * setters, read back one by one, or joined into one text block by toLogString.
 */
package com.galvafen.android.lib.base.model;

/**
 * One log record of the log database (LOG_DATA).
 */
public class LogData {

    /**
     * A boxed Long, so unlike a primitive long it can hold null.
     */
    private Long beanId;
    private String time;
    private String content;
    private String level;
    private String tag;
    /**
     * Stack trace text; null means none, and toLogString then adds no extra line for it.
     */
    private String stacks;

    public LogData(Long beanId, String time, String content, String level, String tag, String stacks) {
        this.beanId = beanId;
        this.time = time;
        this.content = content;
        this.level = level;
        this.tag = tag;
        this.stacks = stacks;
    }

    public LogData() {
    }

    public Long getBeanId() {
        return this.beanId;
    }

    public String getTime() {
        return this.time;
    }

    public String getContent() {
        return this.content;
    }

    public String getLevel() {
        return this.level;
    }

    public String getTag() {
        return this.tag;
    }

    public String getStacks() {
        return this.stacks;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStacks(String stacks) {
        this.stacks = stacks;
    }

    /**
     * The record as one text block: time, level and tag, then the content and the stack if any.
     */
    public String toLogString() {
        // For example, time "10:00", level "E", tag "Net", content "fail" and a null stack give
        // "10:00 E Net:\nfail". A null time, level, tag or content prints as the word "null",
        // because Java string concatenation does that.
        return time + " " + level + " " + tag + ":\n" + content + (stacks == null ? "" : "\n" + stacks);
    }
}
