/*
 * Response whose nested model carries one integer audit status for an opening application.
 */
package com.fennovik.biz.entity.me;

import com.fennovik.biz.entity.BaseResponse;

public class OpenApplyStatusRsp extends BaseResponse {
    public class Model {
        public int auditStatus;//3开业审核成功  4店铺待审核  5店铺审核不通过
    }

    public Model model;
}
