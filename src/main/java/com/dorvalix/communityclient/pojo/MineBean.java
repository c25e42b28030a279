/*
 * Gson builds it from the member index answer that UserModel fetches. Every count and amount stays
 * a String, and the private fields are read only through getters.
 */
package com.dorvalix.communityclient.pojo;

import java.util.List;

/**
 * 我的：用户概况（未登录时数字为 0、无用户信息）、订单入口与功能分组，设置页也读它
 */
public class MineBean {
    /**
     * With no user behind the token, nickname, face and mobile can be absent and stay null, so
     * readers check them before showing them.
     */
    private String nickname;
    private String face;
    private String mobile;
    /**
     * Kept as sent, so any arithmetic needs parsing first.
     */
    private String money;
    private String jifen;
    private String quan_count;
    private String youhui_count;
    private String msg_new_count;
    private String qiandao_url;
    private String quan_url;
    private String youhui_url;
    private String jifen_url;
    private String site_phone;
    private String feedback_url;
    private String about_url;
    private String wx_unionid;
    private List<OrderGroupBean> order_group;
    /**
     * Nested: the outer list holds the groups, and each inner list holds that group's items in
     * order.
     */
    private List<List<FunctionGroupBean>> function_group;

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getJifen() {
        return jifen;
    }

    public String getQuan_count() {
        return quan_count;
    }

    public String getYouhui_count() {
        return youhui_count;
    }

    public String getMsg_new_count() {
        return msg_new_count;
    }

    public String getQiandao_url() {
        return qiandao_url;
    }

    public String getQuan_url() {
        return quan_url;
    }

    public String getYouhui_url() {
        return youhui_url;
    }

    public String getJifen_url() {
        return jifen_url;
    }

    public String getSite_phone() {
        return site_phone;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public String getAbout_url() {
        return about_url;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    /**
     * Returns the parsed list, or null when the key was absent.
     */
    public List<OrderGroupBean> getOrder_group() {
        return order_group;
    }

    public List<List<FunctionGroupBean>> getFunction_group() {
        return function_group;
    }

    /** 功能分组里的一项：图标、名称与链接 */
    public static class FunctionGroupBean {
        /**
         * Public fields, filled by Gson from keys of the same names.
         */
        public String title;
        public String icon;
        public String link;
    }

    /** 订单宫格里的一项，与功能项同样的字段 */
    public static class OrderGroupBean extends FunctionGroupBean {
    }
}
