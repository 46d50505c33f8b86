/*
 * Holds the list of tabs, each with a name, an int id and int flags for custom and deleted.
 */
package com.fennovik.biz.entity.saleenter;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * @ClassName : 商品列表页tab的实体类
 */

public class SaleTabBean extends BaseResponse {

    public List<TabModel> models;

    public static class TabModel {

        public String name;
        public int isCustom; //是否是自定义
        public int isDelete; //是否删除
        public int id;
    }
}
