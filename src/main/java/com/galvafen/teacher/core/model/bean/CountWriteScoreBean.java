/*
 * Wraps a list of DataBean groups in a BaseBean subclass; each group has a type name and its own
 * list of ScoreData entries, each with an index, a scoreRate and a select flag.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class CountWriteScoreBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String typeName;
        private List<ScoreData> list;

        public String getTypeName() {
            return typeName;
        }

        public List<ScoreData> getList() {
            return list;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setList(List<ScoreData> list) {
            this.list = list;
        }

        /**
         * The select flag is mutable and defaults to false, so entries start unselected until
         * setSelect changes them; index is a plain int that nothing here keeps unique or in order
         * within the list.
         */
        public static class ScoreData {

            private int index;
            private double scoreRate;
            private boolean select;

            public int getIndex() {
                return index;
            }

            public double getScoreRate() {
                return scoreRate;
            }

            public boolean isSelect() {
                return select;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setScoreRate(double scoreRate) {
                this.scoreRate = scoreRate;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
