package com.fennovik.biz.entity;

/** The reply to a product unique-code check. */
public class VerifyProduct extends BaseResponse {
}
