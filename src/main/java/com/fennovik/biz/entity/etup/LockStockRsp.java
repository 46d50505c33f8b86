/*
 * Response listing per-variant stock for goods, giving stock and locked stock beside the variant
 * names.
 */
package com.fennovik.biz.entity.etup;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class LockStockRsp extends BaseResponse {

    public List<LockStock> models;

    public class LockStock {
        public long goodsId;
        public long typeId;
        /**
         * Fields mirror EtupGoodsListRsp.GoodsType, except that stock here is an int rather than a
         * long.
         */
        public int lockStock;
        public int stock;
        public long shopTypeId;
        public String customName;
        public String sizeName;
        public String typeName;
    }

}
