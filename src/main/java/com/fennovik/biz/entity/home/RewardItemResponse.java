/*
 * Response saying whether search is allowed and listing reward entries, each a KPI name with its
 * reward type as text.
 */
package com.fennovik.biz.entity.home;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class RewardItemResponse extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {
        public boolean canSearch;
        public List<RewardListBean> rewardList;

        public static class RewardListBean {
            public String kpiName;
            public String rewardType;
        }
    }
}
