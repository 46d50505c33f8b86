/*
 * Request body pairing a store code with a group id.
 */
package com.fennovik.biz.entity.etup;

public class GroundingRequest {
    public String storeCode;
    public long groupId;
}
