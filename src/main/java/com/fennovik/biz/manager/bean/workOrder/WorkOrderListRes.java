/*
 * Carries a list of work orders, using WorkOrderInfoRes.ModelBean as the item type.
 */
package com.fennovik.biz.manager.bean.workOrder;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class WorkOrderListRes extends BaseResponse {

    public List<WorkOrderInfoRes.ModelBean> models;
}
