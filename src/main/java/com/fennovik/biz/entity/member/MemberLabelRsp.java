/*
 * Response listing member tags. MemberTag is a static nested class, so other classes such as
 * MemberBean.Extra can create and hold it without an outer instance.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * @Desc 【新】会员标签列表，佣金和调货公共
 */

public class MemberLabelRsp extends BaseResponse {
    public static class MemberTag {
        public int tagType;
        public String tagName;
        public String remark;
        public String tagCode;//标签自定义编码
        public int tagId;//标签唯一id
    }

    public List<MemberTag> models;
}
