/*
 * Response describing one product after an inventory update: who changed it and when, its code,
 * name and pictures, and its old, new and quantity counts as ints that default to 0.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class UpdateItemInventoryResponse extends BaseResponse {


    public ModelBean model;


    public static class ModelBean {


        public String clientId;


        public String operator;


        public long operatorTime;


        public String pCode;


        public String pName;

        public List<String> pPicLocations;

        public int oldQuantity;

        public int newQuantity;

        public int quantity;

    }
}
