/*
 * Response whose model gives logisticsCompany, logisticsNum, orderId and an integer type for one
 * order.
 */
package com.fennovik.biz.entity.order;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @Desc 物流信息
 */
public class LogisticsResponse extends BaseResponse {

    public class LogisticsInfo {
        public int type;
        public String logisticsCompany;
        public String logisticsNum;
        public String orderId;
    }

    public LogisticsInfo model;
}
