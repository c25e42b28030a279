/*
 * A slide whose private fields Gson fills by key name; readers use the getters.
 */
package com.dorvalix.communityclient.pojo;

/**
 * 首页轮播图
 */
public class HomeBanner {

    private String thumb;
    private String link;

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
