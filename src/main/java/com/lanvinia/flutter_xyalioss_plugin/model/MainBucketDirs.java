/*
 * Mutable holder of eight directory strings, set together by its one constructor and read or
 * replaced one at a time; a BucketConfigsData carries one as its paths. Nothing is checked or
 * normalised, so a null, empty or slash-ended value comes back exactly as given.
 */
package com.lanvinia.flutter_xyalioss_plugin.model;

/**
 * The directories of the main bucket.
 */
public class MainBucketDirs {

    /**
     * Each field is its own value; pairs such as dubWorks and dubWorksMedia are not derived from
     * one another.
     */
    private String bugTraceLog;
    private String feedbackLog;
    private String feedbackImage;
    private String headPhoto;
    private String dubWorks;
    private String dubWorksMedia;
    private String dubHomeworkInfo;
    private String dubHomeworkMedia;

    /**
     * All eight arguments are Strings in field order, so swapping two neighbours, say feedbackLog
     * and feedbackImage, still compiles and silently stores each under the other's field.
     */
    public MainBucketDirs(String bugTraceLog, String feedbackLog, String feedbackImage, String headPhoto,
                          String dubWorks, String dubWorksMedia, String dubHomeworkInfo, String dubHomeworkMedia) {
        this.bugTraceLog = bugTraceLog;
        this.feedbackLog = feedbackLog;
        this.feedbackImage = feedbackImage;
        this.headPhoto = headPhoto;
        this.dubWorks = dubWorks;
        this.dubWorksMedia = dubWorksMedia;
        this.dubHomeworkInfo = dubHomeworkInfo;
        this.dubHomeworkMedia = dubHomeworkMedia;
    }

    public String getBugTraceLog() {
        return bugTraceLog;
    }

    public String getFeedbackLog() {
        return feedbackLog;
    }

    public String getFeedbackImage() {
        return feedbackImage;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getDubWorks() {
        return dubWorks;
    }

    public String getDubWorksMedia() {
        return dubWorksMedia;
    }

    public String getDubHomeworkInfo() {
        return dubHomeworkInfo;
    }

    public String getDubHomeworkMedia() {
        return dubHomeworkMedia;
    }

    /**
     * A setter replaces only its own field, and every holder of this instance sees the change.
     */
    public void setBugTraceLog(String bugTraceLog) {
        this.bugTraceLog = bugTraceLog;
    }

    public void setFeedbackLog(String feedbackLog) {
        this.feedbackLog = feedbackLog;
    }

    public void setFeedbackImage(String feedbackImage) {
        this.feedbackImage = feedbackImage;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setDubWorks(String dubWorks) {
        this.dubWorks = dubWorks;
    }

    public void setDubWorksMedia(String dubWorksMedia) {
        this.dubWorksMedia = dubWorksMedia;
    }

    public void setDubHomeworkInfo(String dubHomeworkInfo) {
        this.dubHomeworkInfo = dubHomeworkInfo;
    }

    public void setDubHomeworkMedia(String dubHomeworkMedia) {
        this.dubHomeworkMedia = dubHomeworkMedia;
    }
}
