/*
 * Authorization request whose fixed fields take defaults at construction and whose user name comes
 * from the constructor.
 */
package com.fennovik.biz.entity.etup;

import app.config.BaseInfo;

public class ZbEtupAuthReq {

    /**
     * accountType : 2
     * userName : 13800000000
     * accessType : 1
     * jdeCode : jdeCode
     * agreeFlag : true
     */

    public String accountType = "2";
    public String userName;
    public String accessType = "2";
    /**
     * Evaluated each time an instance is created, before the constructor body runs, so the store
     * code is read from BaseInfo at that moment and later changes there don't reach an existing
     * request.
     */
    public String jdeCode = BaseInfo.requireInstance().getStoreCode();
    public boolean agreeFlag = true;

    public ZbEtupAuthReq(String userName){
        this.userName = userName;
    }
}
