/*
 * Carries the material for a dubbing exercise as the data of a BaseBean: a cover image address, a
 * video address and the list of sentences to dub. Each Sentences entry ties an id and a material
 * id to its original and translated text and to a begin and end time. Every member is a bare
 * getter or setter, so calls can come in any order and nothing is checked.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class DubbingDetailsBean extends BaseBean {

    private DubbingDetailsData data;

    public DubbingDetailsData getData() {
        return data;
    }

    public void setData(DubbingDetailsData data) {
        this.data = data;
    }

    public static class DubbingDetailsData {

        private String coverUrl;
        /**
         * The list keeps whatever order the setter received; nothing here sorts it by begin time.
         */
        private List<Sentences> sentences;
        private String videoUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public List<Sentences> getSentences() {
            return sentences;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setSentences(List<Sentences> sentences) {
            this.sentences = sentences;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }


        /**
         * Each instance holds the fields of a single sentence, despite the plural class name.
         */
        public static class Sentences {

            private String id;
            private String materialId;
            private String originalText;
            /**
             * Begin and end are independent doubles with no check that begin does not come after
             * end, and both read 0.0 until set.
             */
            private double sectionBeginTime;
            private double sectionEndTime;
            private String translatedText;

            public String getId() {
                return id;
            }

            public String getMaterialId() {
                return materialId;
            }

            public String getOriginalText() {
                return originalText;
            }

            public double getSectionBeginTime() {
                return sectionBeginTime;
            }

            public double getSectionEndTime() {
                return sectionEndTime;
            }

            public String getTranslatedText() {
                return translatedText;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public void setOriginalText(String originalText) {
                this.originalText = originalText;
            }

            public void setSectionBeginTime(double sectionBeginTime) {
                this.sectionBeginTime = sectionBeginTime;
            }

            public void setSectionEndTime(double sectionEndTime) {
                this.sectionEndTime = sectionEndTime;
            }

            public void setTranslatedText(String translatedText) {
                this.translatedText = translatedText;
            }

        }

    }

}
