package com.dorvalix.communityclient.model;

import java.util.List;

/**
 * A list row of the server: a balance record (intro, signed number, dateline in seconds) or a
 * master of BookAdapter (name, score, distance, orders, face and attribute tags).
 */
public class Data {
    public String intro;
    public String number;
    public String dateline;
    public String name;
    public String avg_score;
    public String juli;
    public String orders;
    public String face;
    public List<Attr> attr;

    public static class Attr {
        public String cate_title;
    }
}
