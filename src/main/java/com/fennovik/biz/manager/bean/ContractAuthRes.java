/*
 * Response whose single model carries an audit status code and a URL string.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class ContractAuthRes extends BaseResponse {

    public static class ModelBean {

        public Integer auditStatus;
        public String url;// 外链

    }

    public ModelBean model;

}
