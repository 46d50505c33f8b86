/*
 * Response whose nested model holds an error message string and a url string, both possibly null.
 */
package com.fennovik.biz.manager.bean.contract;

import com.fennovik.biz.entity.BaseResponse;

public class ContractItemRes extends BaseResponse{
    public ModelBean model;
    public static class ModelBean{
        public String errorMsg;
        public String url;
    }
}
