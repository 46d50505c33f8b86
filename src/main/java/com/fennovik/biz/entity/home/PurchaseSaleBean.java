/*
 * Response with per-item purchase and sale rows plus an extra block giving the year, quarter and
 * update time for the data.
 */
package com.fennovik.biz.entity.home;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class PurchaseSaleBean extends BaseResponse {

    public List<ModelsBean> models;
    public ExtraBean extra;

    /**
     * Only extra has a getter; models is read directly through its public field.
     */
    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {
        public int quarter;
        /**
         * A long, wide enough for millisecond values like the 13-digit times seen in other
         * responses.
         */
        public long updateTime;
        public int year;
    }

    public static class ModelsBean {
        /**
         * itemName : 1PA100缤纷杯480ml
         * qtyP : 2
         * unit : KIT
         * tarQty : 0.0
         * organNo : 11Z0034
         * archive : 一次性杯
         * qtyS : 0
         */

        public String itemName;
        public int qtyP;
        public String unit;
        /**
         * tarQty is a double while qtyP and qtyS are ints, matching the sample's 0.0 against 2 and
         * 0.
         */
        public double tarQty;
        public String organNo;
        public String archive;
        public int qtyS;
    }
}
