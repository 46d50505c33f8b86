package presenter

import app.api.PosApi
import callback.ApiError
import callback.ResultCallback
import com.fennovik.biz.manager.bean.VersionBean
import com.trello.rxlifecycle2.LifecycleTransformer
import version.VersionListener

/**
 * Asks the server whether a newer app version exists for the store and hands the answer's model to the listener's
 * onVersionChecked: null when the answer failed or was empty (onVersionResult hears only a model).
 */
class AccountPresenter(private val transformer: LifecycleTransformer<*>?, private val listener: VersionListener) {

    fun load(storeCode: String?) {
        PosApi.checkAppVersion(storeCode, transformer, object : ResultCallback<VersionBean> {
            override fun onSuccess(data: VersionBean?) {
                val model = data?.model
                listener.onVersionChecked(if (data != null && data.success) model else null)
            }

            override fun onError(error: ApiError?) {
                listener.onVersionChecked(null)
            }
        })
    }
}
