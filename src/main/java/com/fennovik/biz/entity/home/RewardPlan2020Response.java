/*
 * Response listing per-client reward plan rows. Each row carries client identifiers and the fsNo,
 * dbNo and dmNo codes with their names, order and actual amounts with their targets, challenge
 * period times, and game round fields.
 */
package com.fennovik.biz.entity.home;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class RewardPlan2020Response extends BaseResponse {

    public List<ModelsBean> models;

    public static class ModelsBean {
        /**
         * ordAmt : 61.974864
         * provinceName : 北京
         * vip : 266.0
         * kpiName :
         * actAmt : 0.0
         * challengeMonth : 3
         * dateEnd : 1585044803000
         * flagMonth : 2
         * pOpenningDate : 1580659200000
         * ordFactAmt : 0.0
         * actFactAmt : 0.0
         * regionName : 东莞区
         * quarter : 1
         * achieve : %
         * breakeven : 266.0
         * setAchieve : 0.0
         * openMonth :
         * challengeStartDate : 1580659200000
         * actualAmt6 :
         * challengeEndDate : 1585660800000
         * gameRound : 2020年Q3
         * ordTar : 0.0
         * openDate : 1580638151000
         * actualAmt12 :
         * ordTarTotal : 0.0
         * pFirstorderDate :
         * gameIgnore : 0
         * gameEnter :
         */

        public double ordAmt;
        public String provinceName;
        public int vip;
        public String kpiName;
        public String clientName;
        public double actAmt;
        public String fsNo;
        public String fsName;
        public String dbNo;
        public String dbName;
        public String dmNo;
        public String dmName;
        public String clientNo;
        /**
         * clientStatus, openMonth, pFirstorderDate and gameEnter are typed Object, so their values
         * keep whatever shape the parser gives, and callers must check the type before use.
         */
        public Object clientStatus;
        public int challengeMonth;
        public long dateEnd;
        public int flagMonth;
        public long pOpenningDate;
        public double ordFactAmt;
        public double actFactAmt;
        public String regionName;
        public int quarter;
        /**
         * achieve is text; the sample holds just "%".
         */
        public String achieve;
        public double breakeven;
        public double setAchieve;
        public Object openMonth;
        /**
         * challengeStartDate and challengeEndDate are long times, like dateEnd and openDate.
         */
        public long challengeStartDate;
        /**
         * actualAmt6 and actualAmt12 are Strings here, whereas RewardRes.RewardItem declares
         * actualAmt6 as a double.
         */
        public String actualAmt6;
        public long challengeEndDate;
        public String gameRound;
        public double ordTar;
        public long openDate;
        public String actualAmt12;
        public double ordTarTotal;
        public Object pFirstorderDate;
        public int gameIgnore;
        public Object gameEnter;
    }
}
