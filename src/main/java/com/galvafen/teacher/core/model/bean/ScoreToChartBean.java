/*
 * Carries chart rows, each with a label in nameStr, a range string and an integer count.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ScoreToChartBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Score bands order by their number of students.
     */
    public static class DataBean implements Comparable<DataBean> {

        private String nameStr;
        private String range;
        private int count;

        @Override
        public int compareTo(DataBean o) {
            // Integer.compare orders by ascending count without the overflow that count minus
            // o.count could hit. For counts 5, 2 and 5, a stable sort such as Collections.sort
            // gives 2, 5, 5, with the equal pair kept in their original order.
            return Integer.compare(count, o.count);
        }

        public String getNameStr() {
            return nameStr;
        }

        public String getRange() {
            return range;
        }

        public int getCount() {
            return count;
        }

        public void setNameStr(String nameStr) {
            this.nameStr = nameStr;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
