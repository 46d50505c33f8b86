/*
 * Response listing per-day rows, each with a logDate stored as a long and the counts of common and
 * VIP members added.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * @Desc  member/vipMemberWeek   每周篇
 */

public class MemberWeekRsp extends BaseResponse {

    public class MemberWeekItem {
        public long logDate;//统计日
        public int addCommonMemberCount;//新增普通会员数
        public int addVipMemberCount;
    }

    public List<MemberWeekItem> models;
}
