package com.fennovik.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of revoking a sales entry: the product whose stock was given back.
 */
public class UndoResultRsp extends BaseResponse {
    public ModelBean model;

    public static class ModelBean implements Serializable {
        public String barcode;
        public String productUniqueCode;
        public String pName;
        public List<String> pPicLocations;
        public Integer newQuantity;
    }
}
