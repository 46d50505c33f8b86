/*
 * Wraps account requests to PosApi for login, deposit status, store verification status, password
 * recovery and SMS codes, and turns each response into one listener callback carrying either the
 * response or null plus a message. Successful login, deposit and store responses are copied field
 * by field into the shared BaseInfo singleton, where later code reads them back. The
 * LifecycleTransformer given at construction is passed to every request. Failures pass null data
 * with the server message or a fixed error text. For deposit and store lookups, an ignorable error
 * code runs the auth handler instead of the listener.
 */
package app.account

import app.api.PosApi
import app.config.AuthHelper
import app.config.BaseInfo
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.etup.EtupStoreRsp
import com.fennovik.biz.entity.home.FunControlInfo
import com.fennovik.biz.entity.login.ForgetPwInfoRsp
import com.fennovik.biz.entity.login.LoginInfoRsp
import net.HttpErrors
import listener.EtupListener
import listener.LoginListener
import listener.StorePassListener
import contract.SmsCodeView
import listener.ForgetPasswordListener
import callback.ApiError
import callback.ResultCallback
import common.Logger
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * owner may be null and is handed unchanged to each PosApi call.
 */
class AccountActions(private val owner: LifecycleTransformer<*>?) {

    /**
     * On success, session and profile data are written into BaseInfo before the listener is told.
     * A non-null listener gets exactly one onLoginResult call per response or error.
     */
    fun login(
        listener: LoginListener?,
        loginAccount: String?,
        loginPass: String?,
        employeeGroup: String?
    ) {
        PosApi.loginStoreEmployee(
            loginAccount,
            loginPass,
            employeeGroup,
            owner,
            object : ResultCallback<LoginInfoRsp> {
                override fun onSuccess(data: LoginInfoRsp?) {
                    // A null body is reported with the fixed error text, and nothing is written to
                    // BaseInfo.
                    if (data == null) {
                        if (listener != null)
                            listener.onLoginResult(null, "服务器返回异常")
                        return
                    }
                    // Only a success flag triggers the BaseInfo writes. model and extra are each
                    // optional, so a success with neither still reaches the listener with the
                    // data.
                    if (data.success) {
                        if (data.model != null) {
                            BaseInfo.Holder.getInstance()
                                .isEmailActive = data.model.pIsEmailActive
                            BaseInfo.Holder.getInstance()
                                .isMobileActive = data.model.pIsMobileActive
                            BaseInfo.Holder.getInstance()
                                .isNeedModifiedPwd = data.model.pNeedModifyPasswd
                            BaseInfo.Holder.getInstance().email = data.model.pEmail
                            BaseInfo.Holder.getInstance().mobile = data.model.pMobile
                            BaseInfo.Holder.getInstance().storeKeeper = data.model.pName
                            BaseInfo.Holder.getInstance()
                                .storeStatus = data.model.pOutletStatus
                            BaseInfo.Holder.getInstance()
                                .activeProvince = data.model.pActiveProvince
                            BaseInfo.Holder.getInstance()
                                .activeCity = data.model.pActiveCity
                            BaseInfo.Holder.getInstance()
                                .activeArea = data.model.pActiveArea
                            BaseInfo.Holder.getInstance().uid = data.model.pUid
                            // The same pOutletStatus value fills fmsStoreStatus and storeStatus.
                            BaseInfo.Holder.getInstance()
                                .fmsStoreStatus = data.model.pOutletStatus
                            BaseInfo.Holder.getInstance().etupStoreStatus = (
                                data.model.pEtupStauts
                            )
                            BaseInfo.Holder.getInstance()
                                .setAppCode(data.model.pCitoutletproperty2)
                            BaseInfo.Holder.getInstance()
                                .setPIndividualCorporation(data.model.pIndividualCorporation)
                            // The whole model object is kept alongside the individual fields
                            // copied above.
                            BaseInfo.Holder.getInstance().baseInfo = data.model
                        }

                        if (data.extra != null) {
                            BaseInfo.Holder.getInstance()
                                .loginToken = data.extra.token
                            BaseInfo.Holder.getInstance()
                                .storeCode = data.extra.storeCode
                            BaseInfo.Holder.getInstance()
                                .employeeCode = data.extra.employeeCode
                            BaseInfo.Holder.getInstance()
                                .loginId = data.extra.loginId
                            // A missing storeId becomes 0, so 12 is stored as 12L and null as 0L.
                            BaseInfo.Holder.getInstance()
                                .storeId = (data.extra.storeId ?: 0).toLong()
                            BaseInfo.Holder.getInstance()
                                .storeName = data.extra.storeName
                            BaseInfo.Holder.getInstance()
                                .storeAddr = data.extra.storeAddress
                            BaseInfo.Holder.getInstance()
                                .setStorePhone(data.extra.storePhone)
                            BaseInfo.Holder.getInstance()
                                .setStoreHeaderImg(data.extra.storeImage)
                            BaseInfo.Holder.getInstance().storeAssistant = (
                                data.extra.storeEmployeeName
                            )
                            // Only an explicit 0 gives "0". Null, 1, 2 or any other group gives
                            // "1".
                            BaseInfo.Holder.getInstance().employeeGroup = (
                                if (data.extra.employeeGroup == null || data.extra.employeeGroup != 0) "1" else "0"
                            )
                            // The last-login values are the account, password and group passed in
                            // by the caller, not values from the response.
                            BaseInfo.Holder.getInstance().lastLoginAccount = (
                                loginAccount
                            )
                            BaseInfo.Holder.getInstance()
                                .lastLoginPassword = loginPass
                            BaseInfo.Holder.getInstance().forceFlag = data.extra.isProxyLogin
                            BaseInfo.Holder.getInstance()
                                .lastLoginEmployeeGroup = employeeGroup
                            // collectMenuCodes ends every code with a comma, so the last comma is
                            // cut off: "A,B," is stored as "A,B", and an empty result stays empty.
                            val menuCodes = collectMenuCodes(data.extra.menus)
                            BaseInfo.Holder.getInstance().funControlJson = (
                                if (menuCodes.endsWith(",")) menuCodes.substring(
                                    0,
                                    menuCodes.length - 1
                                ) else menuCodes
                            )

                        }
                        // On success the listener gets the full response together with its msg.
                        if (listener != null)
                            listener.onLoginResult(data, data.msg)
                    } else {
                        if (listener != null)
                            listener.onLoginResult(null, data.msg)
                    }
                }

                // Request failures arrive here. The listener gets the ApiError message, which is
                // null when error is null.
                override fun onError(error: ApiError?) {
                    Logger.d("=doLogin Error==>>$error")
                    if (listener != null)
                        listener.onLoginResult(null, error?.message)
                }
            })
    }

