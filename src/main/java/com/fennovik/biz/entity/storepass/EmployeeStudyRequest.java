/*
 * Stores a join time, five numbered people each with a matching post, three int question fields
 * and commit values, behind plain getters and setters. The field names match those of
 * EmployeeStudyResponse.ModelBean, so values read from a response can be copied across one by one.
 * Setters store their argument without checks and there is no constructor, so int fields start at
 * 0 and String fields at null until set.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * 员工入职培训和试讲的请求类
 */

public class EmployeeStudyRequest  extends BaseResponse  {
    /**
     * Private, unlike the public fields of the other classes here, so all access goes through the
     * accessors below.
     */
    private int isCommit;
    private String joinTime;
    /**
     * Slots 1 to 5 pair by number with joinPeoplePost1 to joinPeoplePost5, so filling person 3
     * without post 3 leaves that post null.
     */
    private String joinPeople1;
    private String joinPeople2;
    private String joinPeople3;
    private String joinPeople4;
    private String joinPeople5;
    private String joinPeoplePost1;
    private String joinPeoplePost2;
    private String joinPeoplePost3;
    private String joinPeoplePost4;
    private String joinPeoplePost5;
    /**
     * The question fields are ints, so one that was never set cannot be told apart from an
     * explicit 0.
     */
    private int question1;
    private int question2;
    private int question3;
    private int recentCommitComment;

    /**
     * Getters come first and setters after, in the same field order, and each getter returns its
     * field unchanged.
     */
    public int getIsCommit() {
        return isCommit;
    }

    public String getJoinPeople1() {
        return joinPeople1;
    }

    public String getJoinPeople2() {
        return joinPeople2;
    }

    public String getJoinPeople3() {
        return joinPeople3;
    }

    public String getJoinPeople4() {
        return joinPeople4;
    }

    public String getJoinPeople5() {
        return joinPeople5;
    }

    public String getJoinPeoplePost1() {
        return joinPeoplePost1;
    }

    public String getJoinPeoplePost2() {
        return joinPeoplePost2;
    }

    public String getJoinPeoplePost3() {
        return joinPeoplePost3;
    }

    public String getJoinPeoplePost4() {
        return joinPeoplePost4;
    }

    public String getJoinPeoplePost5() {
        return joinPeoplePost5;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public int getQuestion1() {
        return question1;
    }

    public int getQuestion2() {
        return question2;
    }

    public int getQuestion3() {
        return question3;
    }

    public int getRecentCommitComment() {
        return recentCommitComment;
    }

    /**
     * Stores the value as given; no range check is made, so any int is accepted.
     */
    public void setIsCommit(int isCommit) {
        this.isCommit = isCommit;
    }

    public void setJoinPeople1(String joinPeople1) {
        this.joinPeople1 = joinPeople1;
    }

    public void setJoinPeople2(String joinPeople2) {
        this.joinPeople2 = joinPeople2;
    }

    public void setJoinPeople3(String joinPeople3) {
        this.joinPeople3 = joinPeople3;
    }

    public void setJoinPeople4(String joinPeople4) {
        this.joinPeople4 = joinPeople4;
    }

    public void setJoinPeople5(String joinPeople5) {
        this.joinPeople5 = joinPeople5;
    }

    public void setJoinPeoplePost1(String joinPeoplePost1) {
        this.joinPeoplePost1 = joinPeoplePost1;
    }

    public void setJoinPeoplePost2(String joinPeoplePost2) {
        this.joinPeoplePost2 = joinPeoplePost2;
    }

    public void setJoinPeoplePost3(String joinPeoplePost3) {
        this.joinPeoplePost3 = joinPeoplePost3;
    }

    public void setJoinPeoplePost4(String joinPeoplePost4) {
        this.joinPeoplePost4 = joinPeoplePost4;
    }

    public void setJoinPeoplePost5(String joinPeoplePost5) {
        this.joinPeoplePost5 = joinPeoplePost5;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setQuestion1(int question1) {
        this.question1 = question1;
    }

    public void setQuestion2(int question2) {
        this.question2 = question2;
    }

    public void setQuestion3(int question3) {
        this.question3 = question3;
    }

    public void setRecentCommitComment(int recentCommitComment) {
        this.recentCommitComment = recentCommitComment;
    }
}
