package callback

import com.fennovik.biz.manager.bean.SuitProductListRes

/**
 * Receives a page of suit products (products that may be sold split). Screens override either
 * onSuitProductListLoaded or onSuitProductListResult; a failed request goes to onFailureState.
 */
interface SuitProductCallback {
    fun onSuitProductListResult(res: SuitProductListRes?) {}

    fun onSuitProductListLoaded(res: SuitProductListRes?) {
        onSuitProductListResult(res)
    }

    fun onFailureState(msg: String, retry: Boolean)
}
