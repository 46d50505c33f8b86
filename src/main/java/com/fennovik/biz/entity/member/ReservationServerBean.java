/*
 * Response listing reservation items, reusing ActionMembersBean.ReservationItem instead of
 * defining its own type.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * 预约服务
 */
public class ReservationServerBean extends BaseResponse {
    public List<ActionMembersBean.ReservationItem> models;
}
