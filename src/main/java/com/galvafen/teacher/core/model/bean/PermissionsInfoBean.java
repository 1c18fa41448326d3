/*
 * Holds the text for one permission as three independent strings: permissionName, a display name
 * and an explanation. Unlike most beans here it does not extend BaseBean, so it carries only these
 * fields.
 */
package com.galvafen.teacher.core.model.bean;

public class PermissionsInfoBean {

    private String permissionName;
    private String name;
    private String explain;

    public String getPermissionName() {
        return permissionName;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
