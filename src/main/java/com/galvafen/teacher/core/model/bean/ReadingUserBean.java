/*
 * Lists users with their reading results. Each ReadingUserData has an id, a name, an overall
 * score, an openReadAnswer flag and a list of ReadingAnswerBean.ReadingAnswerData. Each of those
 * in turn holds an audio address, a score and per-word scores.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ReadingUserBean extends BaseBean {

    private List<ReadingUserData> data;

    public List<ReadingUserData> getData() {
        return data;
    }

    public void setData(List<ReadingUserData> data) {
        this.data = data;
    }

    public static class ReadingUserData {

        private String userId;
        private String userName;
        private String score;
        /**
         * Defaults to false; setOpenReadAnswer changes it on the shared object, so every view of
         * the same list sees the new value.
         */
        private boolean openReadAnswer;
        /**
         * Reuses the answer type from ReadingAnswerBean, so changes there reshape this field too;
         * it stays null until set.
         */
        private List<ReadingAnswerBean.ReadingAnswerData> readingAnswer;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getScore() {
            return score;
        }

        public boolean isOpenReadAnswer() {
            return openReadAnswer;
        }

        public List<ReadingAnswerBean.ReadingAnswerData> getReadingAnswer() {
            return readingAnswer;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setOpenReadAnswer(boolean openReadAnswer) {
            this.openReadAnswer = openReadAnswer;
        }

        public void setReadingAnswer(List<ReadingAnswerBean.ReadingAnswerData> readingAnswer) {
            this.readingAnswer = readingAnswer;
        }
    }
}
