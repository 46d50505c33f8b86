/*
 * Holds a contract response as a tree of plain public-field beans with no methods. The tree has
 * two parts: ModelBean with its own step, person and apply-info classes, and PageInfoBean, whose
 * ListBean rows repeat those classes under separate nested types. Because the two trees are
 * distinct types, code that handles both a detail record and a page row cannot share one
 * signature. Most number and flag fields are boxed, so any of them can be null. Reading one into a
 * primitive, as in int s = m.contractStatus, throws NullPointerException when it is unset.
 */
package com.fennovik.biz.manager.bean.contract;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ContractRes extends BaseResponse {

    /**
     * The single record and the list of records share the ModelBean type. Either may be null
     * independently, so check each one before reading it.
     */
    public ModelBean model;
    public List<ModelBean> models;
    /**
     * Paging data uses its own ListBean row type rather than ModelBean, so a row taken from
     * pageInfo.list cannot be passed where a ModelBean is expected without copying fields across.
     */
    public PageInfoBean pageInfo;
    public Boolean valid;
    public TimelineInfoBean timelineInfo;

    /**
     * Serializable with no declared serialVersionUID, so the JVM computes one from the class
     * shape. Adding, removing or retyping a field changes it, and instances serialized before the
     * change then fail to deserialize with InvalidClassException.
     */
    public static class ModelBean implements Serializable {

        public Integer id;
        public String contractId;
        public String clientId;
        public String clientName;
        public String contractNo;
        public String authorizationNo;
        public String updateTime;
        public String createUser;
        public String updateUser;
        public Integer contractStatus;
        public Integer contractType;
        public Integer contractSubType;
        public String candidate;
        public String cityName;
        public String regionName;
        public String fsNo;
        public String fsName;
        public String clientMobile;
        public String undersigned;
        /**
         * Begin and end times are Long here but String in PageInfoBean.ListBean. A value moved
         * between the two trees needs an explicit conversion, for example Long.parseLong on the
         * string form.
         */
        public Long contractBeginTime;
        public Long contractEndTime;
        public String createTime;
        public Integer auditStatus;
        /**
         * Status and flag codes are boxed Integer, so an unset value reads as null rather than 0.
         * Compare with Integer.valueOf(1).equals(isRepresent) instead of unboxing.
         */
        public Integer isRepresent;
        public Integer individualCorporation;
        public String signEndTime;
        public String replaceCandidate;
        public String provincialName;
        public String regionNo;
        public String dmName;
        public String processInstanceId;
        public String dmNo;
        public String auditEndTime;
        public String dbName;
        public String dbNo;
        public String organName2;
        public String provincialNo;
        public String transferClientId;
        public String transferClientName;
        public String transferFsName;
        public String transferFsNo;
        public String transferOrganName2;

        /**
         * This field exists only on ModelBean; PageInfoBean.ListBean has no counterpart.
         */
        public Integer isToBe;
        /**
         * These lists hold the nested classes below, which all implement Serializable. For a
         * ModelBean to serialize, the list instance itself must also be serializable, as ArrayList
         * is.
         */
        public List<PersonListBean> personList;
        public ApplyInfoBean applyInfo;
        public List<AuditStepListBean> auditStepList;
        public List<SignStepListBean> signStepList;
        public List<StepListBean> stepList;

        public static class PersonListBean implements Serializable {
            public Integer id;
            public Integer applyId;
            public Integer type;
            public String name;
            public String addr;
            public String registerNo;
            public String phone;
            public String email;
            public String bankNo;
            public String bankName;
            public String registerAddr;
            public String identityCardNo;
            public String legalRepresentative;
        }

        public static class ApplyInfoBean implements Serializable {
            public Integer id;
            public Integer applyId;
            public String etupPhone;
            public String estimateOpenningDate;
            /**
             * Each picture slot appears twice, as a single string pic1 to pic10 and as a list
             * pic1List to pic10List. Nothing here keeps the two forms in step, so code reading one
             * must not assume the other is filled.
             */
            public String pic1;
            public String pic2;
            public String pic3;
            public String pic4;
            public String pic5;
            public String pic6;
            public String pic7;
            public String pic8;
            public String pic9;
            public String pic10;
            public String empManager;
            public String etupBusinessLicenseId2;
            public String etupSecondParty2;
            public String etupPhone2;
            public String dbRepresentName;
            public String etupBusinessLicenseId;
            public String etupSecondParty;
            public String identityCardNo;
            public String storekeeperName1;
            public String storekeeperMobile1;
            public String belongFiliale;
            public Integer isSameAddress;
            public String clientAddress;
            public String cityCounty;
            public String dbRepresentNo;
            public List<String> pic10List;
            public List<String> pic1List;
            public List<String> pic2List;
            public List<String> pic3List;
            public List<String> pic4List;
            public List<String> pic5List;
            public List<String> pic6List;
            public List<String> pic7List;
            public List<String> pic8List;
            public List<String> pic9List;

            /**
             * Amounts are boxed Integer, so only whole numbers fit; a fractional amount such as
             * 12.5 cannot be held in these fields.
             */
            public Integer firstOrderAmount;
            public Integer depositAmount;
            public Integer freightFreeAmount;
            public String dbRepresentOrganName2 ;
            public String provinceCity ;
            public String storekeeperName2;
            public String storekeeperMobile2;
        }

        /**
         * The audit and sign step classes have identical fields but are separate types. A helper
         * written for one cannot take the other without overloading or copying.
         */
        public static class AuditStepListBean implements Serializable{
            public Integer id;
            public Integer applyId;
            public String node;
            public String candidate;
            public String createTime;
            public String createUid;
            public String createName;
            public String comment;
            public String remark;
            public Boolean pass;
        }

        public static class SignStepListBean implements Serializable{
            public Integer id;
            public Integer applyId;
            public String node;
            public String candidate;
            public String createTime;
            public String createUid;
            public String createName;
            public String comment;
            public String remark;
            public Boolean pass;
        }

        /**
         * Unlike the audit and sign steps, createTime is Long and pass is Integer here. The
         * ListBean version of this class uses String and Boolean for the same two fields.
         */
        public static class StepListBean implements Serializable{
            public Integer id;
            public Integer applyId;
            public String node;
            public String candidate;
            public Long createTime;
            public String createUid;
            public String createName;
            public String comment;
            public String remark;
            public Integer pass;
        }
    }



    /**
     * Neither this class nor its nested classes implement Serializable. Serializing a ContractRes
     * through its pageInfo would throw NotSerializableException, while a ModelBean on its own can
     * be serialized.
     */
    public static class PageInfoBean {
        public Integer pageNum;
        public Integer pageSize;
        public Integer size;
        public Integer startRow;
        public Integer endRow;
        public Integer total;
        public Integer pages;
        public List<ListBean> list;

        public Integer prePage;
        public Integer nextPage;
        public Boolean isFirstPage;
        public Boolean isLastPage;
        public Boolean hasPreviousPage;
        public Boolean hasNextPage;
        public Integer navigatePages;
        /**
         * Page numbers are held in a list of boxed Integer. An element may be null and the list
         * itself may be absent, so iterate only after a null check.
         */
        public List<Integer> navigatepageNums;
        public Integer navigateFirstPage;
        public Integer navigateLastPage;
        public Integer lastPage;
        public Integer firstPage;

        /**
         * Carries the same contract fields as ModelBean except isToBe, with contractBeginTime and
         * contractEndTime typed String rather than Long.
         */
        public static class ListBean {
            public Integer id;
            public String contractId;
            public String clientId;
            public String clientName;
            public String contractNo;
            public String authorizationNo;
            public Integer contractStatus;
            public Integer contractType;
            public Integer contractSubType;
            public String candidate;
            public String cityName;
            public String regionName;
            public String fsNo;
            public String fsName;
            public String clientMobile;
            public String undersigned;
            public String contractBeginTime;
            public String contractEndTime;
            public Integer auditStatus;
            public Integer isRepresent;
            public String organName2;
            public Integer individualCorporation;
            public String signEndTime;
            public String auditEndTime;
            public String replaceCandidate;
            public String createTime;
            public String updateTime;
            public String createUser;
            public String updateUser;
            public String transferClientId;
            public String transferFsNo;
            public String transferFsName;
            public String transferOrganName2;
            public String transferClientName;
            public String provincialNo;
            public String provincialName;
            public String regionNo;
            public String dmNo;
            public String dmName;
            public String dbNo;
            public String dbName;
            public String processInstanceId;

            public List<PersonListBean> personList;
            public ApplyInfoBean applyInfo;
            public List<AuditStepListBean> auditStepList;
            public List<SignStepListBean> signStepList;
            public List<StepListBean> stepList;

            public static class PersonListBean {
                public Integer id;
                public Integer applyId;
                public Integer type;
                public String name;
                public String addr;
                public String registerNo;
                public String phone;
                public String email;
                public String bankNo;
                public String bankName;
                public String registerAddr;
                public String identityCardNo;
                public String legalRepresentative;
            }

            /**
             * Same field set as ModelBean.ApplyInfoBean but declared as a separate type. Changes
             * to one must be mirrored by hand in the other.
             */
            public static class ApplyInfoBean {
                public Integer id;
                public Integer applyId;
                public String etupPhone;
                public String estimateOpenningDate;
                public String pic1;
                public String pic2;
                public String pic3;
                public String pic4;
                public String pic5;
                public String pic6;
                public String pic7;
                public String pic8;
                public String pic9;
                public String pic10;
                public String empManager;
                public String etupBusinessLicenseId2;
                public String etupSecondParty2;
                public String etupPhone2;
                public String dbRepresentName;
                public String etupBusinessLicenseId;
                public String etupSecondParty;
                public String identityCardNo;
                public String storekeeperName1;
                public String storekeeperMobile1;
                public String belongFiliale;
                public Integer isSameAddress;
                public String clientAddress;
                public String cityCounty;
                public String dbRepresentNo;
                public String storekeeperName2;
                public String storekeeperMobile2;
                public List<String> pic10List;
                public List<String> pic1List;
                public List<String> pic2List;
                public List<String> pic3List;
                public List<String> pic4List;
                public List<String> pic5List;
                public List<String> pic6List;
                public List<String> pic7List;
                public List<String> pic8List;
                public List<String> pic9List;

                public Integer firstOrderAmount;
                public Integer depositAmount;
                public Integer freightFreeAmount;
                public String dbRepresentOrganName2 ;
                public String provinceCity ;

            }

            public static class AuditStepListBean {
                public Integer id;
                public Integer applyId;
                public String node;
                public String candidate;
                public String createTime;
                public String createUid;
                public String createName;
                public String comment;
                public String remark;
                public Boolean pass;
            }

            public static class SignStepListBean {
                public Integer id;
                public Integer applyId;
                public String node;
                public String candidate;
                public String createTime;
                public String createUid;
                public String createName;
                public String comment;
                public String remark;
                public Boolean pass;
            }

            /**
             * createTime is String and pass is Boolean here, whereas ModelBean.StepListBean uses
             * Long and Integer. Reading both through one code path needs per-type handling.
             */
            public static class StepListBean {
                public Integer id;
                public Integer applyId;
                public String node;
                public String candidate;
                public String createTime;
                public String createUid;
                public String createName;
                public String comment;
                public String remark;
                public Boolean pass;
            }
        }
    }
    /**
     * timestamp is a boxed Integer, so it tops out at 2147483647, unlike the Long time fields in
     * ModelBean. It may also be null when timeline data is absent.
     */
    public static class TimelineInfoBean {
        public Boolean hasNext;
        public Integer timestamp;
    }
}
