/*
 * Gson fills the private fields by key name; readers use the getters.
 */
package com.dorvalix.communityclient.pojo;

/**
 * 标的轮播图
 */
public class HomeTender {

    private String thumb;
    private String link;

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
