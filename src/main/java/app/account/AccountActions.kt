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
import view.EtupListener
import view.SecondaryAdapter
import view.StorePassListener
import view.TabAdapter
import view.UpdateAdapter
import result.ApiError
import result.ResultCallback
import common.Logger
import host.ApiCallback

class AccountActions(private val owner: ApiCallback<*>?) {

    fun login(
        listener: SecondaryAdapter?,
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
                    if (data == null) {
                        if (listener != null)
                            listener.onLoginResult(null, "服务器返回异常")
                        return
                    }
                    if (data.success) {
                        if (data.model != null) {
                            BaseInfo.Holder.getInstance()
                                .setEmailActive(data.model.pIsEmailActive)
                            BaseInfo.Holder.getInstance()
                                .setMobileActive(data.model.pIsMobileActive)
                            BaseInfo.Holder.getInstance()
                                .setNeedModifiedPwd(data.model.pNeedModifyPasswd)
                            BaseInfo.Holder.getInstance().setEmail(data.model.pEmail)
                            BaseInfo.Holder.getInstance().setMobile(data.model.pMobile)
                            BaseInfo.Holder.getInstance().setStoreKeeper(data.model.pName)
                            BaseInfo.Holder.getInstance()
                                .setStoreStatus(data.model.pOutletStatus)
                            BaseInfo.Holder.getInstance()
                                .setActiveProvince(data.model.pActiveProvince)
                            BaseInfo.Holder.getInstance()
                                .setActiveCity(data.model.pActiveCity)
                            BaseInfo.Holder.getInstance()
                                .setActiveArea(data.model.pActiveArea)
                            BaseInfo.Holder.getInstance().setStoreUid(data.model.pUid)
                            BaseInfo.Holder.getInstance()
                                .setFmsStoreStatus(data.model.pOutletStatus)
                            BaseInfo.Holder.getInstance().setEtupStoreStatus(
                                data.model.pEtupStauts
                            )
                            BaseInfo.Holder.getInstance()
                                .setAppCode(data.model.pCitoutletproperty2)
                            BaseInfo.Holder.getInstance()
                                .setIndividualCorporation(data.model.pIndividualCorporation)
                            BaseInfo.Holder.getInstance().setBaseInfo(data.model)
                        }

                        if (data.extra != null) {
                            BaseInfo.Holder.getInstance()
                                .setLoginToken(data.extra.token)
                            BaseInfo.Holder.getInstance()
                                .setStoreCode(data.extra.storeCode)
                            BaseInfo.Holder.getInstance()
                                .setEmployeeCode(data.extra.employeeCode)
                            BaseInfo.Holder.getInstance()
                                .setLoginId(data.extra.loginId)
                            BaseInfo.Holder.getInstance()
                                .setStoreId(data.extra.storeId)
                            BaseInfo.Holder.getInstance()
                                .setStoreName(data.extra.storeName)
                            BaseInfo.Holder.getInstance()
                                .setStoreAddr(data.extra.storeAddress)
                            BaseInfo.Holder.getInstance()
                                .setStorePhone(data.extra.storePhone)
                            BaseInfo.Holder.getInstance()
                                .setStoreHeaderImg(data.extra.storeImage)
                            BaseInfo.Holder.getInstance().setStoreAssistant(
                                data.extra.storeEmployeeName
                            )
                            BaseInfo.Holder.getInstance().setEmployeeGroup(
                                if (data.extra.employeeGroup == null || data.extra.employeeGroup != 0) "1" else "0"
                            )
                            BaseInfo.Holder.getInstance().setLastLoginAccount(
                                loginAccount
                            )
                            BaseInfo.Holder.getInstance()
                                .setLastLoginPassword(loginPass)
                            BaseInfo.Holder.getInstance().setForceFlag(data.extra.isProxyLogin)
                            BaseInfo.Holder.getInstance()
                                .setLastLoginEmployeeGroup(employeeGroup)
                            val menuCodes = collectMenuCodes(data.extra.menus)
                            BaseInfo.Holder.getInstance().setFunControlJson(
                                if (menuCodes.endsWith(",")) menuCodes.substring(
                                    0,
                                    menuCodes.length - 1
                                ) else menuCodes
                            )

                        }
                        if (listener != null)
                            listener.onLoginResult(data, data.msg)
                    } else {
                        if (listener != null)
                            listener.onLoginResult(null, data.msg)
                    }
                }

