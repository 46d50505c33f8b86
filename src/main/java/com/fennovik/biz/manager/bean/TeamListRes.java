/*
 * Response with an Integer extra and a list of Serializable ModelsBean entries, each holding the
 * pUid, pName and pOrganName2 strings.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 团队列表
 */
public class TeamListRes extends BaseResponse {

    public Integer extra;
    public List<ModelsBean> models;

    public static class ModelsBean implements Serializable {
        public String pUid;
        public String pName;
        public String pOrganName2;
    }
}
