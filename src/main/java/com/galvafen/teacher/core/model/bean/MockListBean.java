/*
 * Holds a page of MockListData entries under data.pageContents. Callers reach the list through
 * getData().getPageContents() and must check both steps for null.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class MockListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<MockListData> pageContents;

        public List<MockListData> getPageContents() {
            return pageContents;
        }

        public void setPageContents(List<MockListData> pageContents) {
            this.pageContents = pageContents;
        }
    }
}
