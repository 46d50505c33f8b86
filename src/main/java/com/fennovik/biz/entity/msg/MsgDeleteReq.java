/*
 * Request body holding a single sendType string.
 */
package com.fennovik.biz.entity.msg;

public class MsgDeleteReq {
    public String sendType;
}
