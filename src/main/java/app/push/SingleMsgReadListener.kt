/*
 * Receives the result of marking one message read and takes no action on it.
 */
package app.push

import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.model.MsgModel

class SingleMsgReadListener internal constructor() : MsgModel.SetReadListener {

    override fun onSetSingleMsgReadResult(emptyRsp: EmptyRsp?, strMsg: String?) {

    }

}
