/*
 * Response with one product's inventory summary: current, purchase and sale quantities plus daily
 * and monthly trend series.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class InventoryResponse extends BaseResponse {


    public ModelBean model;


    public static class ModelBean {


        public String clientId;


        public int inventoryQty;

        /**
         * Typed as Object, so a JSON mapper fills it with whatever shape arrives and callers must
         * check its runtime type before use.
         */
        public Object invertoryTotal;


        public String pCode;


        public List<ChartBean> purchaseMonthlyTrend;


        public int purchaseQty;


        public List<ChartBean> saleDailyTrend;


        public List<ChartMonthlyBean> saleMonthlyTrend;


        public int saleQty;


        /**
         * Monthly sale points use an int dt, while the other two series use ChartBean with a
         * String dt, so the two kinds cannot share one list.
         */
        public static class ChartMonthlyBean {


            public int dt;


            public int qty;
        }

        public static class ChartBean {

            public String dt;


            public int qty;
        }

    }
}
