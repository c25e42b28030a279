/*
 * Pairs a category id with its display title, both held as public strings.
 */
package com.dorvalix.communityclient.pojo;

public class HeadLineCategoryItem {
    public String cat_id;
    public String title;
}
