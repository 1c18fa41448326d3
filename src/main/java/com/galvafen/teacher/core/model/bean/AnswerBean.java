/*
 * Groups a name with a list of answer entries. Unlike most beans here it neither extends BaseBean
 * nor implements Serializable, so it cannot be put in a Bundle as a serializable value. Each
 * AnswerData holds question identifiers, prompt and answer text and several media URLs, all as
 * strings.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

/**
 * 答案详情
 */
public class AnswerBean {

    /**
     * Label for the group; nothing ties it to the entries.
     */
    private String name;
    /**
     * Null until setAnswerData runs; the list keeps the order it was given.
     */
    private List<AnswerData> answerData;

    public List<AnswerData> getAnswerData() {
        return answerData;
    }

    public String getName() {
        return name;
    }

    public void setAnswerData(List<AnswerData> answerData) {
        this.answerData = answerData;
    }

    public void setName(String name) {
        this.name = name;
    }



    /**
     * Static nested so entries can be built without an AnswerBean instance.
     */
    public static class AnswerData{
        private String askTxt;
        private String audioUrl;
        /**
         * Stored as a string, so any arithmetic needs parsing first, and a non-numeric value would
         * fail there, not when it is set.
         */
        private String points;
        /**
         * questionsId and questionsTypeId are kept as separate strings; nothing checks that they
         * belong together.
         */
        private String questionsId;
        private String questionsTypeId;
        /**
         * askUrl, audioUrl, videoUrl and originalUrl are stored without checks, so any of them may
         * be null or empty.
         */
        private String askUrl;
        private String answerTxt;
        private String situation;
        private String videoUrl;
        private String originalUrl;
        private String originalText;
        /**
         * A string code; no fixed set of values is checked.
         */
        private String oralType;
        private String processId;
        /**
         * Independent of askTxt and answerTxt; setting one never updates the others.
         */
        private String showTxt;

        public String getAnswerTxt() {
            return answerTxt;
        }

        public String getAskTxt() {
            return askTxt;
        }

        public String getAskUrl() {
            return askUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getOralType() {
            return oralType;
        }

        public String getOriginalText() {
            return originalText;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public String getPoints() {
            return points;
        }

        public String getProcessId() {
            return processId;
        }

        public String getQuestionsId() {
            return questionsId;
        }

        public String getQuestionsTypeId() {
            return questionsTypeId;
        }

        public String getShowTxt() {
            return showTxt;
        }

        public String getSituation() {
            return situation;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setAnswerTxt(String answerTxt) {
            this.answerTxt = answerTxt;
        }

        public void setAskTxt(String askTxt) {
            this.askTxt = askTxt;
        }

        public void setAskUrl(String askUrl) {
            this.askUrl = askUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setOralType(String oralType) {
            this.oralType = oralType;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }

        public void setQuestionsId(String questionsId) {
            this.questionsId = questionsId;
        }

        public void setQuestionsTypeId(String questionsTypeId) {
            this.questionsTypeId = questionsTypeId;
        }

        public void setShowTxt(String showTxt) {
            this.showTxt = showTxt;
        }

        public void setSituation(String situation) {
            this.situation = situation;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }


    }



}
