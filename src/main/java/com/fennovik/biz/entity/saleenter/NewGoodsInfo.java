/*
 * Describes one goods entry with a name, a quantity, price strings, an image and point costs, and
 * reports its kind through getItemType.
 */
package com.fennovik.biz.entity.saleenter;

import items.ItemType;

/**
 * 新品的数据类型
 */

public class NewGoodsInfo implements ItemType {
    public int goodsFlag;//表示产品
    //产品名字
    public String name;
    //数量
    public int num;
    //价格
    public String price;

    public String img;

    public  String discountPrice;//优惠价格
    public String goodsType;//产品类型

    public int itemType;
    //现金兑换积分相关
    public Integer costPoints;//购买产品个数所需积分
    /**
     * Integer rather than int, so this field and costPoints stay null when never set instead of
     * reading as 0.
     */
    public Integer costPointsTotal;//总积分限制

    /**
     * Returns the stored itemType field unchanged, so an instance whose field was never assigned
     * reports 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
