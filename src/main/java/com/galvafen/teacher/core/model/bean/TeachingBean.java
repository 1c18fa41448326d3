/*
 * Holds a two-level tree: a list of named groups, each carrying a list of module records with ids,
 * photo paths, location ids and ordering numbers. TeachingBean wraps the list of DataBean groups,
 * and each DataBean pairs a name with its ModuleBean list. Nothing is computed or checked. Every
 * accessor reads or writes one field, lists are kept by reference, and unset fields stay null or
 * 0. Callers walk getData and then getModule for each group, checking each list for null first.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class TeachingBean extends BaseBean {

    /**
     * Null until setData is called; a null list and an empty list are different states, and
     * callers must handle both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getData, and the
     * reverse.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so an instance needs no enclosing TeachingBean and can be built and
     * filled on its own.
     */
    public static class DataBean {

        private String name;
        /**
         * Modules of this group in the order given; nothing here sorts them, so any ordering by
         * seq is left to the caller.
         */
        private List<ModuleBean> module;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public void setModule(List<ModuleBean> module) {
            this.module = module;
        }

        /**
         * The only type in this file that declares Serializable; all its fields are int or String,
         * so standard Java serialization can write a whole instance.
         */
        public static class ModuleBean implements Serializable {

            /**
             * The numeric fields (banner, category, cityId, gradeTypeId, provinceId, seq,
             * toPublic) are primitives, so a value that was never set reads as 0 and cannot be
             * told apart from a real 0.
             */
            private int banner;
            private int category;
            private int cityId;
            /**
             * Kept as the raw String; no date parsing or format check happens in this class.
             */
            private String createAt;
            /**
             * The photo fields come as detail/main pairs plus pc variants, and each getter returns
             * only its own field, with no fallback from a pc value to the plain one or back.
             */
            private String detailPhoto;
            private int gradeTypeId;
            /**
             * Both id and pid are Strings, so compare them with equals rather than ==; no link
             * between the two is checked here.
             */
            private String id;
            private String mainPhoto;
            private String name;
            private String pcDetailPhoto;
            private String pcMainPhoto;
            private String pid;
            private int provinceId;
            private String remark;
            private int seq;
            private int toPublic;
            private String type;

            public int getBanner() {
                return banner;
            }

            public void setBanner(int banner) {
                this.banner = banner;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getDetailPhoto() {
                return detailPhoto;
            }

            public void setDetailPhoto(String detailPhoto) {
                this.detailPhoto = detailPhoto;
            }

            public int getGradeTypeId() {
                return gradeTypeId;
            }

            public void setGradeTypeId(int gradeTypeId) {
                this.gradeTypeId = gradeTypeId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMainPhoto() {
                return mainPhoto;
            }

            public void setMainPhoto(String mainPhoto) {
                this.mainPhoto = mainPhoto;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPcDetailPhoto() {
                return pcDetailPhoto;
            }

            public void setPcDetailPhoto(String pcDetailPhoto) {
                this.pcDetailPhoto = pcDetailPhoto;
            }

            public String getPcMainPhoto() {
                return pcMainPhoto;
            }

            public void setPcMainPhoto(String pcMainPhoto) {
                this.pcMainPhoto = pcMainPhoto;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public int getToPublic() {
                return toPublic;
            }

            public void setToPublic(int toPublic) {
                this.toPublic = toPublic;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
