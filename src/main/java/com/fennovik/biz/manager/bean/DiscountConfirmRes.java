/*
 * Response whose single ModelDTO records a confirmation: confirmTime, the client and store, region
 * and province codes, plus terminal and version strings.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class DiscountConfirmRes extends BaseResponse {

    public ModelDTO model;

    public static class ModelDTO {
        public Integer id;
        public String dbName;
        public Integer dbUid;
        public Long confirmTime;
        public String dfs;
        public String dfsName;
        public String clientName;
        public Integer storeCode;
        public String storeName;
        public String regionCode;
        public String provinceCode;
        /**
         * dmNo and dmName are typed Object, so their runtime type is whatever the deserializer
         * builds for those keys.
         */
        public Object dmNo;
        public Object dmName;
        public String terminal;
        public String version;
    }
}
