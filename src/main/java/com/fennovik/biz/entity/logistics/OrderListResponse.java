package com.fennovik.biz.entity.logistics;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/** One page of purchase orders. */
public class OrderListResponse extends BaseResponse {

    public List<ModelsBean> models;

    public static class ModelsBean {
        public String orderNo;
        /** Epoch milliseconds. */
        public long createtime;
        public int orderQty;
        public double mustPay;
        /** When an unconfirmed shipment returns, as shown. */
        public String autoReturnTime;
        public String orderType;
        public int orderstatus;
        /** "1" when everything has shipped. */
        public String isAllDeliver;
        public String returnReason;
        public List<String> prdPicList;
        /** 1 to pay, 2 to ship, 6 to receive, 7 cancelled, 8 done, 9 shipping cancelled. */
        public int orderStatusForClient;
        public String clientId;
        /** 1 when the shipment may be extended. */
        public int isShowDelay;
    }
}
