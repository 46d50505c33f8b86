/*
 * Response listing ModelsBean store records, each a wide flat copy of a store account: contacts,
 * addresses, organization and region codes, flags, counts, grade and status codes, and timestamps.
 * Many fields are typed Object, so their content is whatever the deserializer builds for that key.
 * Callers must check the runtime type before use.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class StoreETupRes extends BaseResponse {

    public List<ModelsBean> models;

    public static class ModelsBean {

        public Object citparent;
        public Object contract;
        public Object dfs;
        public Object dm;
        public Object fwi;
        public Object icbcAccount;
        public Object inserttime;
        /**
         * isGraduationing is a String, not a Boolean like pAllowBusiness or pDisableFlag, so read
         * it as text.
         */
        public String isGraduationing;
        /**
         * jdeUpdateDate, pFirstorderDate, pOpenningDate, updatetime and pCitstarteffectivedate are
         * Long, while inserttime, pAddress1UpdateTime and pGraduationDate are Object.
         */
        public Long jdeUpdateDate;
        public Object outletTransferRecord;
        public Object pAccountBank;
        public Object pAccountNo;
        public String pActiveCity;
        public String pActiveProvince;
        public String pActiveaddress;
        public String pAddress1;
        public Object pAddress1UpdateTime;
        public String pAddress2;
        public String pAddress4;
        /**
         * Boolean wrappers such as pAllowBusiness, pDisableFlag and pTransfered are null when
         * missing, so test them with Boolean.TRUE.equals rather than unboxing.
         */
        public Boolean pAllowBusiness;
        public String pBmMobile;
        public String pCitbu;
        public Object pCitcreditlimit;
        public String pCitcustomerstatus;
        public String pCitinvoicetype;
        public String pCitparent;
        public String pCitprovincialofficeName;
        public String pCitregionoffice;
        public String pCitsearchtype;
        public String pCituserid;
        public String pDeliveryMobileCode;
        public Boolean pDisableFlag;
        public Object pDistrictoffice;
        public String pDm;
        public String pDmName;
        public String pEmail;
        public Boolean pFirstOrderFlag;
        public Object pFirstorderAmount;
        public Long pFirstorderDate;
        public String pFs;
        public String pFsName;
        public Object pGradeNo1;
        public Object pGraduationDate;
        public Boolean pIsEmailActive;
        public Integer pIsseed;
        public String pMobile;
        public String pName;
        public Boolean pNeedModifyPasswd;
        public Long pOpenningDate;
        public Object pOrganName;
        public String pOrganName2;
        public String pOutletStatus;
        public Object pRepresentName;
        public Object pRepresentUid;
        public Integer pSeedCount;
        /**
         * pTaxvalue and pDiscountvalue are Double wrappers and stay null when absent.
         */
        public Double pTaxvalue;
        public String passwd;
        public Object representAddress1;
        public Object storeApply;
        public Object tdShopStore;
        public Object updateby;
        public Long updatetime;
        public Object userAccount;

        public String pCitchanneltype;
        public String pCitparentno;
        public Object pCitpostcode;
        public Integer pSampleCount;
        public Object pTaxname;
        public String pSpMobile;
        public Object pSpecialityStoresNum;
        public String pCnid;
        /**
         * Counts such as pSeedCount, pOutletCount and pOioCount are Integer, so null must be
         * handled before arithmetic.
         */
        public Integer pOutletCount;
        public Integer pIndividualCorporation;
        public Integer pOioCount;
        /**
         * 1、四川省会门店，2、四川非省会门店， 3、重庆市门店  4、不知道
         */
        public String pClassification;
        public Boolean pTransfered;
        public String pUid;
        public Double pDiscountvalue;
        public Object pAddress3;
        public String pCitregionofficeName;
        public Boolean pIsMobileActive;
        public String pCitprovincialoffice;
        public String pEtupStauts;
        public String pOosCode;
        public Boolean pOutletAscriptionType;
        public String pCitoutletproperty2;
        public String pGradeType;
        public String pCitorganlevel;
        public Long pCitstarteffectivedate;
        public String pActiveArea;
        public String pCityno;
        public String pCitoutletproperty;
        public String pRptCode;
        public String pCitylevel;
    }
}
