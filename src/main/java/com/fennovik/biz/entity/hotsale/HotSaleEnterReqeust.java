/*
 * Request payload that sends per-goods daily figures for one store: a storeId plus one
 * HotSaleEnterInfo entry per goods.
 */
package com.fennovik.biz.entity.hotsale;

import java.util.List;

public class HotSaleEnterReqeust {

    /**
     * storeId is a boxed Integer, so it can stay null, while each entry's int fields default to 0.
     */
    public Integer storeId;
    public List<HotSaleEnterInfo> chilList;

    public static class HotSaleEnterInfo {

        public int goodsId;
        public int dayXsl;
        public int dayJhl;
    }
}
