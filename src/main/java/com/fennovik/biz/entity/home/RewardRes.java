/*
 * Response whose model maps string keys to reward detail items, with an extra block holding a year
 * and month, as in the sample's 2020 and 3.
 */
package com.fennovik.biz.entity.home;

import com.fennovik.biz.entity.BaseResponse;

import java.util.Map;

public class RewardRes extends BaseResponse {

    /**
     * extra : {"year":2020,"month":3}
     * msg : 操作成功
     * code : 0
     */

    public ModelBean model;
    public ExtraBean extra;

    public static class ModelBean {
        /**
         * A Map, so each entry is found by its key string; the keys are not fixed by this class,
         * and get on an absent key returns null.
         */
        public Map<String, RewardItem> reward;

        public static class RewardItem {
            public String dbName;
            public String fsNo;
            /**
             * Fields prefixed with x sit beside unprefixed ones (xActAmt and actAmt, xVip and vip)
             * as separate values with their own types.
             */
            public double xActFactAmt;
            public double vip;
            public int xVip;
            public String dbNo;
            public String kpiName;
            public String xAchieve;
            /**
             * outletProperty1, outletProperty2 and pSpecialityStoresNum are Object, so their
             * runtime type is whatever the parser produces.
             */
            public Object outletProperty1;
            public String organName;
            public String dmNo;
            public String regionName;
            public double xActAmt;
            public double xOrdAmt;
            public double xOrdFactAmt;
            public long pFirstorderDate;
            public Object outletProperty2;
            public String organNo;
            public Object pSpecialityStoresNum;
            public String achieve;
            public double breakeven;
            public long pOpenningDate;
            public double actFactAmt;
            public long dateEnd;
            /**
             * quart is a String here, while other responses use an int quarter.
             */
            public String quart;
            public int flagMonth;
            public String dmName;
            public String fsName;
            public String provinceName;
            public double actualAmt6;
            public double actAmt;
            public int openMonth;
            public double ordFactAmt;
            public double ordAmt;
        }
    }

    public static class ExtraBean {
        /**
         * year : 2020
         * month : 3
         */

        public int year;
        public int month;
    }
}
