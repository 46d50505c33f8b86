/*
 * Response whose ModelBean carries a url string and an errorMsg string.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class FindLinkRes extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {
        public String url;
        public String errorMsg;
    }
}
