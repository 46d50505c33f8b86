/*
 * Request body carrying a mobile number and the SMS code sent with it, both set through the
 * constructor.
 */
package com.fennovik.biz.entity.etup;

public class KfMobileReq {
    public String kfMobile;
    public String smsCode;

    public KfMobileReq(String mobile, String code) {
        kfMobile = mobile;
        smsCode = code;
    }
}
