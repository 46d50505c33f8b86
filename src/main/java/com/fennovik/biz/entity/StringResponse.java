package com.fennovik.biz.entity;

/**
 * A reply whose model is one string; the name callers use for UploadResponse.
 */
public class StringResponse extends UploadResponse {
}
