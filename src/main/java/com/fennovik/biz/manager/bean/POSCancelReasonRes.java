/*
 * Response listing cancel reasons as ModelsBean pairs of an Integer code and a name string.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class POSCancelReasonRes extends BaseResponse {

    public List<ModelsBean> models;

    public static class ModelsBean {
        public Integer code;
        public String name;
    }
}
