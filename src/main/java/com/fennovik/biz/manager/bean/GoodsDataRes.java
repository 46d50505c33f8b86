/*
 * Response with one GoodsDataModel whose stock and count figures all arrive as String values, so
 * callers parse them before doing any arithmetic.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class GoodsDataRes extends BaseResponse {

    public GoodsDataModel model;

    public static class GoodsDataModel {
        public String stock;
        public String saleCount;
        public String hasStock;
        public String noStock;
        public String inCount;
        public String etupPreSaleCount;
    }
}
