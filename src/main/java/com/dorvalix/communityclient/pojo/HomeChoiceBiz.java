/*
 * Gson fills title, thumb and link from keys of the same names; they are read only through
 * getters.
 */
package com.dorvalix.communityclient.pojo;

/**
 * 精选商家
 */
public class HomeChoiceBiz {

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
