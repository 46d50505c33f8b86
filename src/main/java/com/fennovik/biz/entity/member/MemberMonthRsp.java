/*
 * Response listing per-month member counts; each item holds common and VIP totals for a yearMonth,
 * plus begin and end date strings.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * @Desc   月新增会员    member/vipMemberMonth
 */

public class MemberMonthRsp extends BaseResponse {
    public class MemberMonthItem {
        public int commonMemberSum;
        public int vipMemberSum;
        public int yearMonth;
        public String dateBegin;
        public String dateEnd;
    }

    public List<MemberMonthItem> models;
}
