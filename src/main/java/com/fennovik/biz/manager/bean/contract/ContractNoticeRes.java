/*
 * Response whose typed model holds two boxed counts. The other payload fields are declared as
 * Object or List<?>, so callers must cast them before use.
 */
package com.fennovik.biz.manager.bean.contract;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class ContractNoticeRes extends BaseResponse {

    public ModelBean model;
    public List<?> models;
    public Object pageInfo;
    public Object extra;
    public Boolean valid;
    public Object timelineInfo;
    public Object validationMessages;

    public static class ModelBean {
        public Integer countByToBeAudit;
        public Integer countByToBeExpired;
    }
}
