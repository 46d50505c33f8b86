package com.fennovik.biz.entity.login;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;

public class ForgetPwInfoRsp extends BaseResponse {

    public ForgetInfoModel model;

    /**
     * This Serializable inner class keeps a hidden reference to its ForgetPwInfoRsp, which Java
     * serialization writes along with it.
     */
    public class ForgetInfoModel implements Serializable{

        public String employeeId;

        /**
         * TCBS : 公司结构内部经理及以上职位
         * TCM : CM
         * TDM : DM
         * TDOR : DOR
         * TIT : IT
         * TM : 经理
         * TNBS : 想加入成为完美会员
         * TNM : 新成员
         * TNS : 想加入成为顾问
         * TNTBS : 想加入成为顾问
         * TS : 顾问
         * YCBS : 公司结构内部经理及以上职位
         * YCM : CM
         * YDM : DM
         * YDOR : DOR
         * YIT : IT
         * YM : 经理
         * YNBS : 想加入成为完美会员
         * YNM : 新成员
         * YNS : 想加入成为顾问
         * YNTBS : 想加入成为顾问
         * YS : 顾问
         */

        public String employeeGroup;
        public String employeeMobile;

        public String employeeCode;

        public String employeeName;
    }
}
