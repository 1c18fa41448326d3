/*
 * Holds a single string under data, which is null until setData is called and is neither parsed
 * nor checked.
 */
package com.galvafen.teacher.core.model.bean;

public class ExportBagScopeBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
