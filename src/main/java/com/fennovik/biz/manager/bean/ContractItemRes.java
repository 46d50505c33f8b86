/*
 * Response whose single model carries an error message and a URL string.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class ContractItemRes extends BaseResponse {


    public static class ModelBean {

        public String errorMsg;
        public String url;
    }

    public ModelBean model;
}
