/*
 * Response shape for contract data that can hold a single record in model, several records in
 * models, and a paged list inside pageInfo, along with timeline paging state and a validity flag.
 * The ListBean under PageInfoBean repeats ModelBean's fields with its own copies of the applicant,
 * person and step classes, but it lacks one field and uses different types for a few others. Only
 * the ModelBean family implements Serializable. Every numeric and flag field is a wrapper type, so
 * a value the payload never sets stays null and must be checked before it is unboxed.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ContractRes extends BaseResponse {

    /**
     * Single contract record; it and every class it nests implement Serializable, so the record
     * can go through Java serialization when its lists are serializable implementations.
     */
    public ModelBean model;
    /**
     * Several records of the same type as model.
     */
    public List<ModelBean> models;
    /**
     * Paged result whose items are ListBean, not ModelBean, so code that reads both shapes must
     * allow for the type differences noted on ListBean.
     */
    public PageInfoBean pageInfo;
    public TimelineInfoBean timelineInfo;
    /**
     * Boolean wrapper, so null, true and false are three separate states, and a bare if (valid)
     * throws NullPointerException when the field was never set.
     */
    public Boolean valid;

    /**
     * Timeline paging state kept apart from pageInfo: a hasNext flag plus a timestamp held as
     * Integer, while ModelBean's begin and end times are Long.
     */
    public static class TimelineInfoBean {

        public Boolean hasNext;
        public Integer timestamp;
    }

    /**
     * Page metadata for the list below. Every field is a wrapper left null unless the payload sets
     * it, so unboxing one such as total or pages needs a null check first.
     */
    public static class PageInfoBean {

        public Integer firstPage;
        public Integer lastPage;
        public Boolean isFirstPage;
        public Boolean isLastPage;
        public Boolean hasPreviousPage;
        public Boolean hasNextPage;
        public Integer navigatePages;
        public Integer startRow;
        public Integer endRow;
        public Integer total;
        public Integer pages;
        public Integer pageNum;
        public Integer pageSize;
        public Integer prePage;
        public Integer nextPage;
        public Integer navigateFirstPage;
        public Integer navigateLastPage;
        public Integer size;
        /**
         * Page numbers kept as a list, separate from the single-value page fields above.
         */
        public List<Integer> navigatepageNums;
        /**
         * Records on this page; each item is a ListBean rather than a ModelBean, so a list item
         * cannot be assigned to model without copying.
         */
        public List<ListBean> list;

        /**
         * Repeats ModelBean's field set except isToBe. contractBeginTime and contractEndTime are
         * Strings here but Long in ModelBean, and neither this class nor its nested classes
         * implement Serializable. A change made to one record shape is not carried over to the
         * other.
         */
        public static class ListBean {
            public String authorizationNo;
            public String processInstanceId;
            public String contractId;
            public Integer contractStatus;
            public String createTime;
            public String createUser;
            public String updateTime;
            public String updateUser;
            /**
             * Typed as this class's own nested ApplyInfoBean, which is a different class from
             * ModelBean.ApplyInfoBean even though the fields match, so values move between them
             * only by copying field by field.
             */
            public ApplyInfoBean applyInfo;
            public String contractNo;
            /**
             * Strings here, while ModelBean holds the same two names as Long.
             */
            public String contractBeginTime;
            public String contractEndTime;
            public String regionName;
            public String regionNo;
            public String provincialName;// 省级组织
            public String provincialNo;// 省级组织的no
            public String dmName;
            public String dmNo;
            public String dbName;
            public String dbNo;
            public String fsName;
            public String fsNo;
            public String transferOrganName2;
            public String transferClientId;
            public String transferFsNo;
            public String transferFsName;
            public String transferClientName;
            public String candidate;
            public String clientName;
            public String clientMobile;
            public String cityName;//客户开通区域
            public String signEndTime;//到期时间
            public String auditEndTime;//审核结束时间
            public Integer id;
            public Integer individualCorporation;
            public String clientId;
            public Integer isRepresent;//是否代办
            public Integer contractType;
            public Integer contractSubType;
            public String organName2;
            public String replaceCandidate;
            public String undersigned;
            public Integer auditStatus;//审核状态
            /**
             * The four step lists have entries with the same field names but are distinct classes;
             * each list is null until the payload sets it.
             */
            public List<PersonListBean> personList;
            public List<SignStepListBean> signStepList;
            public List<StepListBean> stepList;
            public List<AuditStepListBean> auditStepList;

            /**
             * Field set matches ModelBean.ApplyInfoBean one for one, without Serializable.
             */
            public static class ApplyInfoBean {

                public Integer id;
                public Integer applyId;
                public String clientAddress;//客户收货地址
                public String estimateOpenningDate;//预计开始使用时间
                public String belongFiliale;//所属分公司
                public Integer freightFreeAmount;  //免运费金额
                public Integer depositAmount;//保证金金额
                public Integer firstOrderAmount; //首笔订货金额
                public String etupSecondParty; //乙方（法人）
                public String etupPhone;//手机号
                public String etupBusinessLicenseId;//身份证号
                public String etupSecondParty2;//乙方（个人）
                public String etupPhone2;//乙方手机号
                public String etupBusinessLicenseId2; //乙方身份证号
                public String dbRepresentOrganName2; //代表人名称
                public String dbRepresentName; //代表人姓名
                public String dbRepresentNo;//代表人证件号
                public String identityCardNo;//代表人证件号
                public String provinceCity; //省市
                public String cityCounty;//县区
                /**
                 * pic10 sits before pic1 and has no label; each picN string has a picNList field
                 * below with the same number.
                 */
                public String pic10;
                public String pic1;//店铺外观
                public String pic2;//进货清单
                public String pic3;//店铺内部
                public String pic4;//营业执照
                public String pic5;//法人身份证正面
                public String pic6;//法人持身份证照片
                public String pic7;//法人身份证反面
                public String pic8;//实际经营地址照片
                public String pic9;//左正右反
                public Integer isSameAddress;// 是否是以上经营地址
                public String storekeeperName1;//实际经营地址店铺负责人
                public String storekeeperName2;
                public String storekeeperMobile1;
                public String storekeeperMobile2;
                /**
                 * List forms of the picture fields, numbered the same as the single-string fields
                 * above.
                 */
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
                public String empManager;
            }

            /**
             * Same fields as ModelBean.PersonListBean.
             */
            public static class PersonListBean {

                public Integer id;
                public Integer applyId;
                public Integer type;//乙方类型
                public String phone;
                public String email;
                public String name;
                public String addr;//经营地址
                public String identityCardNo;//身份证号
                public String bankName;//开户银行名称
                public String bankNo;//银行账号
                public String registerAddr;//注册地址
                public String registerNo;//营业执照注册号
                public String legalRepresentative;//法定代表人
            }

            public static class SignStepListBean {
                public Integer applyId;
                public String candidate;
                public String comment;
                public String createName;
                public String createTime;
                public String createUid;
                public Integer id;
                public String node;
                public String remark;
                public Boolean pass;
            }

            /**
             * Here createTime is a String and pass a Boolean, while ModelBean.StepListBean uses
             * Long and Integer for the same two names.
             */
            public static class StepListBean {

                public Integer applyId;
                public String candidate;
                public String comment;
                public String createName;
                public String createTime; //带时分秒的
                public String createUid;
                public Integer id;
                public String node;
                public String remark;
                public Boolean pass;
            }

            public static class AuditStepListBean {
                public Integer applyId;
                public String candidate;
                public String comment;
                public String createName;
                public String createTime;
                public String createUid;
                public Integer id;
                public String node;
                public String remark;
                public Boolean pass;
            }
        }


    }

    /**
     * Serializable record type, and every nested class it references also implements Serializable.
     * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from
     * each class's structure, and adding, removing or retyping a field changes it.
     */
    public static class ModelBean implements Serializable {

        public String authorizationNo;//合同申请编号
        public String processInstanceId;// 流程编号processInstanceId
        public String contractId;//合同Id
        public Integer contractStatus;
        public String createTime;
        public String createUser;
        public String updateTime;
        public String updateUser;
        /**
         * Present only in this class, not in ListBean.
         */
        public Integer isToBe;
        public ApplyInfoBean applyInfo;
        public String contractNo;
        /**
         * Long here versus String in ListBean; unboxing to a primitive long needs a null check.
         */
        public Long contractBeginTime;
        public Long contractEndTime;
        public String regionName;//运营部名称
        public String regionNo;//运营部代码
        public String provincialName;// 省级组织
        public String provincialNo;// 省级组织的no
        public String dmName;//DM名称
        public String dmNo;//DM的No
        public String dbName; //DB的名称
        public String dbNo; //DB的编码
        public String fsName;//FS名称
        public String fsNo;//FS的no
        public String transferOrganName2;
        public String transferClientId;
        public String transferFsNo;//转单的fs
        public String transferFsName;
        public String transferClientName;
        public String candidate;
        public String clientName;
        public String clientMobile;
        public String cityName;//客户开通区域
        public String signEndTime;//到期时间
        public String auditEndTime;//审核结束时间
        public Integer id;
        public Integer individualCorporation;
        public String clientId;
        public Integer isRepresent;//是否代办
        public Integer contractType;
        public Integer contractSubType;
        public String organName2;//下签约主体
        public String replaceCandidate;
        public String undersigned;
        public Integer auditStatus;//审核状态
        public List<PersonListBean> personList;
        public List<SignStepListBean> signStepList;
        public List<StepListBean> stepList;
        public List<AuditStepListBean> auditStepList;

        /**
         * Same fields as ListBean.ApplyInfoBean, plus Serializable.
         */
        public static class ApplyInfoBean  implements Serializable {

            public Integer id;
            public Integer applyId;
            public String clientAddress;//客户收货地址
            public String estimateOpenningDate;//预计开始使用时间
            public String belongFiliale;//所属分公司
            public Integer freightFreeAmount;  //免运费金额
            public Integer depositAmount;//保证金金额
            public Integer firstOrderAmount; //首笔订货金额
            public String etupSecondParty; //乙方（法人）
            public String etupPhone;//手机号
            public String etupBusinessLicenseId;//身份证号
            public String etupSecondParty2;//乙方（个人）
            public String etupPhone2;//乙方手机号
            public String etupBusinessLicenseId2; //乙方身份证号
            public String dbRepresentOrganName2; //代表人名称
            public String dbRepresentName; //代表人姓名
            public String dbRepresentNo;//代表人证件号
            public String identityCardNo;//代表人证件号
            public String provinceCity; //省市
            public String cityCounty;//县区
            public String pic10;
            public String pic1;//店铺外观
            public String pic2;//进货清单
            public String pic3;//店铺内部
            public String pic4;//营业执照
            public String pic5;//法人身份证正面
            public String pic6;//法人持身份证照片
            public String pic7;//法人身份证反面
            public String pic8;//实际经营地址照片
            public String pic9;//左正右反
            public Integer isSameAddress;// 是否是以上经营地址
            public String storekeeperName1;//实际经营地址店铺负责人
            public String storekeeperName2;
            public String storekeeperMobile1;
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
            public String empManager;

        }

        /**
         * Same fields as ListBean.PersonListBean, plus Serializable.
         */
        public static class PersonListBean implements Serializable {

            public Integer id;
            public Integer applyId;
            public Integer type;//乙方类型
            public String phone;
            public String email;
            public String name;
            public String addr;//经营地址
            public String identityCardNo;//身份证号
            public String bankName;//开户银行名称
            public String bankNo;//银行账号
            public String registerAddr;//注册地址
            public String registerNo;//营业执照注册号
            public String legalRepresentative;//法定代表人
        }

        /**
         * SignStepListBean and AuditStepListBean keep createTime as String and pass as Boolean,
         * the same as their ListBean counterparts.
         */
        public static class SignStepListBean  implements Serializable {

            public Integer applyId;
            public String candidate;
            public String comment;
            public String createName;
            public String createTime;
            public String createUid;
            public Integer id;
            public String node;
            public String remark;
            public Boolean pass;
        }

        /**
         * Differs from its sibling step classes: createTime is a Long and pass an Integer, so code
         * written for SignStepListBean or AuditStepListBean cannot read these two fields the same
         * way.
         */
        public static class StepListBean implements Serializable {

            public Integer applyId;
            public String candidate;
            public String comment;
            public String createName;
            public Long createTime; //带时分秒的
            public String createUid;
            public Integer id;
            public String node;
            public String remark;
            public Integer pass;
        }

        public static class AuditStepListBean implements Serializable {

            public Integer applyId;
            public String candidate;
            public String comment;
            public String createName;
            public String createTime;
            public String createUid;
            public Integer id;
            public String node;
            public String remark;
            public Boolean pass;
        }
    }
}
