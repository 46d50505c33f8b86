/*
 * Request to reset a password; the constructor fills the code, employee code, employee group,
 * mobile and new password.
 */
package com.fennovik.biz.entity.login;

public class ResetPwdRequest {

    /**
     * againPwd and employeeId are not set by the constructor, so they stay null unless assigned
     * afterwards.
     */
    public String againPwd;
    public String code;
    public String employeeCode;
    public String employeeGroup;
    public String employeeId;
    public String mobile;
    public String newPwd;

    public ResetPwdRequest(String code, String employeeCode, String employeeGroup, String mobile, String newPwd) {

        this.code = code;
        this.employeeCode = employeeCode;
        this.employeeGroup = employeeGroup;
        this.mobile = mobile;
        this.newPwd = newPwd;

    }
}
