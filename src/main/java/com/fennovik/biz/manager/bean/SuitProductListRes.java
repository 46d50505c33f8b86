/*
 * Response whose models list reuses ItemInventoryByCodeResponse.ModelBean, so each entry has that
 * inventory type's fields.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse;

import java.util.List;

public class SuitProductListRes extends BaseResponse {

    public List<ItemInventoryByCodeResponse.ModelBean> models;
}
