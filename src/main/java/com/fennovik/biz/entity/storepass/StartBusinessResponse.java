/*
 * Holds formal opening state in model: the StartBusinessRequest fields plus comment, expiry, pass
 * status and an int vip.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @ClassName : 正式营业的返回
 */

public class StartBusinessResponse  extends BaseResponse {

    public ModelBean model;


    public static class ModelBean {

        public String  activityTime;

        public String comment;
        /**
         * long, while activityTime above is kept as a String.
         */
        public long expiredtime;
        public int isCommit;



        public int legalAdvisor;



        public String  passStatus;


        public double   saleTotal;


        public int vip;
    }
}
