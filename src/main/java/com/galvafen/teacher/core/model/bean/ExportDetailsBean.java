/*
 * Lists exportable items under data.pageContents. Each item has an id, a name, a suffix, an int
 * download status and a download URL. The status is a bare int and the URL a plain string, so
 * deciding whether an item can be fetched is left to callers.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ExportDetailsBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<PageContents> pageContents;

        public List<PageContents> getPageContents() {
            return pageContents;
        }

        public void setPageContents(List<PageContents> pageContents) {
            this.pageContents = pageContents;
        }

        public static class PageContents {

            private String id;
            private String name;
            /**
             * suffix and name are separate fields, and nothing here joins them into one file name.
             */
            private String suffix;
            /**
             * Reads 0 when never set, so a caller that treats some status value as meaning ready
             * cannot tell an unset status from a real 0.
             */
            private int downloadStatus;
            private String downloadUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSuffix() {
                return suffix;
            }

            public int getDownloadStatus() {
                return downloadStatus;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }

            public void setDownloadStatus(int downloadStatus) {
                this.downloadStatus = downloadStatus;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }
        }
    }
}
