/*
 * Response to a store application, whose model carries a result code, a store code, an enable flag
 * and the applicant's identity and contact fields.
 */
package com.fennovik.biz.entity.etup;

import com.fennovik.biz.entity.BaseResponse;

public class EtupStoreRsp extends BaseResponse {

    /**
     * model : {"codeDescription":"E店铺申请成功","isEnble":1,"resultcode":"00","errorMsg":""}
     * msg : E店铺申请成功
     * code : 0
     */

    public EtupStoreInfo model;

    public class EtupStoreInfo {
        /**
         * codeDescription : E店铺申请成功
         * isEnble : 1
         * resultcode : 00
         * errorMsg : ""
         */
        public String resultcode;
        public String storecode;
        public int isEnble;
        public String username;
        public String idcard;
        public String puserno;
        public String moblie;
        public String kfmoblie;
        /**
         * Two spellings of this result code are declared, so whichever key name the server sends
         * fills only its matching field, and callers may need to check both.
         */
        public String zbResultCode;
        public String zb_result_code;
    }
}
