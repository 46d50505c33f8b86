/*
 * Request with private accessType fixed to "2" and jdeCode taken from BaseInfo's store code.
 */
package com.fennovik.biz.entity.wallet;

import app.config.BaseInfo;

public class ZbWalletReq {
    private String accessType = "2";
    private String jdeCode = BaseInfo.requireInstance().getStoreCode();

}
