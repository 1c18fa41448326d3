/*
 * Lists users' dubbing answers as the data of a BaseBean. Each DubbingUserAnswerData names the
 * user, item and video, and keeps a score, a total score, an info address and a practice type. It
 * also holds the full recorded answer as a DubbingAnswerDetailBean, which carries the per-sentence
 * results.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class DubbingUserAnswerBean extends BaseBean {

    /**
     * The field has no access modifier, so code in the same package can read or replace the list
     * directly without the getter or setter.
     */
    List<DubbingUserAnswerData> data;

    public List<DubbingUserAnswerData> getData() {
        return data;
    }

    public void setData(List<DubbingUserAnswerData> data) {
        this.data = data;
    }

    public static class DubbingUserAnswerData {

        private DubbingAnswerDetailBean answer;
        private String infoUrl;
        private String itemId;
        /**
         * Score and total score are strings, so any arithmetic or comparison needs parsing first,
         * and parsing fails on a non-numeric value.
         */
        private String score;
        private String totalScore;
        private String userId;
        private String userName;
        private String videoId;
        /**
         * The practice type is a free string, and no set of allowed values is enforced here.
         */
        private String videoPracticeType;

        public DubbingAnswerDetailBean getAnswer() {
            return answer;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public String getItemId() {
            return itemId;
        }

        public String getScore() {
            return score;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoPracticeType() {
            return videoPracticeType;
        }

        public void setAnswer(DubbingAnswerDetailBean answer) {
            this.answer = answer;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoPracticeType(String videoPracticeType) {
            this.videoPracticeType = videoPracticeType;
        }

    }

}
