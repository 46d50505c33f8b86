/*
 * Response body with a list of per-product inventory records in models and an extra block holding
 * a date string, on top of whatever BaseResponse carries.
 */
package com.fennovik.biz.entity.hotsale;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class HotInventoryResponse extends BaseResponse {


    public Extra extra;

    public List<HotInventoryInfo> models;

    public class Extra {
        public String date;
    }

    /**
     * Extra and HotInventoryInfo are non-static inner classes, so building one directly in Java
     * needs an enclosing HotInventoryResponse instance.
     */
    public class HotInventoryInfo {
        /**产品ID**/
        public int id;


        public String goodsName;


        public String goodsSn;

        public String description;


        public String explain;


        public boolean status;


        public int xsl;


        public int jhl;


        public int originalStock;


        /**
         * timeStart, timeEnd and stockUpdateTime are primitive longs, so each reads as 0 until a
         * value is assigned.
         */
        public long timeStart;


        public long timeEnd;


        public int acAdminId;


        public int dayJhl;


        public int monthJhl;


        public int monthXsl;

        public int dayXsl;

        /**上次进销存更新时间**/
        public long stockUpdateTime;
    }


}
