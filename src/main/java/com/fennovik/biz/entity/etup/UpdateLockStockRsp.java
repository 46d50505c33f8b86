/*
 * Response returning stock entries; GoodsStock is static, so LockStockRequest can build its
 * entries without a response instance.
 */
package com.fennovik.biz.entity.etup;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class UpdateLockStockRsp extends BaseResponse {

    public UpdateLockStock model;

    public static class GoodsStock {
        public long goodsTypeId;
        public int oldStock;
        public int stock;
    }

    public class UpdateLockStock {
        public List<GoodsStock> goodsStock;
    }
}
