/*
 * Response carrying a list of delivery options, each holding a numeric type code and a price kept
 * as text.
 */
package com.fennovik.biz.entity.etup;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class DeliveryTypeRsp extends BaseResponse {
    public List<DeliveryType> models;

    public static class DeliveryType {
        //        1是自提，2是快递，3是物流自提，4是服务站自提
        public int type;
        public String money;

    }
}
