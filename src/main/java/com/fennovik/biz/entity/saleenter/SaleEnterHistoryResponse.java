/*
 * The day's sales entries, one ModelsBean per entry with its product codes, quantity and operator.
 */
package com.fennovik.biz.entity.saleenter;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/** The day's sales entries; extra is the day's total. */
public class SaleEnterHistoryResponse extends BaseResponse {

    public List<ModelsBean> models;
    /**
     * Declared as Object, so whatever JSON value the server sends fits.
     */
    public Object extra;

    public static class ModelsBean {
        public String id;
        public String pCode;
        public String pName;
        public int quantity;
        public String operator;
        public long insertTime;
        public String barcode;
        public String productUniqueCode;
    }
}
