package com.fennovik.biz.entity.college;

import java.util.List;

/** The body of a member search: by tags, or by mobile and store, one page at a time. */
public class ConditionRequest {
    public List<String> tagCodes;
    public Integer currentStoreId;
    public Condition condition;
    public PageQuery pagingQuery;

    public static class Condition {
        public String mobile;
        public String storeCode;
    }

    public static class PageQuery {
        public int pageIndex;
        public int pageSize;
    }
}
