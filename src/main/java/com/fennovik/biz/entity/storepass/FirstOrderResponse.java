/*
 * Holds first-order data for one client: organName, the amount as a double, the date as a long and
 * a pass status.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @ClassName : 首单奖励的返回
 */

public class FirstOrderResponse extends BaseResponse {

    public ModelBean model;


    public static class ModelBean {

        public String clientId;
        public String organName;
        public double pFirstorderAmount;
        public long pFirstorderDate;
        public String  passStatus;
    }
}
