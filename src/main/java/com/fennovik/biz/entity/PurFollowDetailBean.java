package com.fennovik.biz.entity;

import java.util.List;

/** One page of the members followed up for a purpose. */
public class PurFollowDetailBean extends BaseResponse {

    public PageInfo pageInfo;

    public static class PageInfo {
        public List<PurFollowMember> list;

        public static class PurFollowMember {
            public String memberName;
            public String memberMobile;
            public int memberId;
            public String headimgurl;
        }
    }
}
