/*
 * Response describing one boxing or shipment record: area and province codes with names, order and
 * express numbers, arrival and delivery details, consignee data, the client hierarchy, and a pick
 * list of line items.
 */
package com.fennovik.biz.entity.logistics;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class GetBoxingResponse extends BaseResponse {


    public ModelBean model;


    public static class ModelBean {


        public long id;


        public String fs;


        public String dm;


        public String areaCode;


        public String areaName;


        public String provinceCode;


        public String provinceName;


        /**
         * orderNos, expressNos and jdeOrderNos are single Strings at this level, while each pick
         * list line carries its own orderNo, expressNo and jdeOrderNo.
         */
        public String orderNos;


        public String expressNos;


        public String jdeOrderNos;


        public String arrivalTime;


        /**
         * cartonCount is a String, not a number, so it must be parsed before any arithmetic.
         */
        public String cartonCount;


        public String arrivalStation;


        public String shipTo;


        public String shipToName;


        public String shipAddress;


        public String dmName;


        public String fsName;


        public String expressRemarks;


        public String clientId;


        public String clientName;


        public String parentClientId;


        public String parentClientName;


        public String clientPName;


        public String shipMobile;


        public String deliverTime;


        public String carrier;


        public List<PickListBean> pickList;


        /**
         * Each pick line repeats the area, province and client fields of the header, so a line can
         * be read without the header.
         */
        public static class PickListBean {


            public String kitCode;


            public String kitName;


            public String pCode;


            public String pName;


            public String pPic;


            /**
             * sdsoqs is the only numeric field in a line and reads as 0 when never set.
             */
            public int sdsoqs;


            public String carton;
            public String orderNo;

            public String expressNo;


            public String jdeOrderNo;


            public String areaCode;


            public String provinceCode;


            public String clientId;


            public String clientName;


            public String clientPName;
        }
    }
}
