/*
 * Response whose model is a single Integer rather than a nested object.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class ContractUserTypeRes extends BaseResponse {
    public Integer model;
}
