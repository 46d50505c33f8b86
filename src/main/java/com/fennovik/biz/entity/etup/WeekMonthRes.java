/*
 * Response listing periods, each with start and end times plus its financing year and month and
 * its week year and week number.
 */
package com.fennovik.biz.entity.etup;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class WeekMonthRes extends BaseResponse {

    /**
     * models : [{"id":1,"startDate":1585754400000,"endDate":1586790000000,"financingYear":2019,"financingMonth":3,"weekYear":2019,"weekMonth":14}]
     */

    public List<WeekMonth> models;

    public class WeekMonth {
        /**
         * id : 1
         * startDate : 1585754400000
         * endDate : 1586790000000
         * financingYear : 2019
         * financingMonth : 3
         * weekYear : 2019
         * weekMonth : 14
         */

        public int id;
        /**
         * Held as long because values like the sample's 1585754400000 exceed the int maximum of
         * 2147483647.
         */
        public long startDate;
        public long endDate;
        public int financingYear;
        public int financingMonth;
        public int weekYear;
        public int weekMonth;
    }
}
