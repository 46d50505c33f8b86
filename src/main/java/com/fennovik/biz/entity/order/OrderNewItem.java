package com.fennovik.biz.entity.order;

import java.util.List;

import items.ItemType;

/**
 * @Desc 订单信息
 */

public class OrderNewItem implements ItemType {

    public int id;
    public int type;
    public String orderNo;
    public String img;
    public String name;
    public String price;
    public int num;
    public int status;
    public int goodsNum;
    public String money;
    public String postage;
    public String goodsType; // 商品类型 1:自营 2：代销
    public int isDelete;
    public int buyType;//订单类型 1普通订单2车唯吾订单3单据订单
    public int payStatus;//付款状态 1未支付2已支付
    public String buyTypeValue;//订单类型值
    public int secondPayStatus;//第二次付款   0无需支付 1未支付 2已支付
    public long comtime;//完成时间
    public long  buytime;
    public String  discountPrice;
    public long  deliverytime;//发货时间
    public String logisticsCode;//物流单号
    public String logisticsCompany;
    public String aftersaleStatus;//售后状态（售后：周黑的状态，有退换货状态；多级：录入状态，多级后台的状态）
    public long payCountdownTime;//待付款状态的剩余时间（单位毫秒）
    // 目前0未申请 1申请中 2已退款  3拒绝退货  4追回货款 5撩回货款处理中 6 追回货款处理驳回 10 追回货款处理申请
    public int refundStatus;
    public String payCountdownValue;//待付款状态的剩余时间（单位毫秒），表现形式（00:15:00）
    public long confirmCountdownTime;//待确认状态的剩余时间（单位毫秒）
    public String confirmCountdownValue;
    public long payCountdownFinishTime; // 已经支付了截止时间，查出来待启用
    public List<OrderBean.OrderGoodInfo> goodsInfo;
    /**
     * Only 1 has a listed meaning; as an int, an absent flag reads as 0.
     */
    public int goodsFlag;  // 特殊商品标识,1代表自定义组合套装,,None代表普通商品
    public int groupStatus;
    public int statusCode;
    public String statusValue;
    public int deliveryType;//发货方式  1自动出库 2手动出库
    /**
     * getItemType() returns this field unchanged, so it is 0 until something sets it.
     */
    public int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an OrderNewItem, even when
     * reached from OrderBean or OrderItemBean.
     */
    public class  GroupInfo{
        public String groupCode;
        public int curNum; //当前团购人数
        public String info;
        public  String link;
        public  int sum;
        public  String imgs;
    }
    public GroupInfo groupInfo;
    public int secondRefundStatus;//退第二次款    目前0未申请 1申请中 2已退款  3拒绝退货  4追回货款 5撩回货款处理中 6 追回货款处理驳回

}
