/*
 * Holds a page of feedback entries under data.pageContents. Each entry has an id, its content, a
 * photos string, a creation time, and an optional reply text with its reply time. Every field is a
 * String: photos holds one text value rather than a list, and the times are never parsed.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class FeedbackHistoryBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<Feedback> pageContents;

        public List<Feedback> getPageContents() {
            return pageContents;
        }

        public void setPageContents(List<Feedback> pageContents) {
            this.pageContents = pageContents;
        }

        public static class Feedback {

            private String id;
            private String content;
            /**
             * A single String, not a list, so any splitting into separate photo references is done
             * by the caller.
             */
            private String photos;
            private String createAt;
            /**
             * replyContent and replyTime stay null on an entry whose reply was never set, and
             * nothing here checks that the two are set together.
             */
            private String replyContent;
            private String replyTime;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getPhotos() {
                return photos;
            }

            public String getCreateAt() {
                return createAt;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setPhotos(String photos) {
                this.photos = photos;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }
        }
    }
}
