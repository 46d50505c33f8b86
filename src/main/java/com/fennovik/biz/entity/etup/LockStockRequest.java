/*
 * Request to update locked stock for one goods item, reusing GoodsStock entries from
 * UpdateLockStockRsp.
 */
package com.fennovik.biz.entity.etup;

import java.util.List;

public class LockStockRequest {
   public String storeCode;
   public  String stockFlag;
   public  long goodsId;
   public List<UpdateLockStockRsp.GoodsStock> goodsStock;
}
