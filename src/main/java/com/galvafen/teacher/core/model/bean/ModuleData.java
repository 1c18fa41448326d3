/*
 * Describes one module with an id, a name, a select flag and its list of paper-module entries. It
 * implements Serializable but declares no serialVersionUID. A whole instance serializes only if
 * the element type of that list is serializable too.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleData implements Serializable {

    private String id;
    private String name;
    private boolean select;
    private List<PaperModuleBean.PaperModuleData.PaperModuleListBean> paperModuleList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public List<PaperModuleBean.PaperModuleData.PaperModuleListBean> getPaperModuleList() {
        return paperModuleList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setPaperModuleList(List<PaperModuleBean.PaperModuleData.PaperModuleListBean> paperModuleList) {
        this.paperModuleList = paperModuleList;
    }
}
