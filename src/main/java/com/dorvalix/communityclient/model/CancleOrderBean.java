package com.dorvalix.communityclient.model;

/**
 * Answer of client/v3/order/cancel. The list reloads after it, so nothing of it is read.
 */
public class CancleOrderBean {
}
