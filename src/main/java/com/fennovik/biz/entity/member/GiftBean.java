/*
 * One page of a member's gift shipments, nested as pageInfo.list inside the reply envelope. Each
 * GiftItem is Serializable, so a row can be handed on as one object.
 */
package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** One page of the gifts sent to a member. */
public class GiftBean extends BaseResponse {

    public PageInfo pageInfo;

    public static class PageInfo {
        public List<GiftItem> list;
    }

    /** One gift shipment. */
    public static class GiftItem implements Serializable {
        public String giftName;
        public String imgUrl;
        public String orderNumber;
        public String orderStatus;
        public Long requestTime;
        /**
         * Both times are boxed, so either may be null.
         */
        public Long sendGoodsTime;
        public String expressCompany;
        public String expressCode;
        public String cancelReason;
        public String receiverName;
        public String receiverTel;
        public String receiverAddr;
    }
}
