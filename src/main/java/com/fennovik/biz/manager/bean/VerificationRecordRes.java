/*
 * Response listing Serializable ModelDTO records with member, operator, product and coupon
 * identifiers, a Long verificationTime and an Integer storeMember.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VerificationRecordRes extends BaseResponse {

    public List<ModelDTO> models;

    public static class ModelDTO implements Serializable {
        /**
         * memberId and storeMember are boxed Integer, so unboxing a missing value throws
         * NullPointerException.
         */
        public Integer memberId;
        public String memberName;
        public String memberMobile;
        public String operateBy;
        public String productCode;
        public String productUniqueCode;
        public String productName;
        public String benefitCouponeName;
        public String benefitCouponeSn;
        public Long verificationTime;
        public Integer storeMember;
    }
}
