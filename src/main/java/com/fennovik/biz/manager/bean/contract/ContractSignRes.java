/*
 * Response whose nested model carries an identifier string, a Long creation time, a module name
 * and a list of file strings.
 */
package com.fennovik.biz.manager.bean.contract;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class ContractSignRes extends BaseResponse {

    public ModelBean model;



    public static class ModelBean {
        public String bizUniqueId;
        public Long createTime;
        public String moduleName;
        public List<String> fileList;
    }
}
