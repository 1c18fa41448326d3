/*
 * Mutable record of one stored answer: a boxed id, three identifying strings and the answer text,
 * filled by the full constructor or field by field after the empty one.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin.model;

/**
 * One stored answer of the answer-paper plugin (ANSWER_DATA); data holds its JSON.
 */
public class AnswerData {

    /**
     * A boxed Long, so it can be null; the empty constructor leaves it and every other field null.
     */
    private Long beanId;
    private String type;
    private String answerId;
    private String userId;
    /**
     * Kept as a plain string; nothing here parses or checks it.
     */
    private String data;

    public AnswerData(Long beanId, String type, String answerId, String userId, String data) {
        this.beanId = beanId;
        this.type = type;
        this.answerId = answerId;
        this.userId = userId;
        this.data = data;
    }

    public AnswerData() {
    }

    public Long getBeanId() {
        return this.beanId;
    }

    public String getType() {
        return this.type;
    }

    public String getAnswerId() {
        return this.answerId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getData() {
        return this.data;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setData(String data) {
        this.data = data;
    }
}
