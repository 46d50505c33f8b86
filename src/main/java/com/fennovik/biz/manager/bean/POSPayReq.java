/*
 * Request reporting an order's payment outcome, with the same amount fields as OrderPayVo plus
 * cancelReason and cancelId.
 */
package com.fennovik.biz.manager.bean;

public class POSPayReq {
    public String orderCode;
    public Integer orderstatus; //-1 支付失败 1 支付成功 2 支付取消
    public String payType;
    public String paymemo;
    public Float originalMny;
    public Float discountMny;
    public Float realMny;
    public String payRemark;
    public Float payRealMny;
    public String cancelReason;
    public Integer cancelId;
}
