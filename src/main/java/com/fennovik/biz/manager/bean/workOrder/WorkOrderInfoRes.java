/*
 * Response body for a single work order: it extends the base response with one ModelBean that
 * carries the order's flat attributes and two lists of flow records. WorkOrderListRes reuses the
 * same ModelBean type as its list item, so a change to it affects both payloads. The two flow
 * record types hold nearly the same fields. They differ in the types of their time values: Long in
 * one, String in the other.
 */
package com.fennovik.biz.manager.bean.workOrder;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class WorkOrderInfoRes extends BaseResponse {

    /**
     * Carries the work order data next to the status fields inherited from the base response.
     */
    public ModelBean model;

    /**
     * Serializable, so the whole order, including both flow lists, can be passed as one object.
     * Both nested record types it declares are Serializable too.
     */
    public static class ModelBean implements Serializable {

        public String id;
        public String boxNo;
        public String complainantName;
        public Integer complainantType;
        public String contactWay;
        /**
         * Times on the order itself are Long values, the same as in AllFlowListDTO.
         */
        public Long createTime;
        public String createUserDept;
        public String createUserId;
        public String createUserName;
        public Integer createUserType;
        public String dbNo;
        public String dbName;
        public String pickNo;
        public String provinceNo;
        public String provinceName;
        public String regionNo;
        public String regionName;
        public String etupOrderNo;
        public String fmsOrderNo;
        public Integer questionType;
        public String questionTypeRemark;
        public Integer sourceType;
        public String sourceRemark;
        public Integer questionInfoType;
        public String questionInfoRemark;
        public Long finishTime;
        public String complaintContent;
        public Integer type;
        public String clientId;
        public String clientOrganName2;
        public Integer status;
        public String latestHandler;
        public Integer version;
        /**
         * Six fixed picture slots kept as separate String fields rather than a list. A slot that
         * is never set stays null.
         */
        public String pic1;
        public String pic2;
        public String pic3;
        public String pic4;
        public String pic5;
        public String pic6;
        public Integer hasExpires;
        public Integer hasVisit;
        /**
         * Each of the two flow lists has its own element class: applyFlowList holds AllFlowListDTO
         * and finishFlowList holds FinishFlowListDTO.
         */
        public List<AllFlowListDTO> applyFlowList;
        public List<FinishFlowListDTO> finishFlowList;

        public static class AllFlowListDTO implements Serializable {

            public Integer id;
            public Integer applyId;
            public Integer flowSort;
            public Integer flowType;
            public Integer flowStatus;
            public String ccPersons;
            public String nextHandlers;
            public String content1;
            public String content2;
            public String flowRemark;
            public String pic1;
            public String pic2;
            public String pic3;
            public String pic4;
            public String pic5;
            public String pic6;
            public String createUserId;
            public String createUserName;
            public String createUserDept;
            /**
             * Times here are Long. The matching fields of FinishFlowListDTO are Strings, so code
             * shared between the two record types needs a conversion.
             */
            public Long createTime;
            public Long handleTime;
            public Long visitTime;
            public Long finishTime;
            public Integer associatedId;
        }

        public static class FinishFlowListDTO implements Serializable {

            public Integer id;
            public Integer applyId;
            public Integer flowSort;
            public Integer flowType;
            public Integer flowStatus;
            public String ccPersons;
            public String nextHandlers;
            public String content1;
            public String content2;
            public String flowRemark;
            public Integer associatedId;
            public String pic1;
            public String pic2;
            public String pic3;
            public String pic4;
            public String pic5;
            public String pic6;
            public String createUserId;
            public String createUserName;
            public String createUserDept;
            /**
             * All four time fields of this record are Strings, unlike the Long times in
             * AllFlowListDTO and ModelBean.
             */
            public String createTime;
            public String handleTime;
            public String visitTime;
            public String finishTime;
        }
    }
}
