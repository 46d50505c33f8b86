/*
 * Response holding a list of goods, each with its variants, price, image and pre-sale and group
 * details. Each item implements ItemType and derives a numeric display type from its isPreSale and
 * isGroup flags, so code working with that interface can tell the kinds of item apart by the
 * returned number alone.
 */
package com.fennovik.biz.entity.etup;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

import items.ItemType;

public class EtupGoodsListRsp extends BaseResponse {

    public List<EtupGoodsItem> models;

    public class EtupGoodsItem implements ItemType{
        public long goodsId;
        public String goodsName;
        public boolean isPreSale;
        public boolean isGroup;
        /**
         * typeList holds the goods' variants, each a GoodsType with its own stock and lockStock
         * counts.
         */
        public List<GoodsType> typeList;
        public String goodsPrice;
        public String goodsImg;
        public PreSaleInfo preSaleInfo;
        public GroupInfo groupInfo;

        /**
         * @return 1: 拼团商品；
         * 2:秒杀商品；
         * 3:双opc商品
         */
        @Override
        public int getItemType() {
            // Only pre-sale without group gives 3; for example isPreSale=true and isGroup=false
            // returns 3 here.
            if (isPreSale && !isGroup) {
                return 3;
            }
            if (!isPreSale && isGroup) {
                return 1;
            }
            // Reached when both flags match: true/true and false/false both fall through to 2.
            return 2;
        }
    }

    public class GoodsType {
        public long goodsId;
        public long typeId;
        public long stock;
        public long shopTypeId;
        public String customName;
        public String sizeName;
        public String typeName;
        public int lockStock;
    }

    public class GroupInfo {
        public String beginTime;
        public String endTime;
        public long groupId;
        public int groupNum;
        public int groupStatus;
        public String groupImg;
        public String groupPrice;
        public int frequency;
    }

    public class PreSaleInfo {
        public String deliverEndTime;
        public String preSaleImg;
        public String preSalePrice;
        public String deliverBeginTime;
        public String deposit;
        public String beginTime;
        public String endTime;
        public int userNum;
        public int storeNum;
        public int countryNum;

    }


}
