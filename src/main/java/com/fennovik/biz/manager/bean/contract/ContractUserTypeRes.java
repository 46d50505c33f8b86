/*
 * Response whose model is a single boxed Integer, which is null when unset.
 */
package com.fennovik.biz.manager.bean.contract;

import com.fennovik.biz.entity.BaseResponse;

public class ContractUserTypeRes extends BaseResponse {

    public Integer model;
}
