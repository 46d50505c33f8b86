/*
 * Response whose model carries a float score, a proportion and a list of TagRecommend entries.
 * TagRecommend is Serializable, so entries can be handed on as serialized objects.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Desc  会员详情
 */

public class MemberScoreRsp extends BaseResponse {

    public class Model {
        public float score;//人气度0-100
        public float proportion;
        public List<TagRecommend> couponList;
    }

    public class TagRecommend implements Serializable {
        public String desc;// 说明
        public String img;// 图片
        public String detailImg;// 图片 规则外链
        public String name;// 名称
        public String eventCode;// 活动代码
        public int benefitId;// 优惠券id
    }



    public Model model;
}
