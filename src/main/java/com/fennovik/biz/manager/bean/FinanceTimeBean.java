/*
 * Response with one ModelBean giving financingYear and financingMonth, weekYear and weekMonth, and
 * a startDate/endDate pair held as long values.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

public class FinanceTimeBean extends BaseResponse {

    public ModelBean model;

    public static class ModelBean {

        public int id;
        public int financingYear;
        public int financingMonth;
        public int weekYear;
        public int weekMonth;
        public long startDate;
        public long endDate;
    }
}
