package com.fennovik.biz.entity.benefit;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/** One page of the coupons used in the store. */
public class CouponResponse extends BaseResponse {

    public List<CouponInfo> models;

    public static class CouponInfo {
        public String imageurl;
        public long usedTime;
        public String redundantUsedMemberName;
        public String redundantUsedMemberMobile;
    }
}
