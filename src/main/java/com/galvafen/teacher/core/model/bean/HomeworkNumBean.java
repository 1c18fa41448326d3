/*
 * Holds two int counts under data, a bag count and an item count. They are stored independently,
 * with no check that one bounds the other, and both read 0 when unset.
 */
package com.galvafen.teacher.core.model.bean;

public class HomeworkNumBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private int bagNums;
        private int itemNums;

        public int getBagNums() {
            return bagNums;
        }

        public int getItemNums() {
            return itemNums;
        }

        public void setBagNums(int bagNums) {
            this.bagNums = bagNums;
        }

        public void setItemNums(int itemNums) {
            this.itemNums = itemNums;
        }
    }
}
