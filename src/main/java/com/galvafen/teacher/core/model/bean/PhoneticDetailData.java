/*
 * Models one phonetic group as a three-level tree: the group has an id and a name and holds
 * AlphabetListBean entries, and each of those holds WordListBean words. Each word carries two
 * soundmark strings and two pronunciation strings, one pair for each variant named en and usa.
 * PhoneticDetailBean wraps a list of these groups, and PhoneticInfoBean wraps a single one.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class PhoneticDetailData {

    private String id;
    private String name;
    /**
     * Null until set, and the nested word lists may also be null, so walking the group, alphabet
     * and word levels needs a check at each step.
     */
    private List<AlphabetListBean> alphabetList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AlphabetListBean> getAlphabetList() {
        return alphabetList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlphabetList(List<AlphabetListBean> alphabetList) {
        this.alphabetList = alphabetList;
    }

    public static class AlphabetListBean {

        private String name;
        private List<WordListBean> wordList;

        public String getName() {
            return name;
        }

        public List<WordListBean> getWordList() {
            return wordList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWordList(List<WordListBean> wordList) {
            this.wordList = wordList;
        }

        /**
         * Static nested class, so words can be built without an AlphabetListBean instance.
         */
        public static class WordListBean {

            private String name;
            /**
             * Soundmark and pronunciation are kept separately for each of en and usa: four
             * independent strings with no fallback from one variant to the other.
             */
            private String enSoundmark;
            private String usaSoundmark;
            private String enPronunciation;
            private String usaPronunciation;

            public String getName() {
                return name;
            }

            public String getEnSoundmark() {
                return enSoundmark;
            }

            public String getUsaSoundmark() {
                return usaSoundmark;
            }

            public String getEnPronunciation() {
                return enPronunciation;
            }

            public String getUsaPronunciation() {
                return usaPronunciation;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setEnSoundmark(String enSoundmark) {
                this.enSoundmark = enSoundmark;
            }

            public void setUsaSoundmark(String usaSoundmark) {
                this.usaSoundmark = usaSoundmark;
            }

            public void setEnPronunciation(String enPronunciation) {
                this.enPronunciation = enPronunciation;
            }

            public void setUsaPronunciation(String usaPronunciation) {
                this.usaPronunciation = usaPronunciation;
            }
        }
    }
}
