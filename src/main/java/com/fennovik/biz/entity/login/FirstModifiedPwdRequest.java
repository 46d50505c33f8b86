/*
 * Request to set a new password, built from a code, a mobile number and the new password.
 */
package com.fennovik.biz.entity.login;

import app.config.BaseInfo;

public class FirstModifiedPwdRequest {

    /**
     * Filled from BaseInfo's store code before the constructor body runs, so it holds the store
     * current at construction time.
     */
    public String clientId = BaseInfo.requireInstance().getStoreCode();

    public String code;

    public String mobile;

    public String newPassword;

    public FirstModifiedPwdRequest(String code, String mobile, String pwd) {

        this.code = code;
        this.mobile = mobile;
        this.newPassword = pwd;
    }
}
