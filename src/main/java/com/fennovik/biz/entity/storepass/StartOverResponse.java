/*
 * Holds trial operation figures in model, with most money amounts and targets as Strings that must
 * be parsed before any arithmetic, and hccCount and vipTarget as ints.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @ClassName : 转营试营业的返回
 */

public class StartOverResponse extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {

        public String breakevenPoint;



        public String clientId;


        public String comment;

        /**
         * Object, so it may hold any type and needs a check before use.
         */
        public Object count;

        public String feeTotal;

        public long expiredtime;

        public int hccCount;

        public String hccWage;

        /**
         * long here, whereas id is int in InternshipResponse and StartBusinessHelpResponse.
         */
        public long  id;

        public int isCommit;


        public String materialFee;

        public String monthRent;


        public String  pDiscountvalue;

        public String passStatus;

        public String profitTarget;

        public String renovationFurnitureCosts;


        public String  renovationFurnitureDiscount;


        public String saleTarget;

        public String utilityFee;

        public int vipTarget;


    }
}
