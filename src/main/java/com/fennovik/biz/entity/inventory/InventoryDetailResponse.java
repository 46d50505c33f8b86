/*
 * Response listing inventory adjustment records, each with an int adjustType and its display text,
 * an insert time as a long, the operator, the product code and name, and a quantity.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class InventoryDetailResponse extends BaseResponse {


    public List<ModelsBean> models;


    public static class ModelsBean {


        public int adjustType;


        public String adjustTypeValue;


        public long insertTime;


        public String operator;


        public String pCode;


        public String pName;

        public int quantity;
    }
}
