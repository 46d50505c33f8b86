package com.fennovik.biz.entity.benefit;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/** One page of the store's benefit-coin records. */
public class BenefitCoinResponse extends BaseResponse {

    public List<BenefitCoinInfo> models;

    public static class BenefitCoinInfo {
        /** 1 for a billing record (shows billingRemark), 0 for a sale (shows productName). */
        public int isBilling;
        public String billingRemark;
        public String productName;
        public long usedTime;
        public String memberName;
        public long integralAmount;
    }
}
