/*
 * Describes one recorded dubbing answer: the audio address and duration of the whole recording,
 * plus one DubbingAnswerSentence per sentence. Each sentence carries its own audio, duration,
 * evaluation result, ids and original and translated text. The class does not extend BaseBean;
 * DubbingUserAnswerBean.DubbingUserAnswerData holds it as its answer. Every member is a plain
 * field accessor with no validation, so null or zero values pass straight through.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class DubbingAnswerDetailBean {

    private String audioURL;
    /**
     * Duration is a primitive double, so an unset value reads 0.0 and looks the same as a real
     * zero length.
     */
    private double duration;
    /**
     * The list reference is stored and returned as given, with no copy and no null check.
     */
    private List<DubbingAnswerSentence> sentenceLibs;

    public String getAudioURL() {
        return audioURL;
    }

    public double getDuration() {
        return duration;
    }

    public List<DubbingAnswerSentence> getSentenceLibs() {
        return sentenceLibs;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setSentenceLibs(List<DubbingAnswerSentence> sentenceLibs) {
        this.sentenceLibs = sentenceLibs;
    }

    public static class DubbingAnswerSentence {

        private String audioURL;
        private double duration;
        /**
         * The evaluation result for this sentence is a ResultMarkBean reference that stays null
         * until it is set.
         */
        private ResultMarkBean evaluatingInfo;
        private String materialId;
        private String originalText;
        private String sentenceId;
        private String translatedText;

        public String getAudioURL() {
            return audioURL;
        }

        public double getDuration() {
            return duration;
        }

        public ResultMarkBean getEvaluatingInfo() {
            return evaluatingInfo;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getOriginalText() {
            return originalText;
        }

        public String getSentenceId() {
            return sentenceId;
        }

        public String getTranslatedText() {
            return translatedText;
        }

        public void setAudioURL(String audioURL) {
            this.audioURL = audioURL;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setEvaluatingInfo(ResultMarkBean evaluatingInfo) {
            this.evaluatingInfo = evaluatingInfo;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setSentenceId(String sentenceId) {
            this.sentenceId = sentenceId;
        }

        public void setTranslatedText(String translatedText) {
            this.translatedText = translatedText;
        }

    }

}
