/*
 * Holds a dubbing answer: a nested DubbingAnswerData with one info string, the address of the
 * dubbed audio, and a list of FollowAnswerBean entries, one per sentence, all inside a BaseBean.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class DubbingAnswerBean extends BaseBean {

    private DubbingAnswerData data;
    private String dubAudioUrl;
    /**
     * The setter stores the caller's list itself rather than a copy, so later edits to that list
     * also appear through getSentences.
     */
    private List<FollowAnswerBean> sentences;

    public DubbingAnswerData getData() {
        return data;
    }

    public String getDubAudioUrl() {
        return dubAudioUrl;
    }

    public List<FollowAnswerBean> getSentences() {
        return sentences;
    }

    public void setData(DubbingAnswerData data) {
        this.data = data;
    }

    public void setDubAudioUrl(String dubAudioUrl) {
        this.dubAudioUrl = dubAudioUrl;
    }

    public void setSentences(List<FollowAnswerBean> sentences) {
        this.sentences = sentences;
    }

    public static class DubbingAnswerData {

        private String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

    }

}
