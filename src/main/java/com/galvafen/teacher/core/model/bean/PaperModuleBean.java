/*
 * Holds a two-level list of modules: each PaperModuleData carries descriptive fields plus a
 * paperModuleList of PaperModuleListBean children. Both nested classes implement Serializable, so
 * one entry or a whole child list can be written with Java serialization, provided the List object
 * set into paperModuleList is itself serializable. Children repeat the parent's fields and add
 * isLock and select. Nothing keeps a child's values in step with its parent's or with each other.
 * Every accessor is a plain read or write with no copying or checks.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested classes, this outer type does not itself declare Serializable, so whether it
 * can be serialized depends on BaseBean.
 */
public class PaperModuleBean extends BaseBean {
    /**
     * Null until setData is called; getData hands back this same list, not a copy.
     */
    private List<PaperModuleData> data;

    public List<PaperModuleData> getData() {
        return data;
    }

    public void setData(List<PaperModuleData> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing a field changes it and stops earlier serialized copies from reading back.
     */
    public static class PaperModuleData implements Serializable{
        private int category;
        private int cityId;
        private String createAt;
        private String detailPhoto;
        private int gradeTypeId;
        private String id;
        private String mainPhoto;
        private String name;
        private String pcDetailPhoto;
        private String pcMainPhoto;
        /**
         * pid is only stored; no code here links it to the id of another entry.
         */
        private String pid;
        private int provinceId;
        private String remark;
        /**
         * toPublic and category are ints that read as 0 when unset, which matches an explicit 0.
         */
        private int toPublic;
        private String type;
        /**
         * Child list; null until setPaperModuleList runs and stored by reference, so edits through
         * either holder are shared.
         */
        private List<PaperModuleListBean> paperModuleList;

        public int getCategory() {
            return category;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getDetailPhoto() {
            return detailPhoto;
        }

        public int getGradeTypeId() {
            return gradeTypeId;
        }

        public String getId() {
            return id;
        }

        public String getMainPhoto() {
            return mainPhoto;
        }

        public String getName() {
            return name;
        }

        public List<PaperModuleListBean> getPaperModuleList() {
            return paperModuleList;
        }

        public String getPcDetailPhoto() {
            return pcDetailPhoto;
        }

        public String getPcMainPhoto() {
            return pcMainPhoto;
        }

        public String getPid() {
            return pid;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getRemark() {
            return remark;
        }

        public int getToPublic() {
            return toPublic;
        }

        public String getType() {
            return type;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setDetailPhoto(String detailPhoto) {
            this.detailPhoto = detailPhoto;
        }

        public void setGradeTypeId(int gradeTypeId) {
            this.gradeTypeId = gradeTypeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMainPhoto(String mainPhoto) {
            this.mainPhoto = mainPhoto;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaperModuleList(List<PaperModuleListBean> paperModuleList) {
            this.paperModuleList = paperModuleList;
        }

        public void setPcDetailPhoto(String pcDetailPhoto) {
            this.pcDetailPhoto = pcDetailPhoto;
        }

        public void setPcMainPhoto(String pcMainPhoto) {
            this.pcMainPhoto = pcMainPhoto;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setToPublic(int toPublic) {
            this.toPublic = toPublic;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Child entry with every PaperModuleData field except paperModuleList, plus isLock and
         * select, so a child holds no further children; it is Serializable on its own, with the
         * same derived serialVersionUID behaviour.
         */
        public static class PaperModuleListBean implements Serializable{
            private int category;
            private int cityId;
            private String createAt;
            private String detailPhoto;
            private int gradeTypeId;
            private String id;
            private String mainPhoto;
            private String name;
            private String pcDetailPhoto;
            private String pcMainPhoto;
            private String pid;
            private int provinceId;
            private String remark;
            private int toPublic;
            private String type;
            /**
             * isLock is a String, not a boolean, so checks must compare text, and a null value
             * must be handled before calling equals on it.
             */
            private String isLock;
            /**
             * The only boolean in the tree; it starts false and changes only through setSelect,
             * and as an ordinary field it is included when the entry is serialized.
             */
            private boolean select;

            public int getCategory() {
                return category;
            }

            public int getCityId() {
                return cityId;
            }

            public String getCreateAt() {
                return createAt;
            }

            public String getDetailPhoto() {
                return detailPhoto;
            }

            public int getGradeTypeId() {
                return gradeTypeId;
            }

            public String getId() {
                return id;
            }

            public String getIsLock() {
                return isLock;
            }

            public String getMainPhoto() {
                return mainPhoto;
            }

            public String getName() {
                return name;
            }

            public String getPcDetailPhoto() {
                return pcDetailPhoto;
            }

            public String getPcMainPhoto() {
                return pcMainPhoto;
            }

            public String getPid() {
                return pid;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public String getRemark() {
                return remark;
            }

            public int getToPublic() {
                return toPublic;
            }

            public String getType() {
                return type;
            }

            /**
             * Uses the is prefix, so bean-style tools see this as a boolean property named select.
             */
            public boolean isSelect() {
                return select;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public void setDetailPhoto(String detailPhoto) {
                this.detailPhoto = detailPhoto;
            }

            public void setGradeTypeId(int gradeTypeId) {
                this.gradeTypeId = gradeTypeId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsLock(String isLock) {
                this.isLock = isLock;
            }

            public void setMainPhoto(String mainPhoto) {
                this.mainPhoto = mainPhoto;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPcDetailPhoto(String pcDetailPhoto) {
                this.pcDetailPhoto = pcDetailPhoto;
            }

            public void setPcMainPhoto(String pcMainPhoto) {
                this.pcMainPhoto = pcMainPhoto;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public void setToPublic(int toPublic) {
                this.toPublic = toPublic;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
