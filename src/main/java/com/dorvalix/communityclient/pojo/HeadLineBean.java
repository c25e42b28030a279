/*
 * Holds the data for one headline page: a list of headline items and a list of category entries.
 * Each list is read and written through a plain getter and setter.
 */
package com.dorvalix.communityclient.pojo;

import java.util.List;

public class HeadLineBean {

    private List<HeadLineItem> items;
    private List<HeadLineCategoryItem> cat_items;

    public List<HeadLineItem> getItems() {
        return items;
    }

    public void setItems(List<HeadLineItem> items) {
        this.items = items;
    }

    public List<HeadLineCategoryItem> getCat_items() {
        return cat_items;
    }

    public void setCat_items(List<HeadLineCategoryItem> cat_items) {
        this.cat_items = cat_items;
    }
}
