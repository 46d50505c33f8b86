package com.fennovik.biz.entity;

import java.io.Serializable;
import java.util.List;

/** The store's staff. */
public class StaffManagerBean extends BaseResponse {

    public List<StaffContentBean> models;

    public static class StaffContentBean implements Serializable {
        public String storeEmployeeCode;
        public String storeEmployeeName;
        /** Whether the staff account is active. */
        public boolean storeEmployeeStatus;
    }
}
