/*
 * Response carrying reservation items, either one in model or several in models;
 * ReservationServerBean reuses the same item type for its list.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class ActionMembersBean extends BaseResponse {
    public class ReservationItem {

        public String imgUrl;
        public String title;
        public String link;
        public String sessionTime;
        public int num;
        public String intention;

        public int storeId;

        public String name;
        public String mobile;
        public long id;
    }

    public ReservationItem model;
    public List<ReservationItem> models;
}
