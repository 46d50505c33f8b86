/*
 * Holds opening guide state in model: every field of StartBusinessHelpRequest plus per-section
 * time strings, comment, count, expiry, an opening date and a question completion value.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @ClassName : 开业宝典的返回
 */

public class StartBusinessHelpResponse extends BaseResponse {

    public ModelBean model;


    public static class ModelBean {

        public String answer1;

        public String classPhoto1;

        public int   classStatus;


        public String   comment;


        /**
         * int here, unlike the String or Object count in the other storepass responses.
         */
        public int count;


        public String demonstrationPhoto1;


        public int  demonstrationStatus;

        public String demonstrationTime;

        /**
         * long, like the expiredtime of the other storepass responses, while the photo and section
         * times below are Strings.
         */
        public long expiredtime;

        public String    fansPhoto1;

        public String   fansPhotoTime;

        public int  fansStatus;


        public int id;


        public String onlineSalePhoto1;

        public String  onlineSalePhoto2;

        public int    onlineSaleStatus;

        public String onlineSaleTime;


        public String pOpenningDate;


        public String passStatus;

        public int  questionComplete;

        public String productPhoto1;

        public String productPhoto2;

        public String productPhoto3;


        public String productPhotoTime;

        public int     productStatus;


        public int   question1;

        public String  questionTime1;


        public int  recentCommitComment;


        public String   vipinfoPhoto1;


        public String vipinfoPhotoTime;

        public int  vipinfoStatus;

        public int  isCommit;

    }
}
