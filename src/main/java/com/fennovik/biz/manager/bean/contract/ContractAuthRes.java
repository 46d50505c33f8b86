/*
 * Response carrying a possibly null nested model with a boxed audit status and a url string.
 */
package com.fennovik.biz.manager.bean.contract;

import com.fennovik.biz.entity.BaseResponse;

public class ContractAuthRes extends BaseResponse {

    public ModelBean model;



    public static class ModelBean {
        public Integer auditStatus;
        public String url;
    }
}
