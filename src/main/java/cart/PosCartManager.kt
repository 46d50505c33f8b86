/*
 * Holds one cart model shared by the whole process in the companion object, and wraps the
 * CartService and POSModel calls that enter, edit, re-member and end the server cart identified by
 * that model's operateId. When an operation needs an operateId and it is empty, it first calls
 * fetchCartModel and then calls itself again. Each response first goes through handleConflict,
 * which takes over on code "1403". Otherwise the response either runs the caller's Runnable or
 * shows a toast, and most paths also hide the top activity's loading dialog.
 */
package cart

import android.app.Activity
import android.text.TextUtils
import app.api.CartService
import app.cart.dialog.ConfirmDialog
import app.util.ToastUtils
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import com.fennovik.biz.manager.bean.pos.CartInfoRes.ModelDTO
import com.fennovik.biz.manager.bean.pos.CartInfoRes.SkusBean
import com.fennovik.biz.model.POSModel
import router.RouterNavigator
import callback.ApiError
import callback.ResultCallback

class PosCartManager {

    companion object {
        @JvmField
        val instance = PosCartManager()

        @JvmStatic
        fun getInstance(): PosCartManager = instance

        /**
         * Stays null until the first getCachedModel call. resetCachedModel later stores a new
         * ModelDTO here rather than null.
         */
        private var sharedModel: ModelDTO? = null

        /**
         * Lets callers pass nullable callbacks without checking them, because a null Runnable does
         * nothing.
         */
        private fun Runnable?.runSafely() {
            this?.run()
        }
    }

    /**
     * 清空client缓存的购物车model
     */
    fun clearOperation(ignoreIfError: Boolean, runnable: Runnable?) {
        // Only a successful response resets the cached model. With ignoreIfError set, a failed
        // call or an unsuccessful response still runs runnable but keeps the old model. A conflict
        // response never runs runnable.
        CartService.endCart(getCachedModel().operateId, null, object : ResultCallback<EmptyRsp> {
            override fun onSuccess(rsp: EmptyRsp?) {
                hideLoading()
                // handleConflict has already scheduled its own dialog, whose button resets the
                // model, so nothing more happens here.
                if (handleConflict(rsp)) {
                    return
                }
                if (rsp?.success == true) {
                    resetCachedModel()
                    runnable.runSafely()
                } else {
                    if (ignoreIfError) {
                        runnable.runSafely()
                    } else {
                        ToastUtils.showLongToast("请求失败：${rsp?.msg}")
                    }
                }
            }

            override fun onError(error: ApiError?) {
                hideLoading()
                if (ignoreIfError) {
                    runnable.runSafely()
                } else {
                    ToastUtils.showLongToast("请求失败：${error?.message}")
                }
            }
        })
    }

    fun resetCachedModel(callback: Runnable? = null) {
        setCachedModel(ModelDTO())
        callback.runSafely()
    }

    fun setCachedModel(modelDTO: ModelDTO) {
        sharedModel = modelDTO
    }

    /**
     * Creates the model lazily and stores it, so callers never get null and later calls return the
     * same instance.
     */
    fun getCachedModel(): ModelDTO {
        return if (sharedModel == null) {
            ModelDTO().also { sharedModel = it }
        } else {
            sharedModel!!
        }
    }

    /** The shared cart model under the names the screens use. */
    var cachedModel: ModelDTO
        /**
         * Both accessors delegate to the get and set methods, so the property and the methods
         * always touch the same companion field.
         */
        @JvmName("cachedModel") get() = getCachedModel()
        @JvmName("cachedModel") set(value) = setCachedModel(value)

    val currentPosOrderResModel: ModelDTO
        get() = getCachedModel()

    /**
     * Behaves exactly like clearOperation.
     */
    fun holdOrder(ignoreIfError: Boolean, runnable: Runnable?) = clearOperation(ignoreIfError, runnable)

    fun addProductToCart(skusBean: SkusBean, callback: Runnable?) = changeProductInCart(skusBean, callback)

    /**
     * Returns true only for code "1403", and callers must stop processing when it does. The UI
     * work is posted to the main thread, so this returns before any dialog appears. With no top
     * activity, it only shows the message as a toast. Otherwise it shows a dialog with just the
     * negative button. That button resets the cached model and navigates to "/app/Main" unless the
     * activity's class name contains RetailBillActivity.
     */
    fun handleConflict(baseResponse: BaseResponse?): Boolean {
        if (baseResponse?.code == "1403") {
            // The elvis branch posts the toast and then returns true from handleConflict itself.
            val topActivity = (AppController.getInstance().topActivity ?: return true.also {
                AppController.runOnMainThread {
                    ToastUtils.showLongToast(baseResponse?.msg)
                }
            })
            AppController.runOnMainThread {
                hideLoading()
                // Avoids attaching a dialog to an activity that is already being torn down.
                topActivity.takeUnless { it.isFinishing }?.let { activity ->
                    ConfirmDialog(activity, baseResponse?.msg)
                        .setPositiveVisible(false)
                        .setNegativeListener {
                            resetCachedModel()
                            val classname = activity.localClassName
                            val isRetailBillActivityInstance =
                                classname.contains("RetailBillActivity")
                            if (!isRetailBillActivityInstance) {
                                RouterNavigator.getInstance().build("/app/Main").navigation()
                            }
                        }.show()
                }
            }
            return true
        }
        return false
    }

    /**
     * Does nothing unless the top activity is a BaseActivity.
     */
    fun hideLoading() {
        val topActivity = AppController.getInstance().topActivity
        (topActivity as? BaseActivity)?.hideDialog()
    }

