/*
 * Member list response: one member in model, many in models, or a paged list inside pageInfo.
 * Extra holds permission flags and member tags typed as MemberLabelRsp.MemberTag. MemberInfo is
 * Serializable, so a member can be handed on as a serialized object.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 会员列表上部分解析
 */

public class MemberBean extends BaseResponse {
    public class MemberInfo implements Serializable {
        /**
         * Both member_id here and memberId further down exist as separate boxed fields, so code
         * that reads an id has to check which one is set; either may be null.
         */
        public Integer member_id;
        public String memberName;
        public String name;
        public String avatar;//头像
        public String member_birthday;
        public int is_upgrade;
        public int focus;//是否关注
        public String memberMobile;
        public String mobile;
        public Integer gender;
        public String member_remark; //备注
        public String current_store;//门店
        public String member_address;
        public int integral_total;//积分
        public String integral_amount;
        public String tagName;
        public int group_id;//身份
        public String group_name;
        public Integer memberId;
        public String gift_apply_status;
        public String register_store; //开发查询
        public String upgrade_product_code;//开发门店查询  升级产品编号
        public Boolean memberGender;
        public long upgrade_time;//开发查询 升级时间
        public String register_product_code;//开发查询  注册产品编号
        public String prizeCount;//预约 中奖次数查询
        public String register_channel;//开发查询 注册渠道
        public String childCount;//邀请
        /**
         * reg_time and regTime below are two independent long fields, and each defaults to 0 when
         * not filled.
         */
        public long reg_time;
        public String  member_coupon_total;//优惠券个数
        public Integer  officerFlag;
        public long regTime;
    }

    public class PageInfo {
        public int total;//总数
        public int pages;//总页码
        /**
         * Holds the members of the current page only; total and pages give the overall count and
         * the page count.
         */
        public List<MemberInfo> list;

    }

    public class Extra {
        public MemPermissions permissions;

        public List<MemberLabelRsp.MemberTag> memberTags;

        public class MemPermissions {

            public boolean allowed_address;
            public boolean allowed_phone;

        }
    }

    public Extra extra;
    public MemberInfo model;
    public List<MemberInfo> models;
    public PageInfo pageInfo;

}
