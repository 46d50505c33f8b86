/*
 * Response whose model carries a bizUniqueId string, a module name, a Long creation time and a
 * list of file strings.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class ContractSignRes extends BaseResponse {

    public static class ModelBean {

        public String bizUniqueId;
        public String moduleName;
        public Long createTime;
        public List<String> fileList;
    }

    public ModelBean model;
}
