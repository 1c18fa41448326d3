/*
 * Holds a list of groups directly under data, each with a group id and a paper group name. Entries
 * are kept exactly as set, with no ordering, deduplication or null filtering, so two entries with
 * the same groupId both remain.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class GroupListByBatchNumBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String groupId;
        private String paperGroupName;

        public String getGroupId() {
            return groupId;
        }

        public String getPaperGroupName() {
            return paperGroupName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setPaperGroupName(String paperGroupName) {
            this.paperGroupName = paperGroupName;
        }
    }
}
