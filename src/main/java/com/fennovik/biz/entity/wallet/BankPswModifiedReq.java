/*
 * The constructor sets only type; the field initializers preset accessType to "2" and fill jdeCode
 * from BaseInfo's store code when each object is created.
 */
package com.fennovik.biz.entity.wallet;

import app.config.BaseInfo;

public class BankPswModifiedReq {
    //终端访问类型
    //1：自提柜，2：门店pos，3：618pos，4：微信顾客，5：支付宝顾客，6：微信导购，7：支付宝导购
    public String accessType = "2";
    //录入记录的用户编码
    public String jdeCode = BaseInfo.requireInstance().getStoreCode();
    //1：设置，2：修改
    public int type;

    //1：设置，2：修改
    public BankPswModifiedReq(int type) {
        this.type = type;
    }
}
