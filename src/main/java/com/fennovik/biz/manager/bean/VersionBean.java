/*
 * Version-check response whose Model gives installUrl, version and versionDesc strings; isForce
 * and isUpToDate are ints, so they read 0 when never set.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class VersionBean extends BaseResponse {

    public Model model;

    public static class Model {
        public int isForce;
        public int isUpToDate;
        public String installUrl;
        public String version;
        public String versionDesc;
    }
}
