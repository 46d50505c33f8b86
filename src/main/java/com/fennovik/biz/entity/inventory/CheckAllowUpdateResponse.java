/*
 * Response whose boolean model tells the caller whether only a message is shown or whether the
 * quantity may also be edited.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

public class CheckAllowUpdateResponse extends BaseResponse {


    /**
     *  true：只展示提示消息，不允许修改数量 false：提示消息且可以修改数量
     */
    public boolean model ;


}
