package com.dorvalix.communityclient.pojo;

/**
 * 商家列表（首页只取列表，不读其字段）
 */
public class HomeLifes {
}
