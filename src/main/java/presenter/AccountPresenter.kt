package presenter

import app.api.PosApi
import callback.ResultCallback
import com.fennovik.biz.manager.bean.VersionBean
import request.ApiCallback
import version.VersionListener

/**
 * Asks the server whether a newer app version exists for the store and hands a successful answer's model to the
 * listener; a failed or empty answer is dropped.
 */
class AccountPresenter(private val transformer: ApiCallback<*>?, private val listener: VersionListener) {

    fun load(storeCode: String?) {
        PosApi.checkAppVersion(storeCode, transformer, object : ResultCallback<VersionBean> {
            override fun onSuccess(data: VersionBean?) {
                val model = data?.model
                if (data != null && data.success && model != null) {
                    listener.onVersionResult(model)
                }
            }
        })
    }
}
