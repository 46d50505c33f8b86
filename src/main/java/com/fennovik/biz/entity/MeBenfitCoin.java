package com.fennovik.biz.entity;

/** The store's benefit coins and coupons, shown on the Me tab. */
public class MeBenfitCoin extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {
        public long storeIntegralAmount;
        public int storeCouponTotal;
    }
}
