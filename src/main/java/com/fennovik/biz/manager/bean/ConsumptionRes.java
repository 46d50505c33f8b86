/*
 * Response carrying one ModelDTO; every field is a boxed type, so a value missing from the payload
 * stays null, not zero, and must be checked before it is unboxed.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class ConsumptionRes extends BaseResponse {

    public ModelDTO model;

    public static class ModelDTO {
        public Integer memberId;
        public String goodName;
        public Integer orderNum;
        public Double orderMny;
        public Double clientMny;
        public Integer gnum;
        public Integer timeFlag;
        public Long ot;
    }
}
