/*
 * Login response in two parts. model holds the account profile, its activation, disable and
 * must-change-password flags, and its organisation and address fields. extra holds the session:
 * token, login type, employee and store identity, the menu list, and two lists of store records.
 * Each nested class is a non-static inner class that implements Serializable.
 */
package com.fennovik.biz.entity.login;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.home.FunControlInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginInfoRsp extends BaseResponse {

    /**
     * model and extra are reference fields, so either is null until it is assigned; check each one
     * before reading it.
     */
    public Model model;
    public LoginExtra extra;

    public class Model implements Serializable {

        public String pUid;

        public String pName;

        public String pEmail;

        public String pMobile;

        /**
         * These primitive boolean flags read as false when never set, so an absent flag cannot be
         * told apart from false.
         */
        public boolean pIsEmailActive;

        public boolean pIsMobileActive;

        public boolean pDisableFlag;

        public boolean pNeedModifyPasswd;


        public String pCitoutletproperty2;

        public String pIndividualCorporation;

        public String pOutletStatus;


        public String pCitregionoffice;

        public String pCitregionofficeName;


        public String pCitprovincialoffice;

        public String pCitprovincialofficeName;


        public String pCitparent;


        public String pCitparentno;


        public String pOrganName2;


        public String pActiveProvince;


        public String pActiveCity;


        public String pActiveArea;


        public String pActiveaddress;


        public String pEtupStauts;

    }

    public class LoginExtra implements Serializable{

        public String token;

        public String type;

        /**
         * employeeGroup is a boxed Integer here, but ResetPwdRequest takes employeeGroup as a
         * String, so passing it on needs a conversion and a null check.
         */
        public Integer employeeGroup;

        /**
         * isProxyLogin is a Boolean that may be null; Boolean.TRUE.equals(isProxyLogin) tests it
         * without risking a NullPointerException from unboxing.
         */
        public Boolean isProxyLogin;

        public String loginId;

        public String employeeCode;

        public String storeName;

        public String storeCode;

        public String storePhone;

        public String storeImage;

        public String storeEmployeeName;

        public String storeAddress;


        /**
         * storeId is a boxed Integer, the same type that HotSaleEnterReqeust.storeId takes.
         */
        public Integer storeId;

        public List<FunControlInfo> menus;

        /**
         * Both store lists are declared as ArrayList rather than List, which fixes a concrete type
         * that is itself Serializable.
         */
        public ArrayList<StoreInfo> remaiStoreInfo;
        /**
         * Every StoreInfo field, store_id included, is a String, unlike the Integer storeId above.
         */
        public class StoreInfo implements Serializable{

            public String store_code;
            public String store_id;
            public String store_name;
            public String store_phone;
            public String store_status;
        }

        public ArrayList<StoreFromOrgan> remaiStoreFromOrgan;

        /**
         * Each record pairs codes with names across several organisation levels, and every value
         * is a String.
         */
        public class StoreFromOrgan implements Serializable {

            public String cm_code;
            public String cm_name;
            public String distributor_code;
            public String distributor_name;
            public String fs_code;
            public String fs_name;
            public String organ_code;
            public String organ_name;
            public String p_organ_code;
            public String p_organ_level;
            public String p_organ_name;
            public String province_code;
            public String province_name;
            public String region_code;
            public String region_name;
        }
    }

}
