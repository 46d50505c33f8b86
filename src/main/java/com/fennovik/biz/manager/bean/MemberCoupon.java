/*
 * Response carrying both one Model of coupon counts and a list of ModelsDTO coupon records. Both
 * nested types are Serializable, so they can be passed as Intent or Bundle extras.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MemberCoupon extends BaseResponse {

    public Model model;
    public List<ModelsDTO> models;

    public static class Model implements Serializable {

        public String useCount;
        public String unUseAndExpireCount;
        public String canUseCount;
    }

    public static class ModelsDTO implements Serializable{

        public Integer id;
        public Integer benefitCouponId;
        public String imageurl;
        public String detailimage;
        /**
         * threshold is a Double and couponBenefitValue a String here, while
         * MemberPrizeGroup.ModelsDTO types the same-named fields as Integer and Double.
         */
        public Double threshold;
        public String couponBenefitValue;
        public Integer couponBenefitType;
        public Integer availableStartTime;
        public Integer availableEndTime;
        public Integer obtainTime;
        public String benefitFrontName;
        public Integer onlineFlag;
        public Integer usedMemberId;
    }
}
