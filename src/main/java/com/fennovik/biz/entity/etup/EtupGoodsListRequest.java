/*
 * Request for a paged goods list that pairs a filter condition (store code, goods name, stock
 * flag) with page index and page size, as in the sample below.
 */
package com.fennovik.biz.entity.etup;

public class EtupGoodsListRequest {

    /**
     * condition : {"storeCode":"jdeCode","goodsName":"goodsName","stockFlag":"stockFlag"}
     * pagingQuery : {"pageIndex":1,"pageSize":20}
     */

    public Condition condition;
    public PagingQuery pagingQuery;

    public static class Condition {
        /**
         * storeCode : jdeCode
         * goodsName : goodsName
         * stockFlag : stockFlag
         */


        public String storeCode;
        /**
         * stockFlag is a String, so the codes listed below travel as text such as "2", not as
         * numbers.
         */
        public String goodsName;
        //     1全部、2有货、3无货
        public String stockFlag;
    }

    public static class PagingQuery {
        /**
         * pageIndex : 1
         * pageSize : 20
         */

        public int pageIndex;
        /**
         * Both paging ints default to 0 unless set; the sample uses pageIndex 1 and pageSize 20.
         */
        public int pageSize;
    }
}
