/*
 * Response with one model holding two counts, common members and VIP members.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @Desc    首页 member/vipMemberNum
 */

public class MemberReportRsp extends BaseResponse {

    public class MemberReportModel {
        public int commonCount;
        public int vipCount;
    }

    public MemberReportModel model;
}
