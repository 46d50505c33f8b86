/*
 * Holds sale-entry product rows with local and overall stock and sale counts, either as one model
 * or as a list of models with pageNum and pageSize.
 */
package com.fennovik.biz.entity.saleenter;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**  销货录入的实体类
 */

public class SaleEnterBean extends BaseResponse {
    public SaleEnterContent model;

    public PageInfo pageInfo;
    public List<SaleEnterContent> models;

    /**
     * Non-static inner class, so each instance needs an enclosing SaleEnterBean, as in bean.new
     * PageInfo().
     */
    public class PageInfo{
        public int pageNum;
        public int pageSize;
    }



    /**
     * Being non-static, each instance keeps a reference to its enclosing SaleEnterBean, and Java
     * serialization of it also writes that outer object, which therefore has to be serializable
     * too.
     */
    public class SaleEnterContent implements Serializable {
        public String code;
        public String name;
        public String url;
        public int localStockNum;
        public int localSaleNum;
        public int stockNum;
        public int saleNum;
    }
}
