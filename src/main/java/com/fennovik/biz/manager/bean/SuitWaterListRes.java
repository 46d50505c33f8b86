package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class SuitWaterListRes extends BaseResponse {

    /**
     * extra is a list of Integers here but a single Integer in TeamListRes.
     */
    public List<Integer> extra;
    public List<ModelsBean> models;

    public static class ModelsBean {
        public String id;
        public String barcode;
        public String productUniqueCode;
        public String pCode;
        public String pName;
        public String operator;
        /**
         * adjustType holds numeric codes as a String; compare with text such as "21", not the int
         * 21.
         */
        public String adjustType; //21 扫码出库  22 扫码入库 23 新品自动入库 24 退货自动入库 25 实物集货出库 26 实物集货入库 27 盘点自动入库 28 盘点自动出库 29 售后拒绝自动入库 30 售后收货自动入库 31 售后收货自动出库 32 到打包出库 33 备货出库 34 撤回到待拣货 35 备货入库 36 自动发货出库 37 升单自动出库 38 订单支付入库 39 备货出库改为5599 40 已签收补拣货出库
        public String adjustTypeValue; // 凭证单号
        public Integer quantity;
        public Integer splitQuantity;

        public Long insertTime;
    }
}
