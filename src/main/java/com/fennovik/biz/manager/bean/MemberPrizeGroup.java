/*
 * Response listing ModelsDTO records with the same field names as MemberCoupon.ModelsDTO plus a
 * Long useTime, but several of those fields have different types.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class MemberPrizeGroup extends BaseResponse {

    public List<ModelsDTO> models;

    public static class ModelsDTO {

        public Integer id;
        /**
         * benefitCouponId is Object here but Integer in MemberCoupon; threshold and
         * couponBenefitValue are Integer and Double here, not Double and String.
         */
        public Object benefitCouponId;
        public String imageurl;
        public String detailimage;
        public Integer threshold;
        public Double couponBenefitValue;
        public Integer couponBenefitType;
        public Integer availableStartTime;
        public Integer availableEndTime;
        public Integer obtainTime;
        public String benefitFrontName;
        public Integer onlineFlag;
        public Integer usedMemberId;
        public Long useTime;
    }
}
