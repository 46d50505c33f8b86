/*
 * Request for message details, made of a send type plus paging in which pageIndex counts from 1
 * and pageSize sets the rows per page.
 */
package com.fennovik.biz.entity.msg;

/**
 * 消息详情 -- 入参
 *
 */
public class MessageItemRequest {

    /**
     * 分页查询
     */
    public PageQuery pagingQuery;

    public String sendType;

    public static class PageQuery {

        /**
         * 每页展示大小
         */
        public int pageSize;

        /**
         * 分页的起始下标，第一页就是 1
         */
        public int pageIndex;
    }
}
