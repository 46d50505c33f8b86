/*
 * Request identifying an order by an integer orderId together with its type.
 */
package com.fennovik.biz.entity.order;

/**
 * @Desc 订单详情
 */

public class OrderDetailRequest {
    public int orderId;
    public int type;
}
