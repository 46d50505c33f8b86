/*
 * Receives the result of marking one message read and does nothing with it.
 */
package com.fennovik.biz.ui.activities

import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.model.MsgModel

/**
 * 标记单挑消息已读
 *
 */
class SingleMsgReadListener : MsgModel.SetReadListener {
    override fun onSetSingleMsgReadResult(rsp: EmptyRsp?, msg: String?) {

    }
}
