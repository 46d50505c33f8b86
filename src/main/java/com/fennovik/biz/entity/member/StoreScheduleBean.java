package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/** The store's campaigns. */
public class StoreScheduleBean extends BaseResponse {

    public List<ActionModel> models;

    public static class ActionModel {
        public String id;
        public String title;
        /** How many have enrolled, as shown. */
        public String enrollNum;
        public String status;
    }
}
