/*
 * Response for one order's shipping: header order and consignee data with total and delivered
 * quantities, plus a shippedList of per-line shipment records.
 */
package com.fennovik.biz.entity.logistics;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class ShippedListResponse extends BaseResponse {


    public ModelBean model;


    public static class ModelBean {


        public String shipTo;

        public String shipToName;


        public String orderNo;


        public int totalQty;


        public int deliverQty;


        public String clientId;


        public String clientName;


        public String parentClientId;


        public String parentClientName;


        public int orderStatusForClient;


        public List<ShippedListBean> shippedList;


        public static class ShippedListBean {


            /**
             * id, detailId and lineno are Strings, so sorting them compares text; for example,
             * "10" sorts before "9".
             */
            public String id;


            public String orderNo;


            public String detailId;


            public String sddoco;


            public String lineno;

            public String sduorg;

            public String kitCode;

            public String kitName;


            public String pCode;

            public String pName;


            public String pPic;


            public String sddcto;

            public String carrier;

            public String arrivalTime;


            public String expressNo;


            public String jdeOrderNo;


            public String carton;

            /**
             * sdsoqs and unsdsoqs are ints that default to 0 when not supplied.
             */
            public int sdsoqs;


            public int unsdsoqs;

            /**
             * isConfirmReceive and isShowDelay are ints rather than booleans, so they are tested
             * against numeric values.
             */
            public int isConfirmReceive;


            public String sdlnid;


            public String clientId;


            public String clientName;


            public String parentClientId;


            public String shipTo;


            public String shipToName;


            public int isShowDelay;


            /**
             * isExpanded is a mutable boolean that starts false, so it can be toggled on the bean
             * itself.
             */
            public boolean isExpanded;
        }
    }
}
