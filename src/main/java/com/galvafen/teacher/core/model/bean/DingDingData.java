/*
 * Holds a message as a msgtype string and a nested Text carrying the content; both stay null until
 * set.
 */
package com.galvafen.teacher.core.model.bean;

public class DingDingData {

    private String msgtype;
    private Text text;

    public String getMsgtype() {
        return msgtype;
    }

    public Text getText() {
        return text;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public static class Text {

        private String content;

        /**
         * The only constructor takes the content, so a Text cannot be created empty.
         */
        public Text(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
