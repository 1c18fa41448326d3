package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

/**
 * A label (key) and the value it stands for, as the pickers and filters show them. The value is
 * a String or a number; getValueStr gives it as text.
 */
public class KeyValue implements Serializable {

    public String key;
    public Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getValueStr() {
        return value == null ? null : String.valueOf(value);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
