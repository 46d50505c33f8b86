package com.fennovik.biz.entity;

import java.util.List;

/** The home screen's banners. */
public class BannerResponse extends BaseResponse {

    public List<ModelsBean> models;

    public static class ModelsBean {
        public String picUrl;
        /** Opened in the in-app browser when the banner is tapped. */
        public String linkUrl;
    }
}
