/*
 * Holds a four-level tree of plain data: a list of LibListData records, each with a libList of
 * LibListBean entries, and each of those with a libAnswerList of LibAnswerListBean entries. Each
 * LibAnswerListBean carries one ContentJsonBean and one OralTypeJsonBean. Every member is a field
 * with a getter and setter, and nothing here validates, copies, sorts or converts, so getters
 * return exactly what was set, references included. Unset object fields stay null and unset
 * numbers stay 0, so code walking the tree must null-check each list and nested object before
 * descending. Same-named ids change type between levels, which matters whenever values from two
 * levels are compared.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

/**
 * Adds only the data list on top of whatever BaseBean supplies; no member of BaseBean is
 * overridden here.
 */
public class PaperDetailBean extends BaseBean {


    /**
     * Null until setData is called; an empty list and a null list stay different states, and
     * nothing converts one into the other.
     */
    private List<LibListData> data;

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean's contents.
     */
    public List<LibListData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<LibListData> data) {
        this.data = data;
    }

    /**
     * One top-level record; being static nested, it can be created without a PaperDetailBean
     * instance and is named PaperDetailBean.LibListData elsewhere.
     */
    public static class LibListData {
        /**
         * Declared as String here, while PaperQuestionsBean stores questionsTypeId as int, so
         * matching the two needs an explicit conversion such as Integer.parseInt or
         * String.valueOf.
         */
        private String questionsTypeId;

        /**
         * Ids at this level are Strings, whereas LibListBean below keeps cityId, provinceId,
         * gradeTypeId and unitTypeId as int; compare across levels only after converting, for
         * example the text "12" to the int 12 with Integer.parseInt, which throws on null or empty
         * text.
         */
        private String cityId;
        /**
         * Timestamps are held as raw Strings with no parsing or format check, so sorting by them
         * is plain text ordering unless the caller parses them first.
         */
        private String createAt;
        private String creator;
        private String gradeTypeId;
        private String id;
        /**
         * One of two ints at this level; both read as 0 when never set, which cannot be told apart
         * from a stored 0.
         */
        private int materialTypeId;
        private String name;
        /**
         * Stored independently of libList; nothing ties num to libList.size(), so the two can
         * disagree.
         */
        private int num;
        private String shortName;


        private String provinceId;

        private String remark;
        /**
         * ContentJsonBean further down has its own titleId; the two are separate fields, and
         * setting one leaves the other unchanged.
         */
        private String titleId;
        private String unitTypeId;
        private String updateAt;
        /**
         * Second level of the tree; null until setLibList runs, and each LibListBean in it carries
         * its own libAnswerList.
         */
        private List<LibListBean> libList;

        public String getCityId() {
            return cityId;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreator() {
            return creator;
        }

        public String getGradeTypeId() {
            return gradeTypeId;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the live list reference; callers iterating it should null-check first because
         * the field starts null.
         */
        public List<LibListBean> getLibList() {
            return libList;
        }

        public int getMaterialTypeId() {
            return materialTypeId;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getQuestionsTypeId() {
            return questionsTypeId;
        }

        public String getRemark() {
            return remark;
        }

        public String getShortName() {
            return shortName;
        }

        public String getTitleId() {
            return titleId;
        }

        public String getUnitTypeId() {
            return unitTypeId;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setGradeTypeId(String gradeTypeId) {
            this.gradeTypeId = gradeTypeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the list by reference, and the LibListBean items are not copied either, so edits
         * to an item show through every holder of that list.
         */
        public void setLibList(List<LibListBean> libList) {
            this.libList = libList;
        }

        public void setMaterialTypeId(int materialTypeId) {
            this.materialTypeId = materialTypeId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setQuestionsTypeId(String questionsTypeId) {
            this.questionsTypeId = questionsTypeId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public void setUnitTypeId(String unitTypeId) {
            this.unitTypeId = unitTypeId;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        /**
         * Second-level entry, reached as PaperDetailBean.LibListData.LibListBean; static nesting
         * means no enclosing instance is needed to create one.
         */
        public static class LibListBean {

            /**
             * cityId and provinceId are ints here, unlike the String ids one level up; an unset
             * value reads as 0.
             */
            private int cityId;
            private int provinceId;
            private String createAt;
            private String creator;
            private int gradeTypeId;
            private String id;
            private int materialTypeId;
            private String name;
            /**
             * score is an int while OralTypeJsonBean.points is a String; nothing here sums points
             * into score or checks one against the other.
             */
            private int score;
            private String templateId;
            private int unitTypeId;
            private String updateAt;
            /**
             * Third level of the tree; null until setLibAnswerList is called.
             */
            private List<LibAnswerListBean> libAnswerList;

            public int getCityId() {
                return cityId;
            }


            public String getCreateAt() {
                return createAt;
            }

            public String getCreator() {
                return creator;
            }

            public int getGradeTypeId() {
                return gradeTypeId;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns the same list that was set, not a copy, so removing an answer through it
             * removes it from this entry.
             */
            public List<LibAnswerListBean> getLibAnswerList() {
                return libAnswerList;
            }

            public int getMaterialTypeId() {
                return materialTypeId;
            }

            public String getName() {
                return name;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public int getScore() {
                return score;
            }

            public String getTemplateId() {
                return templateId;
            }

            public int getUnitTypeId() {
                return unitTypeId;
            }

            public String getUpdateAt() {
                return updateAt;
            }


            public void setCityId(int cityId) {
                this.cityId = cityId;
            }


            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setGradeTypeId(int gradeTypeId) {
                this.gradeTypeId = gradeTypeId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLibAnswerList(List<LibAnswerListBean> libAnswerList) {
                this.libAnswerList = libAnswerList;
            }

            public void setMaterialTypeId(int materialTypeId) {
                this.materialTypeId = materialTypeId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public void setUnitTypeId(int unitTypeId) {
                this.unitTypeId = unitTypeId;
            }

            public void setUpdateAt(String updateAt) {
                this.updateAt = updateAt;
            }

            /**
             * Third-level entry, reached as
             * PaperDetailBean.LibListData.LibListBean.LibAnswerListBean, holding one item's text
             * fields and its two nested objects.
             */
            public static class LibAnswerListBean {
                /**
                 * content and contentJson are independent fields; setContent does not touch
                 * contentJson or the reverse, so code that updates one must update the other
                 * itself if both are read later.
                 */
                private String content;

                private ContentJsonBean contentJson;
                private String createAt;
                private String id;
                private String name;
                /**
                 * oralType and oralTypeJson are likewise independent; each setter writes only its
                 * own field.
                 */
                private String oralType;
                private OralTypeJsonBean oralTypeJson;
                /**
                 * processTypeId is a String here but an int in ContentJsonBean, so the two need
                 * conversion before comparison.
                 */
                private String processTypeId;
                /**
                 * Only stored; nothing in this class checks it against the id of the enclosing
                 * LibListBean.
                 */
                private String questionLibId;
                /**
                 * seq is stored but never used to order libAnswerList, which keeps whatever order
                 * the setter received; sort on getSeq explicitly where order matters.
                 */
                private int seq;
                private String updateAt;

                public String getContent() {
                    return content;
                }

                public ContentJsonBean getContentJson() {
                    return contentJson;
                }

                public String getCreateAt() {
                    return createAt;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getOralType() {
                    return oralType;
                }

                public OralTypeJsonBean getOralTypeJson() {
                    return oralTypeJson;
                }

                public String getProcessTypeId() {
                    return processTypeId;
                }

                public String getQuestionLibId() {
                    return questionLibId;
                }

                public int getSeq() {
                    return seq;
                }

                public String getUpdateAt() {
                    return updateAt;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setContentJson(ContentJsonBean contentJson) {
                    this.contentJson = contentJson;
                }

                public void setCreateAt(String createAt) {
                    this.createAt = createAt;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOralType(String oralType) {
                    this.oralType = oralType;
                }

                public void setOralTypeJson(OralTypeJsonBean oralTypeJson) {
                    this.oralTypeJson = oralTypeJson;
                }

                public void setProcessTypeId(String processTypeId) {
                    this.processTypeId = processTypeId;
                }

                public void setQuestionLibId(String questionLibId) {
                    this.questionLibId = questionLibId;
                }

                public void setSeq(int seq) {
                    this.seq = seq;
                }

                public void setUpdateAt(String updateAt) {
                    this.updateAt = updateAt;
                }

                /**
                 * Fourth-level object, one per LibAnswerListBean, and null until setContentJson
                 * runs on that entry.
                 */
                public static class ContentJsonBean {

                    /**
                     * Kept as a String, so any numeric use needs a parse that throws on empty or
                     * non-numeric text.
                     */
                    private String afterTitleAudioWarit;
                    private String audioTxt;
                    /**
                     * Stored as given; no URL check or encoding happens in this class.
                     */
                    private String audioURL;
                    private int processTypeId;
                    private String showTitleName;
                    private String showTxt;
                    /**
                     * showType and timeType read as 0 when never set, the same as a stored 0.
                     */
                    private int showType;
                    private int timeType;
                    private String titleId;
                    private String titleName;

                    public String getAfterTitleAudioWarit() {
                        return afterTitleAudioWarit;
                    }

                    public String getAudioTxt() {
                        return audioTxt;
                    }

                    public String getAudioURL() {
                        return audioURL;
                    }

                    public int getProcessTypeId() {
                        return processTypeId;
                    }

                    public String getShowTitleName() {
                        return showTitleName;
                    }

                    public String getShowTxt() {
                        return showTxt;
                    }

                    public int getShowType() {
                        return showType;
                    }

                    public int getTimeType() {
                        return timeType;
                    }

                    public String getTitleId() {
                        return titleId;
                    }

                    public String getTitleName() {
                        return titleName;
                    }

                    public void setAfterTitleAudioWarit(String afterTitleAudioWarit) {
                        this.afterTitleAudioWarit = afterTitleAudioWarit;
                    }

                    public void setAudioTxt(String audioTxt) {
                        this.audioTxt = audioTxt;
                    }

                    public void setAudioURL(String audioURL) {
                        this.audioURL = audioURL;
                    }

                    public void setProcessTypeId(int processTypeId) {
                        this.processTypeId = processTypeId;
                    }

                    public void setShowTitleName(String showTitleName) {
                        this.showTitleName = showTitleName;
                    }

                    public void setShowTxt(String showTxt) {
                        this.showTxt = showTxt;
                    }

                    public void setShowType(int showType) {
                        this.showType = showType;
                    }

                    public void setTimeType(int timeType) {
                        this.timeType = timeType;
                    }

                    public void setTitleId(String titleId) {
                        this.titleId = titleId;
                    }

                    public void setTitleName(String titleName) {
                        this.titleName = titleName;
                    }
                }

                /**
                 * Fourth-level object next to ContentJsonBean; every field here is a String,
                 * points included.
                 */
                public static class OralTypeJsonBean {

                    private String answerTxt;
                    private String id;
                    private String name;
                    /**
                     * points is text, so summing needs parsing, for example
                     * Double.parseDouble("2.5") gives 2.5, while a null or empty value throws
                     * instead.
                     */
                    private String points;
                    /**
                     * The underscore name appears in both accessors, getQuest_ans and
                     * setQuest_ans, so renaming the field means renaming both.
                     */
                    private String quest_ans;
                    private String refText;

                    public String getAnswerTxt() {
                        return answerTxt;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPoints() {
                        return points;
                    }

                    public String getQuest_ans() {
                        return quest_ans;
                    }

                    public String getRefText() {
                        return refText;
                    }

                    public void setAnswerTxt(String answerTxt) {
                        this.answerTxt = answerTxt;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setPoints(String points) {
                        this.points = points;
                    }

                    public void setQuest_ans(String quest_ans) {
                        this.quest_ans = quest_ans;
                    }

                    public void setRefText(String refText) {
                        this.refText = refText;
                    }
                }
            }
        }
    }
}
