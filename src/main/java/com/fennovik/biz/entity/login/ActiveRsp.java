/*
 * Response reporting whether the mobile number and the email are activated, with a nested account
 * whose deposit is a long.
 */
package com.fennovik.biz.entity.login;

import com.fennovik.biz.entity.BaseResponse;

public class ActiveRsp extends BaseResponse {


    public Model model;

    /**
     * Model and UserAccount are non-static inner classes, so constructing one directly needs an
     * enclosing ActiveRsp.
     */
    public class Model {

        public boolean pIsMobileActive;
        public boolean pIsEmailActive;
        public UserAccount userAccount;


    }

    public class UserAccount {

        public long deposit;

    }

}
