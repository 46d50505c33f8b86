/*
 * Response for a POS order that can hold one ModelBean in model or several in models, both of one
 * Serializable type. Each ModelBean nests a refund record, a payment breakdown and per-item
 * summaries. The refund and item types both keep CodeInfo lists. POSOrderSubmitRes reuses
 * ModelBean as its model.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class POSOrderDetailRes extends BaseResponse {

    public ModelBean model;
    public List<ModelBean> models;

    /**
     * Serializable all the way down its nested types, so a whole order can go into a Bundle; the
     * List fields must also hold serializable implementations at runtime.
     */
    public static class ModelBean implements Serializable {
        public String id;
        public String orderCode;
        public Integer orderStatus;
        public Integer userId;
        public String memberId;
        public String memberName;
        public String mobile;
        public Float totalMny;
        public Float waitPayMny;
        public Long createTime;
        public Long cancelTime;
        public Long payTime;
        public String cancelReason;
        public String maker;
        public Integer payStatus;  // 1 支付成功，-1 支付失败，2 支付取消
        public RefundItemVo refundItemVo;
        public String areaname;
        public String operator;
        public OrderPayVo clientOrderPayVo;
        public Integer goodsNum;
        public String goodsPics;
        /**
         * orderItemSumVo and orderItemSumVoList are separate fields of the same element type, so
         * code that reads items must pick the one its endpoint fills.
         */
        public List<OrderItemSumVo> orderItemSumVo;
        public List<OrderItemSumVo> orderItemSumVoList;
        public List<String> productimglistfrorread;

        public static class RefundItemVo implements Serializable {

            public Float mny;
            public Integer goodBackWay;
            public Integer mnyBackWay;
            public String reason;
            public String remark;
            public Integer kind;
            public String orderCode;
            public Integer goodsNum;
            public List<CodeInfo> qrCodes;
            public List<String> picUrls;
        }

        public static class OrderItemSumVo implements Serializable {

            public String pCode;
            public String goodsName;
            public String goodsPicUrl;
            public String barCode;
            public String qrCode;
            public Float price;
            public Integer goodsNum;
            public String createtime;
            public String updatetime;
            public List<String> barCodes;
            public List<CodeInfo> qrCodes;
            /**
             * 1 未申请， 2 待审核，3 审核通过, 4 已收货 ，
             * 5 待退款 6 已退款  7 已驳回 8 升级为售后, 9 已拒绝 10 已取消 11 部分退款已完成
             */
            public Integer afterFlag;
            public Integer kitPack;
            public Integer recordType; // 0 默认值, 2 整套,3 部分 4 普通
            public Float totalMny;
            public Integer kitSellNum;
            public Integer kitPackSellNum;
            public Integer afterSaleId;
            // 当前可以售后的数量
            public Integer afterNum;
            // 售后金额
            public Float afterMny;
        }

        /**
         * The payment breakdown held in clientOrderPayVo; POSPayReq sends the same originalMny,
         * discountMny, realMny, payRealMny, payType and payRemark fields.
         */
        public static class OrderPayVo implements Serializable {

            public String orderCode;
            public Float originalMny;
            public Float discountMny;
            public Float realMny;
            public Float payRealMny;
            public String payType;
            public String payRemark;
        }

        /**
         * Shared by RefundItemVo.qrCodes and OrderItemSumVo.qrCodes; codeType is a String while
         * recordType is an Integer, so compare codeType with "1", not 1.
         */
        public static class CodeInfo implements Serializable {

            public Integer recordType;//0客户编号 1凭证编号 2理由便签
            public String qrCode;//二维码ID
            public String codeType;//码的类型（子类型），1客户编号   2纸面辅助批注码，  3实物辅助批注码 4结算港
        }
    }
}
