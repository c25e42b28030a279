/*
 * A headline row that Gson fills by public field name; every value stays a string.
 */
package com.dorvalix.communityclient.pojo;

/**
 * 头条列表的一条：标题、缩略图、浏览数、发布时间（秒）与详情链接
 */
public class HeadLineItem {
    public String title;
    public String thumb;
    public String views;
    public String dateline;
    public String link;
}
