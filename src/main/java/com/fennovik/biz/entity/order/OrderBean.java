package com.fennovik.biz.entity.order;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * 订单列表
 */
public class OrderBean extends BaseResponse {
    //自定义组合字段专用类

    public class OrderSubGoodInfo {
        /**
         * Entries of OrderGoodInfo.subList, the parts of a custom combination set.
         */
        public String img;
        public String name;
        public String price;
        public String discountPrice;
        public int num;
        public int goodsFlag;
        public String goodsType;
    }

    public class OrderGoodInfo {
        public String img;
        public String name;
        public String price;
        public String discountPrice;
        public int num;
        /**
         * When this marks a combination set, subList lists its parts.
         */
        public int goodsFlag;//是否自定义组合套装
        public String goodsType;
        public Integer costPoints; //积分商城商品兑换积分
        public Integer costPointsTotal;//积分商城商品兑换积分总数
        public List<OrderSubGoodInfo> subList; //套装
    }

    public class OrderModel {
        public int id;
        public int type;
        /**
         * Same name as OrderItemModel.deliveryType, whose listed codes mean automatic versus
         * manual dispatch instead.
         */
        public int  deliveryType;// 邮寄方式: 1顺丰（默认），2申通
        public String orderNo;
        public long payCountdownFinishTime; // 已经支付了截止时间，查出来待启用
        public int status;
        public int statusCode;
        public String statusValue;
        public int goodsNum;
        public String money;
        public String postage;
        public int isDelete;//是否删除 0否1是
        public long comtime;//完成时间
        public long  buytime;//付款时间
        public long  deliverytime;//发货时间
        public String logisticsCode;//物流单号
        public String logisticsCompany;
        public int buyType;//订单类型 1普通订单2车唯吾订单3单据订单
        public String buyTypeValue;//订单类型值
        public int payStatus;//付款状态 1未支付2已支付
        public int secondPayStatus;//第二次付款状态，0无需支付 1未支付 2已支付
        public String aftersaleStatus;//售后状态（售后：周黑的状态，有退换货状态；多级：录入状态，多级后台的状态）
        /**
         * Milliseconds; 900000 appears in payCountdownValue as "00:15:00".
         */
        public long payCountdownTime;//待付款状态的剩余时间（单位毫秒）
        public String payCountdownValue;//待付款状态的剩余时间（单位毫秒），表现形式（00:15:00）
        public int refundStatus; //目前0未申请 1申请中 2已退款  3拒绝退货  4追回货款 5撩回货款处理中 6 追回货款处理驳回
        public List<OrderGoodInfo> goodsInfo;
        public long confirmCountdownTime;//待确认状态的剩余时间（单位毫秒）
        public String confirmCountdownValue;
        /**
         * GroupInfo is an inner class of OrderNewItem, shared with OrderItemModel.
         */
        public OrderNewItem.GroupInfo groupInfo; //拼团信息
        public int groupStatus; //拼团状态
        public int secondRefundStatus;//退第二次款    目前0未申请 1申请中 2已退款  3拒绝退货  4追回货款 5撩回货款处理中 6 追回货款处理驳回

    }


    /**
     * models and itemInfo are separate lists; filling one leaves the other untouched.
     */
    public List<OrderModel> models;
    public List<OrderNewItem> itemInfo;
}
