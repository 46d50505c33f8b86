package com.fennovik.biz.entity.login;

/** The body of changing the login password. */
public class ModifiedPwdRequest {
    public String oldPassword;
    public String newPassword;
}
