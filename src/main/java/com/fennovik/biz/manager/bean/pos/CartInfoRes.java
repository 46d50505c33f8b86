/*
 * Response whose serializable model describes one cart header with a list of SkusBean item lines.
 * Each item carries QR data both as a single QrCodeDTO and as a list of them, plus pricing and kit
 * counts. Boxed fields throughout may be null when absent.
 */
package com.fennovik.biz.manager.bean.pos;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CartInfoRes extends BaseResponse {
    public ModelDTO model;


    public static class ModelDTO implements Serializable {
        public String operateId;
        public String memberId;
        public String memberName;
        public String mobile;
        public String operator;
        /**
         * mny is a float, so decimal totals are held only approximately. Here pNum is an Integer,
         * while CarListRes.ModelDTO stores both values as strings.
         */
        public Float mny;
        public String updateTime;
        public Integer meStore;
        public Integer pNum;
        public String updateBy;
        public Integer status;
        public List<SkusBean> cartItemDataList;

    }

    public static class SkusBean implements Serializable {
        public String barCode;
        public String goodsName;
        public String goodsPicUrl;
        public String createTime;
        public String updateTime;
        public Integer recordType;
        public String pCode;
        public String invType;
        /**
         * The single qrCode and the qrCodes list are independent fields. Nothing here keeps them
         * consistent, so code must decide which one to read.
         */
        public QrCodeDTO qrCode;
        public List<QrCodeDTO> qrCodes;
        public Integer checkbox;
        public Float price;
        public Integer goodsNum;
        public Integer kitPackNum;
        public String operateId;
        public String cuponId;
        public Integer kitSellNum;
        public Integer deleteFlag;
        public Integer kitPack;
        public Integer kitNum;
        public Integer kitCheckbox;
    }

    public static class QrCodeDTO implements Serializable {
        public String qrCode;
        public String codeType;
        public Integer recordType;
    }

}
