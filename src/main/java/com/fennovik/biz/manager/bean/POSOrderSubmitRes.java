/*
 * Submit response whose model reuses POSOrderDetailRes.ModelBean, so it carries a full order
 * detail.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class POSOrderSubmitRes extends BaseResponse {


    public POSOrderDetailRes.ModelBean model;
}
