/*
 * BaseResponse subclass whose model field holds a ZbWalletInfo with the authUrl.
 */
package com.fennovik.biz.entity.wallet;

import com.fennovik.biz.entity.BaseResponse;

public class ZbWalletRsp extends BaseResponse {
    public ZbWalletInfo model;
}
