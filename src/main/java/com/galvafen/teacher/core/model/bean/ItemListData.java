/*
 * Pairs an item id with a bag id. Both values are given at construction and can be replaced later
 * through the setters, and neither is checked for null.
 */
package com.galvafen.teacher.core.model.bean;

public class ItemListData {

    private String itemId;
    private String bagId;

    public ItemListData(String itemId, String bagId) {
        this.itemId = itemId;
        this.bagId = bagId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getBagId() {
        return bagId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }
}
