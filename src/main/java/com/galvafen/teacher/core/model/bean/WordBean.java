/*
 * Holds a list of words, each a WordData with its spelling, translation, two phonetic marks, two
 * pronunciation values, a paraphrase and six answer lists. Each answer list (word, phonetic, read,
 * spell, mean, listen) has a boolean flag whose name matches it, but nothing in this class links a
 * flag to its list. The flags and the select flag are plain mutable state changed only through
 * their setters. Translate is a separate holder for a name, a pos and a translation, and WordData
 * does not refer to it.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class WordBean extends BaseBean {
    /**
     * The list is stored and returned by reference, so changes a caller makes to the result of
     * getData() show up in this bean.
     */
    private List<WordData> data;

    public List<WordData> getData() {
        return data;
    }

    public void setData(List<WordData> data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing WordBean and can be built on its own; it declares
     * Serializable itself because that is not inherited from the outer class. Java serialization
     * of a WordData also writes every AnswerResultBean.DataBean in its lists, so that type must be
     * Serializable too.
     */
    public static class WordData implements Serializable {
        private String id;

        private String name;
        private String translate;
        private String usaSoundmark;
        private String enSoundmark;
        private String usaPronunciation;

        private String enPronunciation;

        /**
         * Like every boolean flag here, select defaults to false, and every String and list
         * defaults to null until its setter runs.
         */
        private boolean select;

        /**
         * Each of the six answer lists stays null until its setter is called, so callers must
         * check for null before iterating; the setter keeps the caller's list object, so later
         * edits to that list change this word.
         */
        private List<AnswerResultBean.DataBean> answerWordList;

        private List<AnswerResultBean.DataBean> answerPhoneticList;

        private List<AnswerResultBean.DataBean> answerReadList;

        private List<AnswerResultBean.DataBean> answerSpellList;

        private List<AnswerResultBean.DataBean> answerMeanList;

        private List<AnswerResultBean.DataBean> answerListenList;

        private String paraphrase;

        /**
         * The flag fields carry an is prefix, but their accessors are isOpenXxxAnswer() and
         * setOpenXxxAnswer(). JavaBeans-style tools therefore see a property such as
         * openListenAnswer, while field-based mappers see isOpenListenAnswer, so renaming either
         * side changes which key those tools use.
         */
        private boolean isOpenListenAnswer;

        private boolean isOpenReadAnswer;

        private boolean isOpenPhoneticAnswer;

        private boolean isOpenWordAnswer;

        private boolean isOpenSpellAnswer;

        private boolean isOpenMeanAnswer;

        public List<AnswerResultBean.DataBean> getAnswerListenList() {
            return answerListenList;
        }

        public List<AnswerResultBean.DataBean> getAnswerMeanList() {
            return answerMeanList;
        }

        public List<AnswerResultBean.DataBean> getAnswerPhoneticList() {
            return answerPhoneticList;
        }

        public List<AnswerResultBean.DataBean> getAnswerReadList() {
            return answerReadList;
        }

        public List<AnswerResultBean.DataBean> getAnswerSpellList() {
            return answerSpellList;
        }

        public List<AnswerResultBean.DataBean> getAnswerWordList() {
            return answerWordList;
        }

        public String getEnPronunciation() {
            return enPronunciation;
        }

        public String getEnSoundmark() {
            return enSoundmark;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParaphrase() {
            return paraphrase;
        }

        public String getTranslate() {
            return translate;
        }

        public String getUsaPronunciation() {
            return usaPronunciation;
        }

        public String getUsaSoundmark() {
            return usaSoundmark;
        }

        public boolean isOpenListenAnswer() {
            return isOpenListenAnswer;
        }

        public boolean isOpenMeanAnswer() {
            return isOpenMeanAnswer;
        }

        public boolean isOpenPhoneticAnswer() {
            return isOpenPhoneticAnswer;
        }

        public boolean isOpenReadAnswer() {
            return isOpenReadAnswer;
        }

        public boolean isOpenSpellAnswer() {
            return isOpenSpellAnswer;
        }

        public boolean isOpenWordAnswer() {
            return isOpenWordAnswer;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAnswerListenList(List<AnswerResultBean.DataBean> answerListenList) {
            this.answerListenList = answerListenList;
        }

        public void setAnswerMeanList(List<AnswerResultBean.DataBean> answerMeanList) {
            this.answerMeanList = answerMeanList;
        }

        public void setAnswerPhoneticList(List<AnswerResultBean.DataBean> answerPhoneticList) {
            this.answerPhoneticList = answerPhoneticList;
        }

        public void setAnswerReadList(List<AnswerResultBean.DataBean> answerReadList) {
            this.answerReadList = answerReadList;
        }

        public void setAnswerSpellList(List<AnswerResultBean.DataBean> answerSpellList) {
            this.answerSpellList = answerSpellList;
        }

        public void setAnswerWordList(List<AnswerResultBean.DataBean> answerWordList) {
            this.answerWordList = answerWordList;
        }

        public void setEnPronunciation(String enPronunciation) {
            this.enPronunciation = enPronunciation;
        }

        public void setEnSoundmark(String enSoundmark) {
            this.enSoundmark = enSoundmark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The parameter name differs from the field, so the assignment can omit this.
         */
        public void setOpenListenAnswer(boolean openListenAnswer) {
            isOpenListenAnswer = openListenAnswer;
        }

        public void setOpenMeanAnswer(boolean openMeanAnswer) {
            isOpenMeanAnswer = openMeanAnswer;
        }

        public void setOpenPhoneticAnswer(boolean openPhoneticAnswer) {
            isOpenPhoneticAnswer = openPhoneticAnswer;
        }

        public void setOpenReadAnswer(boolean openReadAnswer) {
            isOpenReadAnswer = openReadAnswer;
        }

        public void setOpenSpellAnswer(boolean openSpellAnswer) {
            isOpenSpellAnswer = openSpellAnswer;
        }

        public void setOpenWordAnswer(boolean openWordAnswer) {
            isOpenWordAnswer = openWordAnswer;
        }

        public void setParaphrase(String paraphrase) {
            this.paraphrase = paraphrase;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        public void setUsaPronunciation(String usaPronunciation) {
            this.usaPronunciation = usaPronunciation;
        }

        public void setUsaSoundmark(String usaSoundmark) {
            this.usaSoundmark = usaSoundmark;
        }
    }

    /**
     * Unlike WordData it has no lists or flags, only three strings. Like WordData, it is static
     * and declares Serializable on its own.
     */
    public static class Translate implements Serializable {
        private String name;

        private String pos;

        private String translate;

        public String getName() {
            return name;
        }

        public String getPos() {
            return pos;
        }

        public String getTranslate() {
            return translate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }
    }
}
