/*
 * Holds a list of the top-level ModuleData type directly under data, not the nested
 * ModuleDataBean.ModuleData.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ModuleContentBean extends BaseBean {

    private List<ModuleData> data;

    public List<ModuleData> getData() {
        return data;
    }

    public void setData(List<ModuleData> data) {
        this.data = data;
    }
}
