package callback

import com.fennovik.biz.manager.bean.SuitWaterListRes

/**
 * Receives one day's split sales of suit products (null when the request failed).
 */
interface SuitRecordCallback {
    fun onSuitWaterListLoaded(res: SuitWaterListRes?)
}