                override fun onError(error: ApiError) {
                    Logger.d("=doLogin Error==>>$error")
                    if (listener != null)
                        listener.onLoginResult(null, error.message)
                }
            })
    }

    fun getDepositInfo(listener: EtupListener?) {
        PosApi.getDepositAvailable(owner, object : ResultCallback<EmptyRsp> {
            override fun onSuccess(data: EmptyRsp?) {
                if (data == null) {
                    if (listener != null) listener.onDepositInfoResult(null, "服务器返回异常")
                } else if (!data.success && data.code != null && HttpErrors.isIgnorableError(data.code)) {
                    AuthHelper.handleAuthError()
                } else if (data.success) {
                    //此处返回数据是字符串"true""false"，但被定义为boolean类型
                    BaseInfo.Holder.getInstance()
                        .setFmsDeposit(data.model.toString().toBoolean())
                    if (listener != null) listener.onDepositInfoResult(
                        data,
                        data.msg
                    )
                } else {
                    if (listener != null) listener.onDepositInfoResult(null, data.msg)
                }
            }

            override fun onError(error: ApiError) {
                Logger.d("=getDepositInfo error==>>$error")
                if (listener != null) {
                    listener.onDepositInfoResult(null, "服务器返回异常")
                }
            }
        })
    }

    fun getEtupStoreInfo(listener: StorePassListener?) {
        PosApi.getEtupStore(owner, object : ResultCallback<EtupStoreRsp> {
            override fun onSuccess(data: EtupStoreRsp?) {
                if (data == null) {
                    if (listener != null) listener.onEtupStoreResult(null, "服务器返回异常")
                } else if (!data.success && data.code != null && HttpErrors.isIgnorableError(data.code)) {
                    AuthHelper.handleAuthError()
                } else if (data.success) {
                    if (data.model != null) {
                        BaseInfo.Holder.getInstance().setEtupEnable(data.model.isEnble)
                        BaseInfo.Holder.getInstance()
                            .setEtupWeizhongResultCode(data.model.resultcode)
                        BaseInfo.Holder.getInstance().setEtupResultCode(data.model.zbResultCode)
                        BaseInfo.Holder.getInstance().setEtupUserName(data.model.username)
                        BaseInfo.Holder.getInstance().setEtupMobile(data.model.moblie)
                        BaseInfo.Holder.getInstance().setEtupIdcard(data.model.idcard)
                        BaseInfo.Holder.getInstance().setKfMobile(data.model.kfmoblie)
                    }
                    if (listener != null) listener.onEtupStoreResult(data, data.msg)
                } else {
                    if (listener != null) listener.onEtupStoreResult(null, data.msg)
                }
            }

            override fun onError(error: ApiError) {
                Logger.d("=getEtupStoreInfo error==>>$error")
                if (listener != null) listener.onEtupStoreResult(null, "服务器返回异常")
            }
        })
    }

    private fun collectMenuCodes(menus: List<FunControlInfo>?): String {
        val codes = StringBuilder()

        if (menus != null && menus.isNotEmpty()) {
            for (menu in menus) {
                if (hasMenuPermission(menu.subPermission)) {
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
        return BaseInfo.Holder.getInstance().isStoreManager() || subPermission == 1
    }

    fun forgetPassword(listener: UpdateAdapter?, storeEmployeeCode: String) {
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

                override fun onError(error: ApiError) {
                    listener?.onForgetPasswordResult(null, "服务器返回异常")
                }
            })
    }

    fun sendSmsCode(listener: TabAdapter?, mobile: String) {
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

            override fun onError(error: ApiError) {
                listener?.onSmsCodeResult(null, "服务器返回异常")
            }
        })
    }

}
