/*
 * Order detail response. Its model holds one order's amounts as strings, its status codes,
 * receiver and store data, display-ready time strings, and countdowns in milliseconds. Goods lines
 * reuse OrderBean.OrderGoodInfo, group purchase data reuses OrderNewItem.GroupInfo, and
 * newgoodsInfo lists NewGoodsInfo entries for multi-set items. OrderItemModel is static, so it can
 * be created without an enclosing response.
 */
package com.fennovik.biz.entity.order;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.saleenter.NewGoodsInfo;

import java.util.List;

/**
 * @Desc 订单详情
 */


public class OrderItemBean extends BaseResponse {
    public static class OrderItemModel {
        public int type;
        public String orderNo;
        /**
         * Money amounts are strings, so any arithmetic needs parsing first; the coupon comments
         * below show values may carry thousands separators, such as 5,420.11.
         */
        public String totalMoney;
        public String postage;
        public String goodsMoney;
        public String deposit;
        public String tail;
        public int goodsNum;
        public String payNo;
        public int status;
        public String recMobile;
        public String recName;
        public String recAddress;
        public String remark;
        public String logisticsCompany;
        public String logisticsCode;
        public String deliveryTypeValue ;//配送方式
        public String createTimeValue;//创建时间
        public String payTimeValue;//支付时间
        public String deliveryTimeValue;//发货时间
        public String settleTimeValue;//完成时间
        public String preDeliveryTime;//预发货
        public String tailPayTime;//支付尾款时间
        public String storeName;//门店名称
        public String storeCode;//门店编码
        public String activityMoney;//活动优惠名称
        public String typeValue;//订单类型 1普通 2买赠  3团购 4认购
        public int buyType;//订单类型 1普通订单2车唯吾订单3单据订单
        public String buyTypeValue;//订单类型值
        public String coupon;//引爆优惠券总金额
        public String giftCoupon;//赠品折扣券总金额:1234.23
        public String couponMoney;//优惠券总金额:5,420.11
        public int statusCode;
        /**
         * Raw remaining time in milliseconds, kept next to a preformatted value string; for
         * example, 900000 ms corresponds to the 00:15:00 form.
         */
        public long payCountdownTime;//待付款状态的剩余时间（单位毫秒）
        public long confirmCountdownTime;//待确认状态的剩余时间（单位毫秒）
        public String payCountdownValue;//待付款状态的剩余时间（单位毫秒），表现形式（00:15:00）
        public String confirmCountdownValue;//待确认状态的剩余时间（单位毫秒）
        public String aftersaleStatus;//售后状态（售后：周黑的状态，有退换货状态；多级：录入状态，多级后台的状态）
        public int deliveryType;//发货方式  1自动出库 2手动出库
        public String closeReason;//关闭原因
        public String applyRefundTimeValue;//退款时间
        public List<OrderBean.OrderGoodInfo> goodsInfo;
        public OrderNewItem.GroupInfo groupInfo; //拼团信息
        public List<NewGoodsInfo> newgoodsInfo;//自定义多套装
        public String firstOrderNo;//定金单号
        public String secondOrderNo;//尾款单号
        public String secondPayNo;//尾款付款编号
        public String presaleTime;//预售时间
        public String secondPayTimeValue;//尾款支付时间-2
    }

    public OrderItemModel model;

}
