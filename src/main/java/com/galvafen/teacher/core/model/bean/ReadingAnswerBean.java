/*
 * Carries reading answers. Each ReadingAnswerData has an audio address, an overall score and a
 * list of per-word scores in ListBean, and ReadingUserBean reuses ReadingAnswerData for each
 * user's answers.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ReadingAnswerBean extends BaseBean {

    private List<ReadingAnswerData> data;

    public List<ReadingAnswerData> getData() {
        return data;
    }

    public void setData(List<ReadingAnswerData> data) {
        this.data = data;
    }

    public static class ReadingAnswerData {

        private String audioUrl;
        /**
         * Kept as a String, like the per-word score, so comparing or averaging scores needs
         * parsing and a rule for null or non-numeric text.
         */
        private String score;
        private List<ListBean> list;

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getScore() {
            return score;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row per word: wordName with its own score string.
         */
        public static class ListBean {

            private String wordName;
            private String score;

            public String getWordName() {
                return wordName;
            }

            public String getScore() {
                return score;
            }

            public void setWordName(String wordName) {
                this.wordName = wordName;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
