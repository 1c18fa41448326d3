/*
 * Holds one sentence-level answer: an audio URL, a ResultMarkBean in ext, a numeric score and the
 * sentence id.
 */
package com.galvafen.teacher.core.model.bean;

public class FollowAnswerBean {

    private String audioUrl;
    private ResultMarkBean ext;
    /**
     * A primitive double that starts at 0.0, so an unset score reads the same as a real score of
     * zero.
     */
    private double score;
    private String sentenceId;

    public String getAudioUrl() {
        return audioUrl;
    }

    public ResultMarkBean getExt() {
        return ext;
    }

    public double getScore() {
        return score;
    }

    public String getSentenceId() {
        return sentenceId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setExt(ResultMarkBean ext) {
        this.ext = ext;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
    }
}
