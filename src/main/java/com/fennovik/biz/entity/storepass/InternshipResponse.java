/*
 * Holds internship state in model: seven int question fields with matching questionTime fields,
 * plus comment, count, expiry, commit and pass status values.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

public class InternshipResponse extends BaseResponse {

    public ModelBean model;


    public static class ModelBean {

        public String clientId;
        public String comment;
        public Object count;
        public long expiredtime;

        public int  id;

        public String  internshipTime;
        public int isCommit;

        public String  passStatus;

        public int  question1;
        public int  question2;
        public int  question3;
        public int  question4;
        public int question5;
        public int  question6;
        public int  question7;
        /**
         * Only questionTime1 is a long; questionTime2 to questionTime7 are Object, so each needs a
         * type check before being read as a number.
         */
        public long  questionTime1;
        public Object  questionTime2;
        public Object  questionTime3;
        public Object  questionTime4;
        public Object  questionTime5;
        public Object  questionTime6;
        public Object  questionTime7;
        public int   questionComplete;
        public int recentCommitComment;
    }
}
