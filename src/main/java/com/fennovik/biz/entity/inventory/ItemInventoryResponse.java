package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the store's product stock list.
 */
public class ItemInventoryResponse extends BaseResponse {

    public List<ModelsBean> models;

    public static class ModelsBean implements Serializable {
        public String pCode;
        public String pName;
        public String imgUrl;
        public int stock;
        /** Last stock change, epoch milliseconds; 0 when unknown. */
        public long updateTime;
        /** 0 finished product, 1 parts and sales aids. */
        public Integer pType;
        public String suggestSalePrice;
        /** Stock held back for online (eTUP) orders. */
        public int etupPreStock;
        /** The same product under its other codes. */
        public List<SameProductStock> sameProductStockList;
        /** Whether the row shows sameProductStockList (screen state, not sent by the server). */
        public boolean isUnfold;
    }

    public static class SameProductStock implements Serializable {
        public String pCode;
        public String pName;
        public int stock;
    }
}
