/*
 * Response holding a category tree: each CategoryItem lists its children in childList and points
 * to its parent by parentId.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class ProductCategoryListRes extends BaseResponse {

    public List<CategoryItem> models;

    public static class CategoryItem {

        public String id; //分类表ID
        public String name;//分类名称
        public String parentId;//父分类ID
        public int status;//-1  禁用（无效）  1 正常
        public int version;//乐观锁控制
        public String updateTime;//数据最后修改时间
        public String updateUser; // 最后操作用户id
        public Integer level;
        /**
         * A recursive type, so a full walk must descend childList until it is null or empty.
         */
        public List<CategoryItem> childList;
    }
}
