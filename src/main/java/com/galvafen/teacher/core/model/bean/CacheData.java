/*
 * Pairs a type string and content string with a Long id; the three-argument constructor fills all
 * of them, while the empty one leaves all three null.
 */
package com.galvafen.teacher.core.model.bean;

public class CacheData {

    private String type;
    /**
     * Capitalized field name, so the setter and constructor assign it without this.
     */
    private String Content;
    /**
     * Boxed Long, so it stays null until an id is assigned.
     */
    private Long id;

    public String getContent() {
        return Content;
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CacheData(Long id, String type, String content) {
        this.id = id;
        this.type = type;
        Content = content;
    }

    public CacheData() {
    }
}
