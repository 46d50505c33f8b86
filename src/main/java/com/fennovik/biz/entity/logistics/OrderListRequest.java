/*
 * Holds the filters and page of a purchase-order list query. The values are kept in private fields
 * that are filled through setters, and only the order number and product code can also be read
 * back. The status and client filters are lists of strings, the time range is two boxed Longs, and
 * the page is a PageBean.
 */
package com.fennovik.biz.entity.logistics;

import com.fennovik.biz.entity.PageBean;

import java.util.List;

/** The body of a purchase-order list query; unset filters are left out. */
public class OrderListRequest {
    private String orderNo;
    private String prdCode;
    /**
     * A list, so several client statuses can be asked for in one query.
     */
    private List<String> orderStatusForClientList;
    private String findType;
    private List<String> clientIdList;
    /**
     * Boxed, so a caller that never sets the range leaves both bounds null rather than 0.
     */
    private Long startTime;
    private Long endTime;
    private PageBean pagingQuery;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public void setOrderStatusForClientList(List<String> orderStatusForClientList) {
        this.orderStatusForClientList = orderStatusForClientList;
    }

    public void setFindType(String findType) {
        this.findType = findType;
    }

    public void setClientIdList(List<String> clientIdList) {
        this.clientIdList = clientIdList;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setPagingQuery(PageBean pagingQuery) {
        this.pagingQuery = pagingQuery;
    }
}
