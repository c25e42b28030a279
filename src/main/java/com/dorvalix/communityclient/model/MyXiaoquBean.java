/*
 * A nearby residential community entry with a title, a thumbnail and a link, read through getters
 * only.
 */
package com.dorvalix.communityclient.model;

/**
 * 附近小区
 */
public class MyXiaoquBean {

    private String title;
    private String thumb;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
