/*
 * Wraps a FollowBean as the data payload of a BaseBean, with no logic of its own.
 */
package com.galvafen.teacher.core.model.bean;

public class DubbingBean extends BaseBean {

    private FollowBean data;

    public FollowBean getData() {
        return data;
    }

    public void setData(FollowBean data) {
        this.data = data;
    }

}
