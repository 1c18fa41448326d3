/*
 * Wraps one WriteTaskDetailData next to the inherited BaseBean members. That data carries a name,
 * a short name and two lists of WriteDetailData, titleList and writtenTitleBaseList, each null
 * until set.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class WriteTaskDetailBean extends BaseBean {

    private WriteTaskDetailData data;

    public WriteTaskDetailData getData() {
        return data;
    }

    public void setData(WriteTaskDetailData data) {
        this.data = data;
    }

    public static class WriteTaskDetailData {

        private String name;
        private String shortName;
        /**
         * Both lists share one element type, and the setters keep the caller's lists by reference.
         * A WriteDetailData placed in both is one object, so an edit through either list shows in
         * the other unless it is copied with clone first.
         */
        private List<WriteDetailData> titleList;
        private List<WriteDetailData> writtenTitleBaseList;

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        public List<WriteDetailData> getTitleList() {
            return titleList;
        }

        public List<WriteDetailData> getWrittenTitleBaseList() {
            return writtenTitleBaseList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTitleList(List<WriteDetailData> titleList) {
            this.titleList = titleList;
        }

        public void setWrittenTitleBaseList(List<WriteDetailData> writtenTitleBaseList) {
            this.writtenTitleBaseList = writtenTitleBaseList;
        }

    }
}
