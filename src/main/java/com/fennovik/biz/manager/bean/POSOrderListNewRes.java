/*
 * Response listing order summaries as ModelBean entries with totals, status, member, operator,
 * store and organization codes and names.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class POSOrderListNewRes extends BaseResponse {

    public List<ModelBean> models;

    public static class ModelBean {

        public String id;
        public String orderCode;
        public Integer orderType;
        public Integer userId;
        public Integer totalQty;
        /**
         * Amounts here are Float, while createTime and updateTime are Strings, unlike the Long
         * times in POSOrderDetailRes.ModelBean.
         */
        public Float totalMny;
        public Float realMny;
        /**
         * 21 待支付，22实物待提，23电子待提，24完成，25异常，26确认信息待改
         */
        public Integer orderStatus;
        public String otherPayReason;
        public String memberName;
        public String memberMobile;
        public String cancelReason;
        public String operator;
        public String operatorName;
        public String payType;
        public String storeName;
        public String jdeCode;

        /**
         * productImgList is one String here, while POSOrderDetailRes.ModelBean keeps
         * productimglistfrorread as a List of String.
         */
        public String productImgList;
        public String storeStatus;
        public String createTime;
        public String updateTime;
        public String dmCode;
        public String dmName;
        public String areaCode;
        public String areaName;
        public String disCode;
        public String disName;
        public String provinceCode;
        public String provinceName;
        public String dfsCode;
        public String dfsName;
    }
}
