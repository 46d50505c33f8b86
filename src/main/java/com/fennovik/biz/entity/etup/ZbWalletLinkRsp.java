/*
 * Response whose model carries two URL strings, zbUrl and wzUrl, returned by the server.
 */
package com.fennovik.biz.entity.etup;

import com.fennovik.biz.entity.BaseResponse;

public class ZbWalletLinkRsp extends BaseResponse {

    /**
     * msg : 操作成功
     * code : 0
     */

    public ZbWalletLinkModel model;

    public class ZbWalletLinkModel {
        public String zbUrl;
        public String wzUrl;
    }
}
