/*
 * A reply envelope whose model is one boxed Boolean, which may be null.
 */
package com.fennovik.biz.entity;

public class BooleanRes extends BaseResponse {
    public Boolean model;
}
