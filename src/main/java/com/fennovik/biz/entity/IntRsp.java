/*
 * A reply envelope whose model is one boxed Integer, which may be null.
 */
package com.fennovik.biz.entity;

public class IntRsp extends BaseResponse {
    public Integer model;
}
