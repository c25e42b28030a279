/*
 * An announcement line whose public fields Gson fills by key name.
 */
package com.dorvalix.communityclient.pojo;

/**
 * 平台公告
 */
public class HomeTopLine {

    public String title;
    public String link;
}
