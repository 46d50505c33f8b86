package com.fennovik.biz.entity.member;

/** The body of setting a member's remark. */
public class RemarksRequest {
    public Integer memberId;
    public String remarks;
}
