package com.fennovik.biz.entity.bill;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The posters the store can share, each with where its QR code goes on the image. */
public class BillListRsp extends BaseResponse {

    public List<BillItem> models;

    public static class BillItem implements Serializable {
        public String title;
        public String qrcodeImg;
        /** The text the QR code holds. */
        public String qrcodeUrl;
        /** The width the QR size and position are given against; 0 for the image's own width. */
        public int imageWidth;
        public int qrcodeWidth;
        public int startX;
        public int startY;
    }
}
