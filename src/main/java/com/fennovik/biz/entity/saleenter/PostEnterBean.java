package com.fennovik.biz.entity.saleenter;

import java.util.List;

/** The body of submitting a sales entry: the products and how many were sold. */
public class PostEnterBean {
    public String storeCode;
    public List<SaleEnterBean.SaleEnterContent> contents;
}
