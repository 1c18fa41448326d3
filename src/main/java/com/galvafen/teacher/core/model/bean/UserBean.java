package com.galvafen.teacher.core.model.bean;

/**
 * Wraps a single UserData object in data, which is null until setData is called.
 */
public class UserBean extends BaseBean {

    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }
}
