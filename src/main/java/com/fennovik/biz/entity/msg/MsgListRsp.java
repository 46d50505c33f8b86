/*
 * Response listing message entries; each entry carries type metadata, a title and content, link
 * targets, and creation and update timestamps.
 */
package com.fennovik.biz.entity.msg;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class MsgListRsp extends BaseResponse {
    public class MsgTypeItem {
        public String pageType;
        public long id;
        /**
         * Any nonzero value means read, so test unread == 0 rather than comparing with 1.
         */
        public int unread;//未读标志：0未读，非0已读
        public String jsonParams;//消息类型不同，需要设置不同的参数到这里面，json格式
        public String clientId;
        public String sendType;
        public String sendTypeName;//消息类型名称
        public String sendTypeUrl;//消息类型图片地址
        public String title;//消息类型标题
        public String subtitle;//小标题
        public String content;//消息内容
        public String picUrl;//消息图标地址
        public String cid;//客户端消息id
        public String outsendDetailUrl;//消息跳转目的地
        public long createTime;//创建
        public long updateTime;//修改/删除
    }

    public List<MsgTypeItem> models;
}
