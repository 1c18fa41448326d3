/*
 * Base for the response beans, holding shared status fields: a state string, a needLogin flag, a
 * note and an optional action. It implements Serializable, so every subclass is serializable too,
 * and ActionInfo implements it as well so a non-null action is written with its owner.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

/**
 * 全局基类
 */
public class BaseBean implements Serializable {

    private String state;
    /**
     * Primitive boolean, so it reads false when the field was never set.
     */
    private boolean needLogin;
    private String note;
    /**
     * Null when no action was set; callers must check it before reading type, url or close.
     */
    private ActionInfo action;


    public ActionInfo getAction() {
        return action;
    }

    public String getNote() {
        return note;
    }

    public String getState() {
        return state;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setAction(ActionInfo action) {
        this.action = action;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static class ActionInfo implements Serializable {
        private String type;
        private String url;
        /**
         * Primitive boolean, so an unset value reads as false.
         */
        private boolean close;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
