/*
 * Response for a goods search that uses ItemInventoryByCodeResponse.ModelBean as the item type
 * throughout: either a flat models list, or a model that groups sale, inventory, top, in and
 * search lists, any of which may be null.
 */
package com.fennovik.biz.entity.logistics;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse;

import java.util.List;

public class GoodsSearchResponse extends BaseResponse {


    public ModelBean model;
    public List<ItemInventoryByCodeResponse.ModelBean> models;

    public static class ModelBean {

        public List<ItemInventoryByCodeResponse.ModelBean> saleList;

        public List<ItemInventoryByCodeResponse.ModelBean> inventoryList;

        public List<ItemInventoryByCodeResponse.ModelBean> saleTopList;

        public List<ItemInventoryByCodeResponse.ModelBean> inventoryTopList;

        public List<ItemInventoryByCodeResponse.ModelBean> inList;
        public List<ItemInventoryByCodeResponse.ModelBean> searchList;
    }
}