    /**
     * Asks whether deposit is available, caches the answer in BaseInfo.isFmsDeposit and reports it
     * to the listener.
     */
    fun getDepositInfo(listener: EtupListener?) {
        PosApi.getDepositAvailable(owner, object : ResultCallback<EmptyRsp> {
            override fun onSuccess(data: EmptyRsp?) {
                if (data == null) {
                    if (listener != null) listener.onDepositResult(null, "服务器返回异常")
                } else if (!data.success && data.code != null && HttpErrors.isIgnorableError(data.code)) {
                    // A failure whose code HttpErrors marks as ignorable goes only to the auth
                    // handler, and the listener is not called.
                    AuthHelper.handleAuthError()
                } else if (data.success) {
                    //此处返回数据是字符串"true""false"，但被定义为boolean类型
                    BaseInfo.Holder.getInstance()
                        .isFmsDeposit = data.model.toString().toBoolean()
                    // toBoolean gives true only for the text true in any letter case; any other
                    // text caches false before the listener is notified.
                    if (listener != null) listener.onDepositResult(
                        data,
                        data.msg
                    )
                } else {
                    if (listener != null) listener.onDepositResult(null, data.msg)
                }
            }

            // A request error reports the fixed text rather than the error's own message.
            override fun onError(error: ApiError?) {
                Logger.d("=getDepositInfo error==>>$error")
                if (listener != null) {
                    listener.onDepositResult(null, "服务器返回异常")
                }
            }
        })
    }

