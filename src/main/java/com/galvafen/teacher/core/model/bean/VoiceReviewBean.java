/*
 * Holds one String, voiceUrl, stored and returned as given and null until set.
 */
package com.galvafen.teacher.core.model.bean;

public class VoiceReviewBean extends BaseBean {

    private String voiceUrl;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
