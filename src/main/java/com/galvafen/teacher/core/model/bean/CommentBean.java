/*
 * Wraps a list of Data entries in a BaseBean subclass; each entry holds a title, an expression, a
 * showText, an exStatus and an open flag.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class CommentBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String title;
        private String expression;
        private String showText;
        private String exStatus;
        /**
         * A plain boolean that defaults to false, so each entry starts with open false until
         * setOpen(true) is called; it is the only field here not held as a string.
         */
        private boolean open;

        public String getTitle() {
            return title;
        }

        public String getExpression() {
            return expression;
        }

        public String getShowText() {
            return showText;
        }

        public String getExStatus() {
            return exStatus;
        }

        public boolean isOpen() {
            return open;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setExStatus(String exStatus) {
            this.exStatus = exStatus;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
