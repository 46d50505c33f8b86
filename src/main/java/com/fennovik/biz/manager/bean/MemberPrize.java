/*
 * Response listing ModelsDTO records with member, activity and prize names, Integer prizeType and
 * bizVal, and createTime and useTime held as Long values.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class MemberPrize extends BaseResponse {

    public List<ModelsDTO> models;

    public static class ModelsDTO {

        public Integer id;
        public Integer memberId;
        public String memberName;
        public String activityName;
        public Integer prizeType;
        public String prizeName;
        public Integer bizVal;
        public Long createTime;
        public Long useTime;
    }
}
