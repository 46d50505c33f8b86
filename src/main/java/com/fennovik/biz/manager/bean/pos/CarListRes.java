/*
 * Response holding one or a list of serializable ModelDTO rows, alongside a nested ParamsReq bean
 * that can be filled as a set of parameters. ModelDTO keeps every number except meStore as a
 * String.
 */
package com.fennovik.biz.manager.bean.pos;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CarListRes extends BaseResponse {
    public List<ModelDTO> models;
    public ModelDTO model;


    /**
     * Several fields share names with ModelDTO but differ in type: operateId, pNum and mny are
     * Integer here and String there, and status is Integer versus String. Copying between them
     * needs explicit parsing, for example Integer.parseInt(dto.pNum).
     */
    public static class ParamsReq {

        public Integer operateId;
        public String memberCode;
        public String memberId;
        public String operator;
        public String memberName;
        public String mobile;
        public String jdeCode;
        public String pCode;
        public String qrCode;
        public String barCode;
        public Integer status;
        public Integer pNum;
        public String maker;
        public Integer mny;
        public String goodsKey;
        public String beginDate;
        public String endDate;
        public String updateBy;
        public String updateTime;




    }

    public static class ModelDTO implements Serializable {
        public String operateId;
        public String id;
        public String memberId;
        public String memberName;
        public Long updateTime;
        public String updateByName;
        public String mny;
        public String pNum;
        public String mobile;
        public String status;
        public Integer meStore;
        public String jdeCode;
        public String userType;
        public String updateBy;

    }

}
