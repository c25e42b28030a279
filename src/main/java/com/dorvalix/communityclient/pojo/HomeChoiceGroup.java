package com.dorvalix.communityclient.pojo;

/**
 * 推荐商品（首页只取列表，不读其字段）
 */
public class HomeChoiceGroup {
}
