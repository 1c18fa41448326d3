/*
 * Wraps a list of albums in a BaseBean subclass: each DataBean has an album name, a show flag and
 * a list of RepeatAfterListBean items, and each item has an id, a name, a teacherAssignCount and a
 * select flag. The two boolean flags sit at different levels, one per album and one per item, and
 * are changed in place through setters on those objects.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class DubbingAlbumBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String albumName;
        /**
         * Defaults to false, and nothing here ties it to the select flags of the album's items.
         */
        private boolean show;
        private List<RepeatAfterListBean> repeatAfterList;

        public String getAlbumName() {
            return albumName;
        }

        public boolean isShow() {
            return show;
        }

        public List<RepeatAfterListBean> getRepeatAfterList() {
            return repeatAfterList;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setRepeatAfterList(List<RepeatAfterListBean> repeatAfterList) {
            this.repeatAfterList = repeatAfterList;
        }

        public static class RepeatAfterListBean {

            private String id;
            private String name;
            /**
             * An int that defaults to 0 when not set, which reads the same as a real count of
             * zero.
             */
            private int teacherAssignCount;
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getTeacherAssignCount() {
                return teacherAssignCount;
            }

            public boolean isSelect() {
                return select;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTeacherAssignCount(int teacherAssignCount) {
                this.teacherAssignCount = teacherAssignCount;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
