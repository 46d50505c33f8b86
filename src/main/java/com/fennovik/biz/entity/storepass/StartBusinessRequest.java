/*
 * Holds the formal opening submission: a commit flag, an activity time, a sales total and a legal
 * advisor value, kept private behind getters and setters whose names match fields of
 * StartBusinessResponse.ModelBean.
 */
package com.fennovik.biz.entity.storepass;

import com.fennovik.biz.entity.BaseResponse;

/**
 * @ClassName : 正式营业的请求
 */

public class StartBusinessRequest  extends BaseResponse
  {



    private int isCommit;
    private String activityTime; //活动时间
    /**
     * double, so summing values such as 0.1 and 0.2 gives 0.30000000000000004, and any rounding is
     * left to the caller.
     */
    private double  saleTotal;//销售总额
    private int legalAdvisor;//法律顾问

    public String getActivityTime() {
        return activityTime;
    }

    public int getIsCommit() {
        return isCommit;
    }

    public int getLegalAdvisor() {
        return legalAdvisor;
    }

    public double getSaleTotal() {
        return saleTotal;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public void setIsCommit(int isCommit) {
        this.isCommit = isCommit;
    }

    public void setLegalAdvisor(int legalAdvisor) {
        this.legalAdvisor = legalAdvisor;
    }

    public void setSaleTotal(double saleTotal) {
        this.saleTotal = saleTotal;
    }
}
