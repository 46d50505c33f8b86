/*
 * Lists per-product sale totals, each row holding a product code, a name and an int saleNum.
 */
package com.fennovik.biz.entity.saleenter;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class SaleReportRsp extends BaseResponse {
    public List<SaleReportModel> models;
    public class SaleReportModel {
        public String productCode;
        public String productName;
        public int saleNum;
    }
}
