package com.fennovik.biz.entity;

/** The pagingQuery object of a list request. */
public class PageBean {
    public int pageIndex;
    public int pageSize;

    public PageBean(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
