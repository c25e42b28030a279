/*
 * A home page side button, such as a lottery entry, with a title, a thumbnail and a link, read
 * through getters only.
 */
package com.dorvalix.communityclient.model;

/**
 * 首页右侧按钮（抽奖等）
 */
public class RightButton {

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
