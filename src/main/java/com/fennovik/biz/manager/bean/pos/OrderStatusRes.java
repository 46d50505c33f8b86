/*
 * Response whose nested serializable model reports an order id with boxed order and pay status
 * codes, each possibly null.
 */
package com.fennovik.biz.manager.bean.pos;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;

public class OrderStatusRes  extends BaseResponse {
    public ModelDTO model;

    public static class ModelDTO implements Serializable{
        public String orderId;
        public Integer orderStatus;
        public Integer payStatus;
    }
}
