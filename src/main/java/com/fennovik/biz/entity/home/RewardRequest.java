package com.fennovik.biz.entity.home;

/**
 * It has the same four String fields as RewardPlan2020Request, declared in a different order.
 */
public class RewardRequest {
    /**
     * year : 2018
     * month : 3
     * organNo : 11F97T17
     * rewardType :
     */
    public String year;
    public String month;
    public String organNo;
    public String rewardType;
}
