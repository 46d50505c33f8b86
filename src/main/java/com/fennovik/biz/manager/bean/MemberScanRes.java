/*
 * Response carrying one Serializable ModelDTO with a full member record: identity and contact
 * fields, current, register and upgrade store details, subscription fields, profile location
 * fields and the ifNewUser flag. Many fields are typed Object, so their content is whatever the
 * deserializer produces for that key. Callers must check the runtime type before casting. Because
 * the record is Serializable, it can be passed whole as an Intent or Bundle extra.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;

public class MemberScanRes extends BaseResponse {


    public ModelDTO model;

    public static class ModelDTO implements Serializable {

        public Integer memberId;
        /**
         * Boolean wrappers such as memberStatus, memberGender and subscribe are null when absent,
         * so unboxing them into a boolean throws NullPointerException.
         */
        public Boolean memberStatus;
        /**
         * regTime and upgradeTime are Integer, while subscribeTime is Long, so these time values
         * cannot share one conversion without widening.
         */
        public Integer regTime;
        public String memberMobile;
        public String source;
        public Object memberPassword;
        public String memberName;
        public String memberAvatar;
        public Boolean memberGender;
        public Object memberBirthday;
        public String salt;
        public Integer currentStoreId;
        public String redundantCurrentStoreCode;
        public Object redundantCurrentStoreName;
        public Object redundantCurrentStoreStatus;
        public String redundantRegisterStoreCode; // 注册门店
        public String redundantRegisterStoreName;
        public Integer userId;
        public Integer upgradeTime;  // 升级时间
        public Object redundantUpgradeStoreCode;
        public Object redundantUpgradeStoreName;
        public Object remark;
        public Integer groupId;
        public Object channelId;
        public Object flag;
        public String tagidList;
        public String memberMobileTrue;
        public String memberNameTrue;
        public String memberEmail;
        public String unionid;
        public Object openid;
        public Boolean subscribe;
        public Long subscribeTime;
        public Object subscribeScene;
        public Object unsubscribeTime;
        public Object tbhCreateDate;
        public Object thbUpdateDate;
        public Object tbhUpdateEmployee;
        public String nickname;
        public String headimgurl;
        public String country;
        public String province;  // 注册省份
        /**
         * province and city are Strings, but provinceCode, memberProvinceCode and cityCode are
         * Object, so check code values before treating them as text.
         */
        public Object provinceCode;
        public String city;
        public Object memberProvinceName;
        public Object memberCity;
        public Object memberDistrict;
        public Object memberProvince;
        public Object memberAddress;
        public Object memberProvinceCode;
        public Object cityCode;
        public Object cityName; // 注册城市
        public Object sign;
        public String language;
        public Object hobbies;
        public Object occupation;
        public Object qrScene;
        public Object qrSceneStr;
        public Object storeRegionCode; // 注册区县
        public Object storeAddress;
        public Object storePhone;
        public Object jdeCode;
        /**
         * 是否新注册
         */
        public Boolean ifNewUser;
    }
}