    fun refreshMember(callback: Runnable?) {
        // With no operateId, the callback runs at once and no request is made.
        if (TextUtils.isEmpty(getCachedModel().operateId)) {
            callback.runSafely()
        } else {
            // A network error still runs the callback. A non-conflict response resets the cached
            // model whatever its success flag, but runs the callback only on success.
            CartService.leaveCart(getCachedModel().operateId, null, object : ResultCallback<EmptyRsp> {
                override fun onError(error: ApiError?) {
                    hideLoading()
                    callback.runSafely()
                }

                override fun onSuccess(emptyRsp: EmptyRsp?) {
                    hideLoading()
                    if (handleConflict(emptyRsp)) {
                        return
                    }
                    resetCachedModel()
                    if (emptyRsp?.success == true) {
                        callback.runSafely()
                    }
                }

            })
        }
    }

    fun changeProductInCart(skusBean: SkusBean, callback: Runnable?) {
        // Rewrites the caller's bean so that only one code is sent. For example, qrCode=null and
        // qrCodes=[a,b] become qrCode=a and qrCodes=null. qrCodes is cleared in every case.
        if (!getCachedModel().operateId.isNullOrEmpty()) {
            if (skusBean.qrCode == null && skusBean.qrCodes != null) {
                skusBean.qrCode = skusBean.qrCodes?.firstOrNull()
            }
            skusBean.qrCodes = null
            POSModel.changeProduct2Cart(object : POSModel.POSEditCartListener {
                override fun editCartResult(baseResponse: EmptyRsp?, msg: String?) {
                    hideLoading()
                    if (handleConflict(baseResponse)) {
                        return
                    }
                    // Posts the callback and toasts to the main thread.
                    AppController.runOnMainThread {
                        if (baseResponse?.success == true) {
                            callback?.run()
                        } else {
                            // Uses the response's message when there is a response, and otherwise
                            // the listener's msg.
                            if (baseResponse != null) {
                                ToastUtils.showLongToast("请求失败：${baseResponse.msg}")
                            } else {
                                ToastUtils.showLongToast("请求失败：$msg")
                            }
                        }
                    }

                }
            }, skusBean)
        } else {
            // fetchCartModel calls back only once an operateId exists, so the retry always takes
            // the first branch.
            fetchCartModel {
                changeProductInCart(skusBean, callback)
            }
        }

    }

    fun changeProduct(skusBean: SkusBean) {
        changeProductWithCallback(skusBean, null)
    }

    fun changeProductWithCallback(skusBean: SkusBean, callback: Runnable?) {
        // Wraps the nullable callback in a non-null lambda for changeProductInCart.
        changeProductInCart(skusBean) {
            callback.runSafely()
        }
    }


    fun fetchCartModel(callback: Runnable?) {
        // operateId may be empty here. On error, the callback is dropped after the toast. A
        // conflict or a null model leaves the cache unchanged and skips the callback.
        CartService.enterCart(getCachedModel().operateId,
            null,
            object : ResultCallback<CartInfoRes> {
                override fun onError(error: ApiError?) {
                    hideLoading()
                    ToastUtils.showLongToast("请求失败：${error?.message}")

                }

                override fun onSuccess(res: CartInfoRes?) {
                    hideLoading()
                    when {
                        handleConflict(res) -> {

                        }
                        res?.model != null -> {
                            setCachedModel(res.model)
                            // Runs the callback only when the new model has an operateId, which
                            // stops the callers' retries from looping.
                            if (getCachedModel().operateId.isNullOrEmpty().not()) {
                                callback.runSafely()
                            }
                        }


                    }
                }

            })

    }


    fun updateMember(
        memberId: String?,
        useMemberPrice: Boolean,
        callback: Runnable?
    ) {
        // Rejects an empty memberId before any request, so the toString below never sees null.
        if (TextUtils.isEmpty(memberId)) {
            ToastUtils.showLongToast("会员信息有误")
            return
        }
        if (getCachedModel().operateId.isNullOrEmpty().not()) {
            CartService.changeMemberToCart(
                memberId.toString(),
                getCachedModel().operateId,
                useMemberPrice,
                null,
                object : ResultCallback<EmptyRsp> {
                    override fun onError(error: ApiError?) {
                        hideLoading()
                        ToastUtils.showLongToast("更新会员失败：${error?.message}")
                    }

                    override fun onSuccess(rsp: EmptyRsp?) {
                        hideLoading()
                        if (handleConflict(rsp)) {
                            return
                        }
                        if (rsp?.success == true) {
                            callback?.run()
                        } else {
                            ToastUtils.showLongToast("更新会员失败：${rsp?.msg}")
                        }

                    }

                })
        } else {
            // Works the same way as changeProductInCart: fetch a cart, then retry once an
            // operateId exists.
            fetchCartModel {
                updateMember(memberId, useMemberPrice, callback)
            }

        }
    }

    fun batchEditCart(skus: List<SkusBean?>?, callback: Runnable?) {
        // Sends the list straight to POSModel without checking or fetching an operateId, and posts
        // the outcome to the main thread.
        POSModel.batchProductFromCart(object : POSModel.POSEditCartListener {
            override fun editCartResult(rsp: EmptyRsp?, msg: String?) {
                if (handleConflict(rsp)) {
                    return
                }
                AppController.runOnMainThread {
                    if (rsp?.success == true) {
                        callback.runSafely()
                    } else {
                        if (rsp != null) {
                            ToastUtils.showLongToast("请求失败：${rsp.msg}")
                        } else {
                            ToastUtils.showLongToast("请求失败：$msg")

                        }
                    }
                }
            }

        }, skus)
    }
}
