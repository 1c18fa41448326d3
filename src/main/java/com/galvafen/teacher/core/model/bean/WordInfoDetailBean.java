/*
 * Holds one word's scoring outcome: an id and a name, a double score, an audio URL string and a
 * ResultMarkBean.ResultBean result, all mutable through plain getters and setters.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;

public class WordInfoDetailBean implements Serializable {
    /**
     * The class is Serializable, so Java serialization also writes this field, and
     * ResultMarkBean.ResultBean must be Serializable unless the field is null.
     */
    private ResultMarkBean.ResultBean result;

    /**
     * The score is 0.0 until setScore runs, so an unset score cannot be told apart from a real
     * zero.
     */
    private double score;

    private String audioUrl;

    private String wordId;

    private String wordName;

    public String getAudioUrl() {
        return audioUrl;
    }

    public ResultMarkBean.ResultBean getResult() {
        return result;
    }

    public double getScore() {
        return score;
    }

    public String getWordId() {
        return wordId;
    }

    public String getWordName() {
        return wordName;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setResult(ResultMarkBean.ResultBean result) {
        this.result = result;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }
}
