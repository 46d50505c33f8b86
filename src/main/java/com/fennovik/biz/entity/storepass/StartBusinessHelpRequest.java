/*
 * Holds the items submitted for the opening guide: photo strings, an int status for each section,
 * one answer, one question value and commit and pass fields. Each field has a same-named
 * counterpart in StartBusinessHelpResponse.ModelBean.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @ClassName : 开业宝典的请求
 */

public class StartBusinessHelpRequest extends BaseResponse {
    public String answer1;
    public String  classPhoto1;
    public int classStatus;




    public String  demonstrationPhoto1;
    public int demonstrationStatus;

    public String  fansPhoto1;
    public String fansPhotoTime;
    public int  fansStatus;

    public int isCommit;

    public String  onlineSalePhoto1;
    public String onlineSalePhoto2;
    public int  onlineSaleStatus;

    public String passStatus;
    public String  productPhoto1;
    public String productPhoto2;
    public String productPhoto3;


    public int    productStatus;

    public int question1;

    public int recentCommitComment;


    public String vipinfoPhoto1;
    public int vipinfoStatus;

}
