package com.fennovik.biz.entity;

/** Where the new-store pass entry is shown: on the home screen and on the Me tab. */
public class StorepassEnterResponse extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {
        public boolean homePage;
        public boolean personalCenter;
    }
}
