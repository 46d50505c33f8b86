/*
 * Pairs a general product record (productVO) with a second record keyed by productUniqueCode and
 * related codes (productUniqueVO) in one model, each in its own static nested class. Prices, stock
 * and dates use mixed types, and several fields are typed Object, so readers must handle null and
 * check runtime types before use.
 */
package com.fennovik.biz.entity.saleenter;

import com.fennovik.biz.entity.BaseResponse;

public class SaleEnterResponse extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {

        public ProductUniqueVOBean productUniqueVO;
        public ProductVOBean productVO;

        /**
         * Static nested classes, so they can be created without an enclosing instance, unlike the
         * inner classes of PersonalQrRsp, SaleEnterBean and SaleReportRsp.
         */
        public static class ProductVOBean {
            public String backorderedAllowed;
            public String barCode;
            public Object buttonText;
            public String integral;
            public int itemStock;
            public String lastUpdateTime;
            public Object memberGroupId;
            public Object productBrief;
            public String productCategoryName;
            public String productCode;
            public Object productContentPrice;
            public String productContentTitle;
            public Object productDetail;
            public String productId;
            public String productImage;
            public String productNameCn;
            public String productNameEn;
            public String productProperty;
            public String productSn;
            public String productStatus;
            public String productSubhead;
            public String tags;
            public Object tbhCreateDate;
            public Object tbhUpdateEmployee;
            /**
             * Long here but Object for the same name in ProductUniqueVOBean, so a value cannot
             * move between the two without a cast.
             */
            public Long thbUpdateDate;
            public String unit;
            /**
             * Boxed Double, so it is null when absent, and unboxing it straight into a double then
             * throws NullPointerException.
             */
            public Double unitPrice;
            public String vipQuota;
            public Object wechatShare;
        }

        public static class ProductUniqueVOBean {
            public String approver;
            public String checkCode;
            public String createTime;
            public String creator;
            public String outputSn;
            public String productCode;
            public String productUniqueBatchId;
            public String productUniqueCode;
            public String productUniqueId;
            public String randCode;
            public Object tbhCreateDate;
            public Object tbhUpdateEmployee;
            public Object thbUpdateDate;
            public String uniqueApproveStatus;
            public Object uniqueUsedMemberId;
            /**
             * Boxed Boolean, so using it directly in an if unboxes it and throws
             * NullPointerException when it is null.
             */
            public Boolean uniqueUsedStatus;
            public Object uniqueUsedTime;
            public String updateTime;
            public String waterCode;
        }
    }

}
