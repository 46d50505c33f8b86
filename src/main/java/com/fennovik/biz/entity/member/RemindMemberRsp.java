package com.fennovik.biz.entity.member;

import com.fennovik.biz.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RemindMemberRsp extends BaseResponse {

    /**
     * Static, so it can be created and serialized without the outer response.
     */
    public static class ModelDTO implements Serializable{
        public String memberId;//会员id
        public String productCode;//产品编码
        public String productName;//产品名称
        public String id;//会员预约提醒id
        public String createBy;//创建人
        public String createDate;//创建时间
        /**
         * Boxed Long, so it can be null, while createDate is plain text.
         */
        public Long installDate;//安装时间
        public String snCode;// sn 码
        public String memberName;//会员名称
        public String memberMobile;//手机号
        public String jdeCode;// JDE 码
        public Integer sourceFlag;//1 手动添加，2 自动添加
    }

    public ModelDTO model;
    public List<ModelDTO> models;
}
