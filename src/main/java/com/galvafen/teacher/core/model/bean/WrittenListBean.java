/*
 * Models one written-exercise entry for a list that mixes row kinds: getItemType turns the string
 * type into the int that MultiItemEntity reports as the item type. Each entry holds descriptive
 * strings, a list of Picture files, Topic labels, a list of LibListBean sub-items that each pair a
 * ChoiceBean question with an AnswerTypeBean answer, and StatisticsAnswerInfo answer statistics
 * that can nest under string keys. Every class here implements Serializable, so the whole tree can
 * be written to a stream as long as the lists and maps placed in it are serializable too.
 */
package com.galvafen.teacher.core.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WrittenListBean implements Serializable, MultiItemEntity {

    private String id;
    private String pid;
    private String name;
    /**
     * type must hold a decimal integer string or be null, because getItemType parses it.
     */
    private String type;
    private String content;
    private String resume;
    private String translate;
    private String writeLibType;
    private String writeLibTypeName;
    private String difficultyName;
    private String difficultyColor;
    /**
     * frequency and totalScore are primitives and read as 0 and 0.0 when never set.
     */
    private int frequency;
    private double totalScore;
    /**
     * select is plain mutable state on this object, changed only through setSelect, and it travels
     * with the entry when serialized.
     */
    private boolean select;
    /**
     * Null until setList is called; holds Picture items, each only a file URL.
     */
    private List<Picture> list;
    private List<Topic> topicList;
    private List<LibListBean> libList;
    /**
     * Null unless set; see StatisticsAnswerInfo for its nested per-key layout.
     */
    private StatisticsAnswerInfo statisticsAnswerInfo;

    @Override
    public int getItemType() {
        // A null type yields 0 and a value such as "3" yields 3, while a blank or non-numeric
        // string such as "a" makes Integer.parseInt throw NumberFormatException; the string is
        // parsed again on every call rather than cached.
        return type == null ? 0 : Integer.parseInt(type);
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getResume() {
        return resume;
    }

    public String getTranslate() {
        return translate;
    }

    public String getWriteLibType() {
        return writeLibType;
    }

    public String getWriteLibTypeName() {
        return writeLibTypeName;
    }

    public String getDifficultyName() {
        return difficultyName;
    }

    public String getDifficultyColor() {
        return difficultyColor;
    }

    public int getFrequency() {
        return frequency;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public boolean isSelect() {
        return select;
    }

    public List<Picture> getList() {
        return list;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public List<LibListBean> getLibList() {
        return libList;
    }

    public StatisticsAnswerInfo getStatisticsAnswerInfo() {
        return statisticsAnswerInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The string given here is what getItemType later parses, so it decides the item type number
     * this entry reports.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setWriteLibType(String writeLibType) {
        this.writeLibType = writeLibType;
    }

    public void setWriteLibTypeName(String writeLibTypeName) {
        this.writeLibTypeName = writeLibTypeName;
    }

    public void setDifficultyName(String difficultyName) {
        this.difficultyName = difficultyName;
    }

    public void setDifficultyColor(String difficultyColor) {
        this.difficultyColor = difficultyColor;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Only stores this entry's flag; no other entry is cleared, so single selection across a list
     * must be kept by the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setList(List<Picture> list) {
        this.list = list;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public void setLibList(List<LibListBean> libList) {
        this.libList = libList;
    }

    public void setStatisticsAnswerInfo(StatisticsAnswerInfo statisticsAnswerInfo) {
        this.statisticsAnswerInfo = statisticsAnswerInfo;
    }

    /**
     * The write-lib type ("1" to "8") picks the row layout.
     */
    public static class Picture implements Serializable {

        /**
         * A single URL string kept as given, serializable so it travels with the enclosing entry.
         */
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

    public static class Topic implements Serializable {

        /**
         * Topic carries only a label; it is reused for the entry's topicList and for the exam
         * point lists of ChoiceBean and AnswerTypeBean.
         */
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }

    /**
     * One sub-item of an entry: its own id, type and index, a contentModel string, and a question
     * part (titleType, a ChoiceBean) paired with an answer part (answerType, an AnswerTypeBean);
     * either part stays null if never set.
     */
    public static class LibListBean implements Serializable {

        private String id;
        private String type;
        /**
         * Primitive, reading 0 when never set, so a real first position and a missing one look the
         * same.
         */
        private int index;
        private String contentModel;
        private ChoiceBean titleType;
        private AnswerTypeBean answerType;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }

        public String getContentModel() {
            return contentModel;
        }

        public ChoiceBean getTitleType() {
            return titleType;
        }

        public AnswerTypeBean getAnswerType() {
            return answerType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setContentModel(String contentModel) {
            this.contentModel = contentModel;
        }

        public void setTitleType(ChoiceBean titleType) {
            this.titleType = titleType;
        }

        public void setAnswerType(AnswerTypeBean answerType) {
            this.answerType = answerType;
        }

        /**
         * Holds the question side: text, an answer string, source, passage and translation, exam
         * points, and the list of options to choose from.
         */
        public static class ChoiceBean implements Serializable {

            private String text;
            /**
             * This answer string is stored apart from each option's boolean answer flag, and
             * nothing here keeps the two in agreement.
             */
            private String answer;
            private String source;
            private String passage;
            private String translate;
            private List<Topic> examPointList;
            /**
             * Null until set; each option has an id, text, an optional file URL and its answer
             * flag.
             */
            private List<OptionsTypeListBean> optionsTypeList;

            public String getText() {
                return text;
            }

            public String getAnswer() {
                return answer;
            }

            public String getSource() {
                return source;
            }

            public String getPassage() {
                return passage;
            }

            public String getTranslate() {
                return translate;
            }

            public List<Topic> getExamPointList() {
                return examPointList;
            }

            public List<OptionsTypeListBean> getOptionsTypeList() {
                return optionsTypeList;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setPassage(String passage) {
                this.passage = passage;
            }

            public void setTranslate(String translate) {
                this.translate = translate;
            }

            public void setExamPointList(List<Topic> examPointList) {
                this.examPointList = examPointList;
            }

            public void setOptionsTypeList(List<OptionsTypeListBean> optionsTypeList) {
                this.optionsTypeList = optionsTypeList;
            }

            public static class OptionsTypeListBean implements Serializable {

                private String id;
                private String text;
                private String fileUrl;
                /**
                 * Primitive, so an option whose flag was never set reads as false, that is, not
                 * marked as the answer.
                 */
                private boolean answer;

                public String getId() {
                    return id;
                }

                public String getText() {
                    return text;
                }

                public String getFileUrl() {
                    return fileUrl;
                }

                public boolean isAnswer() {
                    return answer;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }

                public void setAnswer(boolean answer) {
                    this.answer = answer;
                }
            }
        }

        /**
         * Holds the answer side: text, source, translation, a list of answer strings and its own
         * exam points; unlike ChoiceBean it has no options.
         */
        public static class AnswerTypeBean implements Serializable {

            private String text;
            private String source;
            private String translate;
            /**
             * A list of plain strings, so several answers can be stored; null if never set.
             */
            private List<String> answers;
            private List<Topic> examPointList;

            public String getText() {
                return text;
            }

            public String getSource() {
                return source;
            }

            public String getTranslate() {
                return translate;
            }

            public List<String> getAnswers() {
                return answers;
            }

            public List<Topic> getExamPointList() {
                return examPointList;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setTranslate(String translate) {
                this.translate = translate;
            }

            public void setAnswers(List<String> answers) {
                this.answers = answers;
            }

            public void setExamPointList(List<Topic> examPointList) {
                this.examPointList = examPointList;
            }
        }
    }

    /**
     * Gathers answer statistics: an index, an accuracy string, four string lists (done, not done,
     * right, wrong), a map from a key to the strings chosen under it, and statisticsMap, which
     * nests further StatisticsAnswerInfo objects under string keys.
     */
    public static class StatisticsAnswerInfo implements Serializable {

        private int index;
        /**
         * accuracy stays a string; any percentage arithmetic needs parsing it first.
         */
        private String accuracy;
        private List<String> donePle;
        private List<String> notDonePle;
        private List<String> rightPle;
        private List<String> wrongPle;
        /**
         * Maps a string key to the list of strings recorded for it; the map and its lists are
         * stored by reference, not copied.
         */
        private Map<String, List<String>> chooseAnswer;
        /**
         * Recursive: each value is another StatisticsAnswerInfo with its own maps, so the
         * structure can nest to any depth and code walking it must stop at null maps; a walk that
         * recurses into every value would never end if the map held the object itself.
         */
        private Map<String, StatisticsAnswerInfo> statisticsMap;

        public int getIndex() {
            return index;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public List<String> getDonePle() {
            return donePle;
        }

        public List<String> getNotDonePle() {
            return notDonePle;
        }

        public List<String> getRightPle() {
            return rightPle;
        }

        public List<String> getWrongPle() {
            return wrongPle;
        }

        public Map<String, List<String>> getChooseAnswer() {
            return chooseAnswer;
        }

        public Map<String, StatisticsAnswerInfo> getStatisticsMap() {
            return statisticsMap;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public void setDonePle(List<String> donePle) {
            this.donePle = donePle;
        }

        public void setNotDonePle(List<String> notDonePle) {
            this.notDonePle = notDonePle;
        }

        public void setRightPle(List<String> rightPle) {
            this.rightPle = rightPle;
        }

        public void setWrongPle(List<String> wrongPle) {
            this.wrongPle = wrongPle;
        }

        public void setChooseAnswer(Map<String, List<String>> chooseAnswer) {
            this.chooseAnswer = chooseAnswer;
        }

        public void setStatisticsMap(Map<String, StatisticsAnswerInfo> statisticsMap) {
            this.statisticsMap = statisticsMap;
        }
    }
}
