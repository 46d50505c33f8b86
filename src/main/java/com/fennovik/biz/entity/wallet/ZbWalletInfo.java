/*
 * Holds the single authUrl string that ZbWalletRsp carries as its model.
 */
package com.fennovik.biz.entity.wallet;

public class ZbWalletInfo {
    public String authUrl;
}
