/*
 * Response listing ModelBean entries, each a cmpId and cmpName string pair.
 */
package com.fennovik.biz.entity.order;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * @Desc 物流信息 列表
 */
public class LogisticsListResponse extends BaseResponse {
    public static class ModelBean {

        public String cmpId;
        public String cmpName;

    }

    public List<ModelBean> models;
}
