/*
 * Holds the state of a six-round progression in model, with a String status and long time fields
 * for each round, plus client, region and first-order values typed Object. Rounds differ in which
 * times they carry: round four alone has an unlock time, rounds three to five add interval and
 * update times, and rounds one, two and six carry only an expiry and a status.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * 新的闯关返回类
 */

public class NewStorePassResponse extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {

        public Object clientName;


        public Object clientStatus;


        public Object dbName;

        public Object dbNo;

        public Object dmName;

        public Object dmNo;

        public Object fsName;

        public Object fsNo;


        /**
         * int, so an absent round number reads as 0.
         */
        public int gameRound;


        public Object pFirstorderDate;


        public Object provinceName;


        public Object regionName;


        public long roundfiveExpiredtime;


        public long roundfiveIntervaltime;


        public String  roundfiveStatus;

        public long roundfiveUpdatetime;

        public long roundfourExpiredtime;

        public long roundfourIntervaltime;

        public String  roundfourStatus;

        public long roundfourUnlocktime;
        public long roundfourUpdatetime;

        public long roundoneExpiredtime;


        public String  roundoneStatus;


        public long roundsixExpiredtime;
        public String  roundsixStatus;


        public long roundthreeExpiredtime;


        public long roundthreeIntervaltime;


        public String  roundthreeStatus;


        public long roundthreeUpdatetime;


        public long roundtwoExpiredtime;


        public String  roundtwoStatus;

        public String clientId;

        public long updateTime;
    }
}
