/*
 * Models an answer report as a tree. The report carries an overall accuracy, a name, a time and a
 * list of titles; each title holds written items, each written item holds library entries, and
 * each entry may hold select options. Titles, written items and library entries each repeat an id,
 * a double accuracy and a String score, and nothing here derives one level's figures from
 * another's. Callers walk the tree through the list getters, and any of those lists is null until
 * its setter runs.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class WriteAnswerBean {

    /**
     * Accuracy is a double at every level, but the score fields below are Strings, so any
     * arithmetic on a score needs parsing first.
     */
    private double accuracy;
    private String name;
    private String time;
    private List<TitleListAnswerBean> titleList;

    public double getAccuracy() {
        return accuracy;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public List<TitleListAnswerBean> getTitleList() {
        return titleList;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleList(List<TitleListAnswerBean> titleList) {
        this.titleList = titleList;
    }

    /**
     * Static nested, so it needs no outer instance. Neither it nor WriteAnswerBean implements
     * Serializable, while the three levels nested under it each declare it themselves.
     */
    public static class TitleListAnswerBean {

        private double accuracy;
        private String id;
        private String score;
        private String type;
        /**
         * The setter keeps the caller's list by reference, as do all list setters in this tree.
         */
        private List<WrittenListAnswerBean> writtenList;

        public double getAccuracy() {
            return accuracy;
        }

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getType() {
            return type;
        }

        public List<WrittenListAnswerBean> getWrittenList() {
            return writtenList;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWrittenList(List<WrittenListAnswerBean> writtenList) {
            this.writtenList = writtenList;
        }

        /**
         * One written item: an id, an accuracy and a score, plus its library entries.
         */
        public static class WrittenListAnswerBean implements Serializable {

            private double accuracy;
            private String id;
            private String score;
            private List<LibListAnswerBean> libList;

            public double getAccuracy() {
                return accuracy;
            }

            public String getId() {
                return id;
            }


            public String getScore() {
                return score;
            }

            public List<LibListAnswerBean> getLibList() {
                return libList;
            }

            public void setAccuracy(double accuracy) {
                this.accuracy = accuracy;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLibList(List<LibListAnswerBean> libList) {
                this.libList = libList;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * The deepest level that carries figures: alongside id, accuracy and score it holds
             * both a fillText string and a list of select options.
             */
            public static class LibListAnswerBean implements Serializable {

                private double accuracy;
                private String fillText;
                private String id;
                /**
                 * The field is named isTrue but its accessors are isTrue() and setTrue(), so
                 * JavaBeans-style tools see a property called true, while field-based mappers key
                 * on isTrue.
                 */
                private boolean isTrue;
                private String name;
                private String score;
                private List<SelectOption> selectOptionList;


                public double getAccuracy() {
                    return accuracy;
                }

                public String getFillText() {
                    return fillText;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getScore() {
                    return score;
                }

                public List<SelectOption> getSelectOptionList() {
                    return selectOptionList;
                }

                public boolean isTrue() {
                    return isTrue;
                }

                public void setAccuracy(double accuracy) {
                    this.accuracy = accuracy;
                }

                public void setFillText(String fillText) {
                    this.fillText = fillText;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setSelectOptionList(List<SelectOption> selectOptionList) {
                    this.selectOptionList = selectOptionList;
                }

                /**
                 * The parameter is aTrue, so the assignment to the field needs no this.
                 */
                public void setTrue(boolean aTrue) {
                    isTrue = aTrue;
                }

                /**
                 * Unlike every level above it, a select option has no accuracy or score of its
                 * own.
                 */
                public static class SelectOption implements Serializable {
                    /**
                     * answer : string
                     * id : string
                     * isTrue : true
                     */

                    private String answer;
                    private String id;
                    /**
                     * Same naming split as in LibListAnswerBean: the field is isTrue, while the
                     * property seen through isTrue() and setTrue() is true.
                     */
                    private boolean isTrue;

                    public String getAnswer() {
                        return answer;
                    }

                    public String getId() {
                        return id;
                    }

                    public boolean isTrue() {
                        return isTrue;
                    }

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setTrue(boolean aTrue) {
                        isTrue = aTrue;
                    }
                }
            }
        }
    }
}
