/*
 * Holds one page of member records: total and page counts plus the entries. Both nested classes
 * are non-static inner classes, so each instance needs an enclosing RemindMemberResponse.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class RemindMemberResponse extends BaseResponse {

    public PageInfo pageInfo;

    public class PageInfo {

        public int total;
        public int pages;
        public List<RemindMemberInfo> list;

    }

    public class RemindMemberInfo {

        public int memberId;
        public String name;
        public String mobile;
        public int groupId;
        public int gender;
        public long regTime;

    }

}
