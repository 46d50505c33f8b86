/*
 * Order query request combining filter conditions with two paging modes: a timestamp-based
 * timeline query and an index-based page query whose pageIndex starts at 1.
 */
package com.fennovik.biz.entity.order;

/**
 * 订单 -- 入参
 */
public class OrderRequest {

    public static class TimelineQuery {

        /**
         * 查询时间戳
         */
        public long timestamp;

        /**
         * 分页大小
         */
        public int pageSize;
    }

    public static class PageQuery {

        /**
         * 分页的起始下标，第一页就是 1
         */
        public int pageIndex;

        /**
         * 每页展示大小
         */
        public int pageSize;
    }

    public static class Condition {
        public String storeCode ;
        public String orderCode;
        public String mobile;
        public String keyword;
        /**
         * status and memberId are primitive ints, so they default to 0 when unset, whereas
         * orderType is boxed and may be null.
         */
        public int status;
        public int memberId;
        public Integer orderType;//自营还是代销
    }

    public Condition condition;
    public TimelineQuery timelineQuery;

    /**
     * 分页查询
     */
    public PageQuery pagingQuery;


}
