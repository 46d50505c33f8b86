package com.fennovik.biz.entity;

/**
 * A reply whose model is a plain value (count, URL, "true"/"false", amount); callers read it through toString().
 */
public class EmptyRsp extends BaseResponse {
    public Object model;
}
