/*
 * Wraps one listen-and-read material, reached through data, then Data, then
 * ListenReadMaterialPracticeData, which in turn holds the material's media, texts, counters, its
 * related materials and its timed sections. Every level is a plain holder with getters and setters
 * and does no checking, so an absent level stays null and a caller must null-check each step of
 * that chain. Boxed counters read null when never set, while the primitive timing fields read 0.0.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ListenReadMaterialPracticeBean extends BaseBean {
  /**
   * Null until set, so getData().getListenReadMaterialPracticeData() throws NullPointerException
   * on a response with no data.
   */
  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public static class Data {
    private ListenReadMaterialPracticeData listenReadMaterialPracticeData;

    public ListenReadMaterialPracticeData getListenReadMaterialPracticeData() {
      return listenReadMaterialPracticeData;
    }

    public void setListenReadMaterialPracticeData(ListenReadMaterialPracticeData listenReadMaterialPracticeData) {
      this.listenReadMaterialPracticeData = listenReadMaterialPracticeData;
    }

    /**
     * The material itself: media reference and type, cover, original and translated texts,
     * counters, plus the related materials and the sections that cut the media into timed parts.
     */
    public static class ListenReadMaterialPracticeData {
      /**
       * The counters are boxed Integers, so an unset count is null; unboxing one into an int, for
       * example in arithmetic, then throws NullPointerException.
       */
      private Integer collectNum;
      private String coverPicture;
      /**
       * A primitive double, so an unset duration reads 0.0 rather than null and cannot be told
       * apart from a true zero.
       */
      private double duration;
      private String id;
      private Integer likesNum;
      private List<MaterialList> materialList;
      private String mediaType;
      private String mediaUrl;
      private String originalText;
      private Integer playNum;
      /**
       * Sections are kept in the order they were set; nothing here sorts them by seq or by begin
       * time.
       */
      private List<Sections> sections;
      private String shortName;
      private String title;
      private String translatedText;

      public Integer getCollectNum() {
        return collectNum;
      }

      public String getCoverPicture() {
        return coverPicture;
      }

      public double getDuration() {
        return duration;
      }

      public String getId() {
        return id;
      }

      public Integer getLikesNum() {
        return likesNum;
      }

      public List<MaterialList> getMaterialList() {
        return materialList;
      }

      public String getMediaType() {
        return mediaType;
      }

      public String getMediaUrl() {
        return mediaUrl;
      }

      public String getOriginalText() {
        return originalText;
      }

      public Integer getPlayNum() {
        return playNum;
      }

      public List<Sections> getSections() {
        return sections;
      }

      public String getShortName() {
        return shortName;
      }

      public String getTitle() {
        return title;
      }

      public String getTranslatedText() {
        return translatedText;
      }

      public void setCollectNum(Integer collectNum) {
        this.collectNum = collectNum;
      }

      public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
      }

      public void setDuration(Integer duration) {
        this.duration = duration;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setLikesNum(Integer likesNum) {
        this.likesNum = likesNum;
      }

      public void setMaterialList(List<MaterialList> materialList) {
        this.materialList = materialList;
      }

      public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
      }

      public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
      }

      public void setOriginalText(String originalText) {
        this.originalText = originalText;
      }

      public void setPlayNum(Integer playNum) {
        this.playNum = playNum;
      }

      public void setSections(List<Sections> sections) {
        this.sections = sections;
      }

      public void setShortName(String shortName) {
        this.shortName = shortName;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
      }

      /**
       * A related material, with a numeric category and an id and name.
       */
      public static class MaterialList {
        private Integer materialCategory;
        private String materialId;
        private String materialName;

        public Integer getMaterialCategory() {
          return materialCategory;
        }

        public String getMaterialId() {
          return materialId;
        }

        public String getMaterialName() {
          return materialName;
        }

        public void setMaterialCategory(Integer materialCategory) {
          this.materialCategory = materialCategory;
        }

        public void setMaterialId(String materialId) {
          this.materialId = materialId;
        }

        public void setMaterialName(String materialName) {
          this.materialName = materialName;
        }
      }

      /**
       * One timed section of the material, with its own original and translated text and a seq
       * value for its position.
       */
      public static class Sections {
        /**
         * Boxed Boolean, so an unset flag is null; testing it directly in an if unboxes it and
         * throws NullPointerException.
         */
        private Boolean audioEval;
        private Integer evalType;
        private String id;
        private String listenReadMaterialId;
        private String originalText;
        /**
         * The begin and end times are primitive doubles defaulting to 0.0; nothing checks that the
         * end comes after the begin, so a section with neither set spans 0.0 to 0.0.
         */
        private double sectionBeginTime;
        private double sectionEndTime;
        /**
         * Boxed, so a section without a seq reads null instead of 0.
         */
        private Integer seq;
        private String translatedText;

        public Boolean getAudioEval() {
          return audioEval;
        }

        public Integer getEvalType() {
          return evalType;
        }

        public String getId() {
          return id;
        }

        public String getListenReadMaterialId() {
          return listenReadMaterialId;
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

        public Integer getSeq() {
          return seq;
        }

        public String getTranslatedText() {
          return translatedText;
        }

        public void setAudioEval(Boolean audioEval) {
          this.audioEval = audioEval;
        }

        public void setEvalType(Integer evalType) {
          this.evalType = evalType;
        }

        public void setId(String id) {
          this.id = id;
        }

        public void setListenReadMaterialId(String listenReadMaterialId) {
          this.listenReadMaterialId = listenReadMaterialId;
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

        public void setSeq(Integer seq) {
          this.seq = seq;
        }

        public void setTranslatedText(String translatedText) {
          this.translatedText = translatedText;
        }
      }
    }
  }
}
