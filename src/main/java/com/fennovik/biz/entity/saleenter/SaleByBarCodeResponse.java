/*
 * Wraps a single stock adjustment keyed by barcode, with the quantity before and after, the change
 * amount, the operator and the product pictures.
 */
package com.fennovik.biz.entity.saleenter;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class SaleByBarCodeResponse extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {

        public int adjustType;
        public String barcode;
        public String clientId;
        public int newQuantity;
        public int oldQuantity;
        public String operator;
        /**
         * Typed Object, so any value can land here and callers must check its runtime type before
         * casting.
         */
        public Object operatorTime;
        public String pCode;
        public String pName;
        public List<String> pPicLocations;
        public int quantity;
    }
}
