/*
 * Response type that adds a string model field to BaseResponse.
 */
package com.fennovik.biz.entity;

public class UploadResponse extends BaseResponse {
    public String model;
}
