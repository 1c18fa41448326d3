/*
 * Describes one follow-along item with media URLs, descriptive text, grading fields, download
 * state and several lists, on top of BaseBean. Its sentences sit in a list of the nested
 * FollowSentenceBean, each carrying play, recording, listen and progress state next to its text
 * and timing strings. ExplainBean adds guide text and two lists of the nested VocabularyListBean.
 * Every class here only stores and returns values: setters keep the given references without
 * copying, and nothing checks ranges, formats or nulls.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class FollowBean extends BaseBean {


    private String audioUrl;
    private String backAudioUrl;
    private String cityId;
    private String classify;
    private String content;
    private String createAt;
    private String creator;
    /**
     * Primitive int, so an unset difficulty reads as 0 and cannot be told apart from a real 0.
     */
    private int difficult;
    /**
     * Kept as a String rather than a number, so any arithmetic or comparison on progress needs
     * parsing first; for example "42" must be converted before it can be compared with another
     * number.
     */
    private String downloadProgress;    // 缓存任务进度
    /**
     * Also a String, so status values are compared as text; no set of allowed values is declared
     * in this class.
     */
    private String downloadStatus;      // 任务状态
    private ExplainBean explain;
    /**
     * Like difficult, an int that reads 0 when the value is never set.
     */
    private int gradeType;
    private String id;
    private String info;
    private String introduce;
    /**
     * The element type is reused from DubbingLabelBean's nested classes, so a change to that class
     * changes what this list holds.
     */
    private List<DubbingLabelBean.DubbingLabelData.DictListBean> labelList;
    private String libContent;
    /**
     * Ordered list of sentences in whatever order the setter received; each sentence's seq field
     * is separate from its index here, and nothing keeps the two in step.
     */
    private List<FollowSentenceBean> list;
    private String material;
    private String name;
    private String passageType;
    private String photoUrl;
    private String questionsLabel;
    /**
     * provinceId is an int while cityId is a String, so the two location ids need different
     * handling when compared or passed on.
     */
    private int provinceId;
    private String resource;
    /**
     * The score is text while totalScore below is a double, so comparing or summing them needs the
     * string parsed first, e.g. "85.5" becomes 85.5.
     */
    private String score;
    private String shortName;
    /**
     * Defaults to 0, so items that never had seq set all share position 0 in any sort by this
     * field.
     */
    private int seq;
    private String teacherAssignCount;
    private String theme;
    /**
     * Primitive double starting at 0.0 when unset.
     */
    private double totalScore;
    private String translate;
    private String type;
    private String unit;
    private String updateAt;
    private String updator;

    /**
     * Holds StudentData entries as given; it is null until set, so callers iterating it must
     * handle null.
     */
    private List<StudentData> userList;
    private String version;
    private String videoUrl;

    /**
     * Getters return fields directly, including the live lists and nested bean references, so a
     * caller that modifies a returned list changes this bean's state.
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBackAudioUrl() {
        return backAudioUrl;
    }

    public String getCityId() {
        return cityId;
    }

    public String getClassify() {
        return classify;
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCreator() {
        return creator;
    }

    public int getDifficult() {
        return difficult;
    }

    public String getDownloadProgress() {
        return downloadProgress;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public ExplainBean getExplain() {
        return explain;
    }

    public int getGradeType() {
        return gradeType;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<DubbingLabelBean.DubbingLabelData.DictListBean> getLabelList() {
        return labelList;
    }

    public String getLibContent() {
        return libContent;
    }

    public List<FollowSentenceBean> getList() {
        return list;
    }

    public String getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public String getPassageType() {
        return passageType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getQuestionsLabel() {
        return questionsLabel;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getResource() {
        return resource;
    }

    public String getScore() {
        return score;
    }


    public int getSeq() {
        return seq;
    }

    public String getShortName() {
        return shortName;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getTeacherAssignCount() {
        return teacherAssignCount;
    }

    public String getTheme() {
        return theme;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getTranslate() {
        return translate;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public String getUpdator() {
        return updator;
    }

    public List<StudentData> getUserList() {
        return userList;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Setters assign without checks or copies; passing null clears a value.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBackAudioUrl(String backAudioUrl) {
        this.backAudioUrl = backAudioUrl;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public void setDownloadProgress(String downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setExplain(ExplainBean explain) {
        this.explain = explain;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLabelList(List<DubbingLabelBean.DubbingLabelData.DictListBean> labelList) {
        this.labelList = labelList;
    }

    public void setLibContent(String libContent) {
        this.libContent = libContent;
    }

    /**
     * The caller's list becomes this bean's list, so adding or removing sentences through the
     * caller's reference afterwards is visible through getList.
     */
    public void setList(List<FollowSentenceBean> list) {
        this.list = list;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassageType(String passageType) {
        this.passageType = passageType;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setQuestionsLabel(String questionsLabel) {
        this.questionsLabel = questionsLabel;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTeacherAssignCount(String teacherAssignCount) {
        this.teacherAssignCount = teacherAssignCount;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Accepts any double, including negatives or NaN; nothing bounds it.
     */
    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setUserList(List<StudentData> userList) {
        this.userList = userList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * One sentence with its text, audio URL, timing strings, translation and seq, plus state
     * fields. A new instance has all four state ints at 0 and isAnswer false, so by the meanings
     * noted on those fields it starts stopped, not recording and unlit, with progress 0.
     */
    public static class FollowSentenceBean {

        /**
         * Under JavaBean naming, the accessor pair isAnswer and setAnswer names this property
         * answer rather than isAnswer, which matters to any tool that maps properties by accessor
         * name.
         */
        private boolean isAnswer;

        /**
         * 播放状态 0：停止；1：播放中
         */
        private int playStatus;
        /**
         * 录音状态 0：停止；1：录音中
         */
        private int recordingStatus;
        /**
         * 听音状态 0：未点亮；1：点亮
         */
        private int listenStatus;
        /**
         * 跟读进度
         */
        private int progress;
        private String audioTxt;
        private String audioURL;
        /**
         * beginTime, endTime and time are Strings; no parsing and no ordering between begin and
         * end is enforced, so a caller treating them as times must convert them first.
         */
        private String beginTime;
        private String endTime;
        private String id;
        /**
         * An int order value defaulting to 0, independent of the sentence's index in the enclosing
         * list.
         */
        private int seq;
        private String time;
        private String translate;

        /**
         * Returns false until setAnswer(true) is called.
         */
        public boolean isAnswer() {
            return isAnswer;
        }

        public String getAudioTxt() {
            return audioTxt;
        }

        public String getAudioURL() {
            return audioURL;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public int getSeq() {
            return seq;
        }

        public String getTime() {
            return time;
        }

        public String getTranslate() {
            return translate;
        }

        /**
         * The status getters return raw ints; values other than the 0 and 1 described on the
         * fields are stored and returned unchanged, because the setters accept any int.
         */
        public int getListenStatus() {
            return listenStatus;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public int getProgress() {
            return progress;
        }

        public int getRecordingStatus() {
            return recordingStatus;
        }

        public void setAnswer(boolean answer) {
            isAnswer = answer;
        }

        public void setAudioTxt(String audioTxt) {
            this.audioTxt = audioTxt;
        }

        public void setAudioURL(String audioURL) {
            this.audioURL = audioURL;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setListenStatus(int listenStatus) {
            this.listenStatus = listenStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        /**
         * Stores any int, including negatives or values past whatever total the caller uses; no
         * clamping happens here.
         */
        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setRecordingStatus(int recordingStatus) {
            this.recordingStatus = recordingStatus;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }
    }

    /**
     * Held in FollowBean.explain: guide texts, an audio URL, a state string, a repeatAfterId and
     * two vocabulary lists of the same element type.
     */
    public static class ExplainBean {

        private String audioUrl;
        /**
         * Shares VocabularyListBean with vocabularyList, so entries in both lists have the same
         * shape and are told apart only by which field holds them.
         */
        private List<VocabularyListBean> beyondVocabularyList;
        private String createAt;
        private String creator;
        private String guideReading;
        private String guideThinking;
        private String id;
        /**
         * A String id with no link to FollowBean.id enforced here; matching the two is up to the
         * caller.
         */
        private String repeatAfterId;
        private String state;
        private String updateAt;
        private String updator;
        private List<VocabularyListBean> vocabularyList;

        public String getAudioUrl() {
            return audioUrl;
        }

        public List<VocabularyListBean> getBeyondVocabularyList() {
            return beyondVocabularyList;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreator() {
            return creator;
        }

        public String getGuideReading() {
            return guideReading;
        }

        public String getGuideThinking() {
            return guideThinking;
        }

        public String getId() {
            return id;
        }

        public String getRepeatAfterId() {
            return repeatAfterId;
        }

        public String getState() {
            return state;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public String getUpdator() {
            return updator;
        }

        public List<VocabularyListBean> getVocabularyList() {
            return vocabularyList;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setBeyondVocabularyList(List<VocabularyListBean> beyondVocabularyList) {
            this.beyondVocabularyList = beyondVocabularyList;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setGuideReading(String guideReading) {
            this.guideReading = guideReading;
        }

        public void setGuideThinking(String guideThinking) {
            this.guideThinking = guideThinking;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRepeatAfterId(String repeatAfterId) {
            this.repeatAfterId = repeatAfterId;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setUpdator(String updator) {
            this.updator = updator;
        }

        public void setVocabularyList(List<VocabularyListBean> vocabularyList) {
            this.vocabularyList = vocabularyList;
        }

        /**
         * One vocabulary entry: id, word name, introduction and translation, all Strings that
         * start null.
         */
        public static class VocabularyListBean {

            private String id;
            private String introduce;
            private String translate;
            private String wordName;

            public String getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getTranslate() {
                return translate;
            }

            public String getWordName() {
                return wordName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setTranslate(String translate) {
                this.translate = translate;
            }

            public void setWordName(String wordName) {
                this.wordName = wordName;
            }
        }
    }
}
