/*
 * Response listing reward plans with their type, name, content, optional url and create and update
 * audit fields.
 */
package com.fennovik.biz.entity.home;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class RewardManagerResponse extends BaseResponse {

    public List<ModelsBean> models;

    public static class ModelsBean {
        /**
         * rewardType : 1
         * updateTime : 1585379151000
         * createTime : 1585379086000
         * content : 内容
         * createUser : admin
         * id : 8
         * rewardName : 合伙人2020激励计划
         * updateUser : admin1
         */

        public int rewardType;
        /**
         * Both times are long because values like the sample's 1585379151000 are beyond int range.
         */
        public long updateTime;
        public long createTime;
        public String content;
        public String createUser;
        public long id;
        public String rewardName;
        public String updateUser;
        public String url;
    }
}
