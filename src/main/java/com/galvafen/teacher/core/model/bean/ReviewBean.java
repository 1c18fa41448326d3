/*
 * Carries review rows. Each ReviewData is a MultiItemEntity whose item type comes from its
 * duration, so a multi-item adapter can use a different layout for rows with and without a
 * duration.
 */
package com.galvafen.teacher.core.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class ReviewBean extends BaseBean {

    private List<ReviewData> data;

    public List<ReviewData> getData() {
        return data;
    }

    public void setData(List<ReviewData> data) {
        this.data = data;
    }

    public static class ReviewData implements MultiItemEntity {

        private String id;
        private String content;
        /**
         * A whole number; any value above 0 selects item type 1.
         */
        private int duration;
        private String createAtStr;

        @Override
        public int getItemType() {
            // For example, a duration of 15 gives 1, while 0 or any negative value gives 0.
            return duration > 0 ? 1 : 0;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getDuration() {
            return duration;
        }

        public String getCreateAtStr() {
            return createAtStr;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setCreateAtStr(String createAtStr) {
            this.createAtStr = createAtStr;
        }
    }
}
