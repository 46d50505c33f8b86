/*
 * Holds after-sale records as a single model or a list of ModelDTO, each serializable. Each record
 * pairs one refund entry with a list of order line summaries. QR code entries in both reuse the
 * CodeInfo type nested in POSOrderDetailRes, so changes there reach this class too. Identifiers
 * mix String and Integer types across the nested classes.
 */
package com.fennovik.biz.manager.bean.pos;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.manager.bean.POSOrderDetailRes;

import java.io.Serializable;
import java.util.List;

public class AfterSaleListRes extends BaseResponse {

    public ModelDTO model;
    public List<ModelDTO> models;

    public static class ModelDTO implements Serializable{
        public String id;
        public String orderCode;
        public String refundNo;
        public String operator;
        public Long operateTime;
        public Integer memberId;
        public String memberMobile;
        public String jdeCode;
        public String memberName;
        public RefundItemVoDTO refundItemVo;
        public List<OrderItemSumVoDTO> orderItemSumVo;
    }

    public static class RefundItemVoDTO implements Serializable{
        public Integer kind;
        /**
         * Money fields are float, which holds decimal amounts such as 0.1 only approximately.
         * Summing several lines can therefore drift in the last digits.
         */
        public Float mny;
        public String reason;
        /**
         * This DTO implements Serializable. Serializing it with a non-empty qrCodes list requires
         * CodeInfo to be serializable as well, or NotSerializableException is thrown.
         */
        public List<POSOrderDetailRes.ModelBean.CodeInfo> qrCodes;
        public String remark;
        public List<String> picUrls;
        public Integer goodBackWay;
        public String orderCode;
        public Integer goodsNum;
        public Integer mnyBackWay;
    }

    public static class OrderItemSumVoDTO implements Serializable{
        public Integer recordType;
        public String goodsName;
        public Integer kitPack;
        public List<POSOrderDetailRes.ModelBean.CodeInfo> qrCodes;
        public String barCode;
        public Integer goodsNum;
        public Integer kitSellNum;
        public Float totalMny;
        public String goodsPicUrl;
        public Float price;
        public Integer kitPackSellNum;
        public String pCode;
        public String qrCode;
        public List<String> barCodes;
        public Integer afterNum;
        public Float afterMny;
        public Integer afterSaleId;
        public Integer afterFlag;
    }
}
