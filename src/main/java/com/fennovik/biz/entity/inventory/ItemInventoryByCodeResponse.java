/*
 * Response carrying one product's inventory record looked up by code. ModelBean is Serializable
 * and is reused as the item type of every list in GoodsSearchResponse.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ItemInventoryByCodeResponse extends BaseResponse {


    public ModelBean model;


    public static class ModelBean implements Serializable {

        public String clientId;

        /**
         * adjustType, operatorTime, quantity, newQuantity and enableSale are boxed, so an absent
         * value stays null, and unboxing one without a null check throws NullPointerException.
         */
        public Integer adjustType;


        public String operator;

        public Long operatorTime;

        public String pCode;


        public String pName;

        public String suggestSalePrice;


        public String remark;


        public List<String> pPicLocations;

        public String productUniqueCode;

        /**是否所有货品**/
        public int isAll;

        public Integer quantity;

        public Integer newQuantity;


        /**
         * splitQuantity is a String, unlike the Integer quantity fields, so it must be parsed
         * before any arithmetic.
         */
        public String splitQuantity;


        public Integer enableSale;

        /**0盒数码、1盒条码**/
        public String codeType;

        /**调整类型1 为目前库存** 2 新库存**/
        public int type;

        /**条码相同的数量**/
        public int matchedQty;




        public String barcode;
    }
}
