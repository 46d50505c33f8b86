/*
 * Holds the employee study state in model: the same people, posts, questions and commit fields as
 * EmployeeStudyRequest, plus comment, count, pass status, an expiry time and a question completion
 * value.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * 员工入职和培训试讲的返回类
 */

public class EmployeeStudyResponse extends BaseResponse {

    public ModelBean model;


    public static class ModelBean {

        public String   comment;
        /**
         * String here, while count is int in StartBusinessHelpResponse and Object in
         * InternshipResponse and StartOverResponse, so shared code cannot read these the same way.
         */
        public String   count;


        public long expiredtime;


        public int  isCommit;
        public String joinPeople1;
        public String joinPeople2;
        public String joinPeople3;
        public String joinPeople4;
        public String  joinPeople5;
        public String joinPeoplePost1;
        public String joinPeoplePost2;
        public String joinPeoplePost3;
        public String joinPeoplePost4;
        public String joinPeoplePost5;
        public String   joinTime;

        public String  passStatus;

        public int  question1;
        public int  question2;
        public int  question3;
        public int   questionComplete;

        public int recentCommitComment;
    }
}
