package com.fennovik.biz.entity;

import java.io.Serializable;

/**
 * The envelope every server reply carries. Subclasses add model, models, extra or pageInfo with their own types.
 */
public class BaseResponse implements Serializable {
    public boolean success;
    /** Server result code; "104" and "403" mean the login is no longer valid. */
    public String code;
    public String msg;
}
