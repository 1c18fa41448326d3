/*
 * Carries a list of paper content rows. Each PaperContentData row is a MultiItemEntity, so a
 * multi-item list adapter from the BaseRecyclerViewAdapterHelper library can pick each row's
 * layout from getItemType, which here is simply contentType. Apart from that hook, the classes are
 * plain getters and setters.
 */
package com.galvafen.teacher.core.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class PaperContentBean extends BaseBean {

    private List<PaperContentData> data;

    public List<PaperContentData> getData() {
        return data;
    }

    public void setData(List<PaperContentData> data) {
        this.data = data;
    }

    public static class PaperContentData implements MultiItemEntity {

        private String contentId;
        private String contentName;
        private String contentPath;
        /**
         * Doubles as the adapter item type: rows with equal contentType share one layout, and a
         * row whose type was never set reads as 0.
         */
        private int contentType;
        private String contentTypeName;
        private String ids;
        private String typeIds;
        /**
         * Null until set, so callers iterating the type list need a null check first.
         */
        private List<ReadingTypeBean> typeList;

        @Override
        public int getItemType() {
            return contentType;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public String getContentPath() {
            return contentPath;
        }

        public int getContentType() {
            return contentType;
        }

        public String getContentTypeName() {
            return contentTypeName;
        }

        public String getIds() {
            return ids;
        }

        public String getTypeIds() {
            return typeIds;
        }

        public List<ReadingTypeBean> getTypeList() {
            return typeList;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setContentPath(String contentPath) {
            this.contentPath = contentPath;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setContentTypeName(String contentTypeName) {
            this.contentTypeName = contentTypeName;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setTypeIds(String typeIds) {
            this.typeIds = typeIds;
        }

        public void setTypeList(List<ReadingTypeBean> typeList) {
            this.typeList = typeList;
        }
    }
}
