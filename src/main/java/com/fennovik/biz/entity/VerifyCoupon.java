package com.fennovik.biz.entity;

import app.util.JsonUtils;

/** A checked coupon code. The screens keep it as JSON between steps and read it back with createInstanceByJson. */
public class VerifyCoupon extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {
        /** The member the coupon belongs to. */
        public Integer usedMemberId;
        /** 1 when the product's unique code must be scanned to use the coupon. */
        public Integer needUniqueCode;
        public String benefitFrontName;
        public String couponWechatDesc;
        public String imageurl;
    }

    /** The coupon the JSON text describes; null when there is none. */
    public static VerifyCoupon createInstanceByJson(String json) {
        return JsonUtils.fromJson2(json, VerifyCoupon.class);
    }
}
