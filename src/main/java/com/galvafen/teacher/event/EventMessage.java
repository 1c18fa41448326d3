/*
 * Holds a string tag and an optional payload, both set in the constructor with no setters;
 * EventHelper posts it on the bus.
 */
package com.galvafen.teacher.event;

public class EventMessage {
    private String tag;
    private Object data;

    public EventMessage(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public Object getData() {
        return this.data;
    }

    public String getTag() {
        return tag;
    }
}
