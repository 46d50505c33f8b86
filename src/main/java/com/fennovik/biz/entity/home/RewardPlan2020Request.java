package com.fennovik.biz.entity.home;

/**
 * Request filtering reward plan data by year, month, rewardType and organNo, all sent as strings.
 */
public class RewardPlan2020Request {
    public String year;
    public String month;
    public String rewardType;
    public String organNo;
}
