package com.dorvalix.communityclient.pojo;

/**
 * 附近商家列表项（首页只取列表，不读其字段）
 */
public class HomeBiz {
}
