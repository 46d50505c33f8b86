package com.fennovik.biz.entity.me;

import com.fennovik.biz.entity.BaseResponse;

public class UserInfoRsp extends BaseResponse {
    public class Model {
        public class UserAccount {
            public double discAvaiable;//可用esc
            public double balanceAvailable;//已结算esc

            public double deposit;
            public int diseReserved;//惠贝 = esc + 惠贝折算
            public double disbAvaiable;
            public double disAvailable;//币
            public double disdAvailable;
            public double creditAvailable;
            /**
             * Boxed Integer, unlike the primitive int diseReserved, so this field can hold null
             * where an int cannot.
             */
            public Integer diseAvailable;//可用esc
        }

        public UserAccount userAccount;
        public String pOutletStatus;//1：已认证， 0:未认证， 2:已拒绝. 3.已取消
    }

    public Model model;
}
