/*
 * Response carrying committed cart orders, either as a single model or as a list in models, each
 * with its payment summary and per-item lines.
 */
package com.fennovik.biz.manager.bean.pos;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CommitCartRes extends BaseResponse {

    public ModelDTO model;
    public List<ModelDTO> models;

    /**
     * ModelDTO is Serializable, so its nested DTO types must be too; otherwise serializing an
     * order with those fields set would fail with NotSerializableException.
     */
    public static class ModelDTO implements Serializable{

        public ClientOrderPayVoDTO clientOrderPayVo;
        /**
         * Boxed numeric fields stay null when the value is absent, so unboxing them without a
         * check throws NullPointerException.
         */
        public Integer memberId;
        public String memberName;
        public String mobile;
        public String orderCode;
        public Integer orderStatus;
        public Float totalMny;
        public Integer goodsNum;
        public String goodsPics;
        /**
         * Object-typed fields have no fixed shape; readers must check the runtime type before
         * casting.
         */
        public Object maker;
        public Long createTime;
        public Object payTime;
        public Object cancelTime;
        public Object cancelReason;
        public Object waitPayMny;
        public List<OrderItemSumVoListDTO> orderItemSumVoList;

        public static class ClientOrderPayVoDTO implements Serializable{

            public Object orderCode;
            public Float originalMny;
            public Object payRealMny;
            public Object payType;
            public Float discountMny;
            public Float realMny;
            public Object payRemark;

        }

        public static class OrderItemSumVoListDTO implements Serializable{

            public String pCode;
            public String goodsName;
            public Integer goodsNum;
            public Float price;
            public Object barCode;
            public Object afterSaleId;
            public Object qrCode;
            public Object afterFlag;
            public Object afterMny;
            public Object afterNum;
            public Integer recordType;
            public Object kitPackSellNum;
            public Object kitSellNum;
            public Float totalMny;
            public Object kitPack;
            public Object barCodes;
            public Object qrCodes;
            public String goodsPicUrl;
        }
    }
}
