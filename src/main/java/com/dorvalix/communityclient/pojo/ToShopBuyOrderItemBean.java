package com.dorvalix.communityclient.pojo;

/**
 * A row of an in-shop order list; no screen lists in-shop orders yet, so nothing reads it.
 */
public class ToShopBuyOrderItemBean {
}