    /**
     * Uses the same three-way handling as getDepositInfo, and copies the store's verification
     * fields into BaseInfo when model is present.
     */
    fun getEtupStoreInfo(listener: StorePassListener?) {
        PosApi.getEtupStore(owner, object : ResultCallback<EtupStoreRsp> {
            override fun onSuccess(data: EtupStoreRsp?) {
                if (data == null) {
                    if (listener != null) listener.onEtupStoreResult(null, "服务器返回异常")
                } else if (!data.success && data.code != null && HttpErrors.isIgnorableError(data.code)) {
                    // Auth-type failures again bypass the listener entirely.
                    AuthHelper.handleAuthError()
                } else if (data.success) {
                    // A success without model still notifies the listener, and the cached fields
                    // keep their earlier values.
                    if (data.model != null) {
                        BaseInfo.Holder.getInstance().etupEnable = data.model.isEnble
                        BaseInfo.Holder.getInstance()
                            .etupWeizhongResultCode = data.model.resultcode
                        BaseInfo.Holder.getInstance().etupResultCode = data.model.zbResultCode
                        BaseInfo.Holder.getInstance().etupUserName = data.model.username
                        BaseInfo.Holder.getInstance().etupMobile = data.model.moblie
                        BaseInfo.Holder.getInstance().etupIdcard = data.model.idcard
                        BaseInfo.Holder.getInstance().kfMobile = data.model.kfmoblie
                    }
                    if (listener != null) listener.onEtupStoreResult(data, data.msg)
                } else {
                    if (listener != null) listener.onEtupStoreResult(null, data.msg)
                }
            }

            override fun onError(error: ApiError?) {
                Logger.d("=getEtupStoreInfo error==>>$error")
                if (listener != null) listener.onEtupStoreResult(null, "服务器返回异常")
            }
        })
    }

    /**
     * Walks the menu tree depth first, appending each permitted code followed by a comma. Children
     * are visited even when their parent is not permitted: for a non-manager, parent P with
     * permission 0 and children A and B with permission 1 yields "A,B,". A null or empty list
     * yields an empty string.
     */
    private fun collectMenuCodes(menus: List<FunControlInfo>?): String {
        val codes = StringBuilder()

        if (menus != null && menus.isNotEmpty()) {
            for (menu in menus) {
                if (hasMenuPermission(menu.subPermission)) {
                    // This trim removes leading and trailing spaces and control characters.
                    codes.append(menu.code.trim { it <= ' ' })
                    codes.append(",")
                }
                if (menu.menuChild != null && menu.menuChild.size > 0) {
                    codes.append(collectMenuCodes(menu.menuChild))
                }
            }
        }

        return codes.toString()
    }

    // 店长拥有全部菜单权限
    private fun hasMenuPermission(subPermission: Int): Boolean {
        // For non-managers only the value 1 grants the menu, so 0 or any other number hides it.
        return BaseInfo.Holder.getInstance().isStoreManager() || subPermission == 1
    }

    /**
     * Looks up the mobile for an employee code. A success passes the response and a failure passes
     * null, both with data.msg. A null body or a request error gives the fixed text.
     */
    fun forgetPassword(listener: ForgetPasswordListener?, storeEmployeeCode: String) {
        PosApi.getEmployeeMobile(
            storeEmployeeCode,
            owner,
            object : ResultCallback<ForgetPwInfoRsp> {
                override fun onSuccess(data: ForgetPwInfoRsp?) {
                    if (data == null) {
                        listener?.onForgetPasswordResult(null, "服务器返回异常")
                        return
                    }

                    listener?.onForgetPasswordResult(
                        if (data.success)
                            data
                        else
                            null, data.msg
                    )
                }

                override fun onError(error: ApiError?) {
                    listener?.onForgetPasswordResult(null, "服务器返回异常")
                }
            })
    }

    /**
     * Maps results the same way as forgetPassword, here for sending a verification SMS to mobile.
     */
    fun sendSmsCode(listener: SmsCodeView?, mobile: String) {
        PosApi.sendVerificationSms(mobile, owner, object : ResultCallback<EmptyRsp?> {
            override fun onSuccess(data: EmptyRsp?) {
                if (data == null) {
                    listener?.onSmsCodeResult(null, "服务器返回异常")
                    return
                }

                listener?.onSmsCodeResult(if (data.success)
                    data
                else
                    null, data.msg)
            }

            override fun onError(error: ApiError?) {
                listener?.onSmsCodeResult(null, "服务器返回异常")
            }
        })
    }

}
