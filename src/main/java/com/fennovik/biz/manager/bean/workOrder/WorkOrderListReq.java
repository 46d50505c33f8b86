/*
 * Request parameters for querying a work order list: filter values as strings, integer codes and
 * string lists, plus a nested paging object.
 */
package com.fennovik.biz.manager.bean.workOrder;

import java.util.List;

public class WorkOrderListReq {
    public String sDbStr;
    public String sOutletStr;
    public String search;
    public String startTime;
    public String endTime;
    public String dateScope;
    public String querySql;
    public Integer type;
    public Integer status;
    public Integer hasVisit;
    public Integer hasExpires;
    public Integer order;
    public Integer searchType;
    public PagingQueryDTO pagingQuery;
    public List<String> sDb;
    public List<String> sOutlet;
    public List<String> sProvince;
    public List<String> sRegion;

    /**
     * Page position and page size; both are boxed Integers and stay null unless set.
     */
    public static class PagingQueryDTO {

        public Integer pageIndex;
        public Integer pageSize;
    }
}
