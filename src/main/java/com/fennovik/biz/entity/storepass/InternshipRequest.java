/*
 * Holds the body of the survey in private fields that are written only through setters, so a
 * caller fills it piece by piece and nothing here reads it back. The seven answers and the two
 * trailing flags are plain ints, and internshipTime is a String.
 */
package com.fennovik.biz.entity.storepass;

/** The body of the in-store internship survey. */
public class InternshipRequest {
    /**
     * Each answer is an int, so a question that is never set reads as 0, not null.
     */
    private int question1;
    private int question2;
    private int question3;
    private int question4;
    private int question5;
    private int question6;
    private int question7;
    private String internshipTime;
    private int recentCommitComment;
    private int isCommit;

    public void setQuestion1(int question1) {
        this.question1 = question1;
    }

    public void setQuestion2(int question2) {
        this.question2 = question2;
    }

    public void setQuestion3(int question3) {
        this.question3 = question3;
    }

    public void setQuestion4(int question4) {
        this.question4 = question4;
    }

    public void setQuestion5(int question5) {
        this.question5 = question5;
    }

    public void setQuestion6(int question6) {
        this.question6 = question6;
    }

    public void setQuestion7(int question7) {
        this.question7 = question7;
    }

    public void setInternshipTime(String internshipTime) {
        this.internshipTime = internshipTime;
    }

    public void setRecentCommitComment(int recentCommitComment) {
        this.recentCommitComment = recentCommitComment;
    }

    public void setIsCommit(int isCommit) {
        this.isCommit = isCommit;
    }
}
