/*
 * Pairs a path string with an untyped item, so whoever reads getItem must cast it to the type the
 * writer stored.
 */
package com.galvafen.teacher.core.model.bean;

public class FlutterRouteArgumentsBean {

    private Object item;
    private String path;

    public Object getItem() {
        return item;
    }

    public String getPath() {
        return path;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
