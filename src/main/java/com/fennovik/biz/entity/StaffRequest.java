package com.fennovik.biz.entity;

/** The body of adding or changing a staff member. */
public class StaffRequest {
    public Long storeId;
    public String storeEmployeeCode;
    public String storeEmployeeName;
    public boolean storeEmployeeStatus;
}
