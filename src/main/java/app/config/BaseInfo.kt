/*
 * Keeps the current login's account, store, status flags and token for the whole app, each value
 * held twice: in a private companion field and in CacheStore under a fixed key. Most setters write
 * both copies, memory first; each lazy getter returns the memory copy and, only while that copy is
 * blank, 0, false or null, first refills it from the store, so values outlast a restart. Because
 * the fields sit in the companion, every BaseInfo object sees the same data, and instance,
 * getInstance, requireInstance and Holder all give one object. Checks such as isEmployeeGroupOne,
 * storeContact and isNeedVerify are derived from those getters.
 */
package app.config

import app.util.StringUtils
import com.fennovik.biz.entity.login.LoginInfoRsp
import net.CacheStore

// Values are kept in the companion and loaded lazily from the cache store when still empty.
class BaseInfo {

    /**
     * Getter and setter share the key "last_login_accout", spelled exactly as it stands; changing
     * it on one side alone would make the getter stop finding what the setter stored.
     */
    var lastLoginAccount: String?
        get() {
            // A blank copy sends each read to the cache store, so a value kept blank costs a store
            // lookup on every call instead of being held in memory; every String var here follows
            // this same rule.
            if (StringUtils.isBlank(BaseInfo.lastLoginAccount)) {
                BaseInfo.lastLoginAccount = CacheStore.getInstance().getString("last_login_accout")
            }
            return BaseInfo.lastLoginAccount
        }
        set(lastLoginAccount) {
            // Memory is set before the store write, so the next read returns the new value at once
            // and does not reach the store while that value is not blank.
            BaseInfo.lastLoginAccount = lastLoginAccount
            CacheStore.getInstance().putString("last_login_accout", lastLoginAccount)
        }

    /**
     * City, province and area each have their own key, so setting one of them leaves the other two
     * unchanged.
     */
    var activeCity: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.activeCity)) {
                BaseInfo.activeCity = CacheStore.getInstance().getString("p_active_city")
            }
            return BaseInfo.activeCity
        }
        set(activeCity) {
            BaseInfo.activeCity = activeCity
            CacheStore.getInstance().putString("p_active_city", activeCity)
        }

    var etupResultCode: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.etupResultCode)) {
                BaseInfo.etupResultCode = CacheStore.getInstance().getString("etup_result_code")
            }
            return BaseInfo.etupResultCode
        }
        set(etupResultCode) {
            BaseInfo.etupResultCode = etupResultCode
            CacheStore.getInstance().putString("etup_result_code", etupResultCode)
        }

    var activeProvince: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.activeProvince)) {
                BaseInfo.activeProvince = CacheStore.getInstance().getString("p_active_province")
            }
            return BaseInfo.activeProvince
        }
        set(activeProvince) {
            BaseInfo.activeProvince = activeProvince
            CacheStore.getInstance().putString("p_active_province", activeProvince)
        }

    /**
     * A separate key from etupResultCode; the two codes are read and written independently.
     */
    var etupWeizhongResultCode: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.etupWeizhongResultCode)) {
                BaseInfo.etupWeizhongResultCode = CacheStore.getInstance().getString("etup_weizhong_result_code")
            }
            return BaseInfo.etupWeizhongResultCode
        }
        set(etupWeizhongResultCode) {
            BaseInfo.etupWeizhongResultCode = etupWeizhongResultCode
            CacheStore.getInstance().putString("etup_weizhong_result_code", etupWeizhongResultCode)
        }

    var activeArea: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.activeArea)) {
                BaseInfo.activeArea = CacheStore.getInstance().getString("p_active_area")
            }
            return BaseInfo.activeArea
        }
        set(activeArea) {
            BaseInfo.activeArea = activeArea
            CacheStore.getInstance().putString("p_active_area", activeArea)
        }

    var email: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.email)) {
                BaseInfo.email = CacheStore.getInstance().getString("p_email")
            }
            return BaseInfo.email
        }
        set(email) {
            BaseInfo.email = email
            CacheStore.getInstance().putString("p_email", email)
        }

    fun setPIndividualCorporation(pIndividualCorporation: String?) {
        BaseInfo.pIndividualCorporation = pIndividualCorporation
        CacheStore.getInstance().putString("pIndividualCorporation", pIndividualCorporation)
    }

    /**
     * isMobileActive is stored under its own key, so changing the number does not reset that flag.
     */
    var mobile: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.mobile)) {
                BaseInfo.mobile = CacheStore.getInstance().getString("p_mobile")
            }
            return BaseInfo.mobile
        }
        set(mobile) {
            BaseInfo.mobile = mobile
            CacheStore.getInstance().putString("p_mobile", mobile)
        }

    /**
     * For this Int, 0 stands for not loaded: a stored 0 is fetched again on every read, while a
     * stored 1, for example, is loaded once and then served from memory. The cast assumes the
     * store returns an Int here, as the setter put one.
     */
    var etupEnable: Int
        get() {
            if (BaseInfo.etupEnable == 0) {
                BaseInfo.etupEnable = CacheStore.getInstance().get("etup_enable", 0) as Int
            }
            return BaseInfo.etupEnable
        }
        set(etupEnable) {
            BaseInfo.etupEnable = etupEnable
            CacheStore.getInstance().put("etup_enable", etupEnable)
        }

    /**
     * PushMessageHandler uses this uid as the idMap key when the login is in employee group "1".
     */
    var uid: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.uid)) {
                BaseInfo.uid = CacheStore.getInstance().getString("p_uid")
            }
            return BaseInfo.uid
        }
        set(uid) {
            BaseInfo.uid = uid
            CacheStore.getInstance().putString("p_uid", uid)
        }

    /**
     * The appCode set during this run by setAppCode comes first; while it is null the stored
     * app_code is read on every call and not cached. Only an exact match with the fixed code gives
     * true, so a null or different code gives false.
     */
    val isTestAccount: Boolean
        get() = "8796121170011" == (appCode ?: CacheStore.getInstance().getString("app_code"))

    /**
     * Also reached through the alias fmsStoreStatu near the end of the class, which runs this same
     * lazy load.
     */
    var fmsStoreStatus: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.fmsStoreStatus)) {
                BaseInfo.fmsStoreStatus = CacheStore.getInstance().getString("fms_store_status")
            }
            return BaseInfo.fmsStoreStatus
        }
        set(fmsStoreStatus) {
            BaseInfo.fmsStoreStatus = fmsStoreStatus
            CacheStore.getInstance().putString("fms_store_status", fmsStoreStatus)
        }

    var etupStoreStatus: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.etupStoreStatus)) {
                BaseInfo.etupStoreStatus = CacheStore.getInstance().getString("etup_store_status")
            }
            return BaseInfo.etupStoreStatus
        }
        set(etupStoreStatus) {
            BaseInfo.etupStoreStatus = etupStoreStatus
            CacheStore.getInstance().putString("etup_store_status", etupStoreStatus)
        }

    /**
     * For these Booleans false doubles as not loaded: while the answer is false every read asks
     * the store again, and once it is true memory serves it until a set to false. The cast expects
     * a Boolean in the store.
     */
    var isFmsDeposit: Boolean
        get() {
            if (!fmsDeposit) {
                fmsDeposit = CacheStore.getInstance().get("fms_deposit", false) as Boolean
            }
            return fmsDeposit
        }
        set(fmsDeposit) {
            BaseInfo.fmsDeposit = fmsDeposit
            CacheStore.getInstance().put("fms_deposit", fmsDeposit)
        }

    var isEmailActive: Boolean
        get() {
            if (!emailActive) {
                emailActive = CacheStore.getInstance().get("is_email_active", false) as Boolean
            }
            return emailActive
        }
        set(isEmailActive) {
            BaseInfo.emailActive = isEmailActive
            CacheStore.getInstance().put("is_email_active", isEmailActive)
        }

    var isMobileActive: Boolean
        get() {
            if (!mobileActive) {
                mobileActive = CacheStore.getInstance().get("is_mobile_active", false) as Boolean
            }
            return mobileActive
        }
        set(isMobileActive) {
            BaseInfo.mobileActive = isMobileActive
            CacheStore.getInstance().put("is_mobile_active", isMobileActive)
        }

    var isNeedModifiedPwd: Boolean
        get() {
            if (!needModifiedPwd) {
                needModifiedPwd = CacheStore.getInstance().get("is_need_modified_pwd", false) as Boolean
            }
            return needModifiedPwd
        }
        set(isNeedModifiedPwd) {
            BaseInfo.needModifiedPwd = isNeedModifiedPwd
            CacheStore.getInstance().put("is_need_modified_pwd", isNeedModifiedPwd)
        }

    var appEtupStatus: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.appEtupStatus)) {
                BaseInfo.appEtupStatus = CacheStore.getInstance().getString("app_etup_status")
            }
            return BaseInfo.appEtupStatus
        }
        set(appEtupStatus) {
            BaseInfo.appEtupStatus = appEtupStatus
            CacheStore.getInstance().putString("app_etup_status", appEtupStatus)
        }

    /**
     * Reaches the field as Companion.funControlJson, which names the same companion field the
     * other properties reach as BaseInfo.x; the JSON text is kept as a plain string and never
     * parsed in this class.
     */
    var funControlJson: String?
        get() {
            if (StringUtils.isBlank(Companion.funControlJson)) {
                Companion.funControlJson = CacheStore.getInstance().getString("fun_control_json")
            }
            return Companion.funControlJson
        }
        set(funControlJson) {
            Companion.funControlJson = funControlJson
            CacheStore.getInstance().putString("fun_control_json", funControlJson)
        }

    var kfMobile: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.kfMobile)) {
                BaseInfo.kfMobile = CacheStore.getInstance().getString("kf_mobile")
            }
            return BaseInfo.kfMobile
        }
        set(kfmobile) {
            BaseInfo.kfMobile = kfmobile
            CacheStore.getInstance().putString("kf_mobile", kfmobile)
        }

    /**
     * Lives only in memory, never in the cache store, so it reads false again after the process
     * restarts. The setter keeps only a true: null and false both store false, so the getter never
     * returns null despite its nullable type.
     */
    var forceFlag: Boolean?
        get() = BaseInfo.forceFlag
        set(forceFlag) {
            BaseInfo.forceFlag = java.lang.Boolean.TRUE == forceFlag
        }

    /**
     * Default handed to the store for store_id; it is 0, the same value storeId treats as not
     * loaded, so an id that was never saved is looked up again on each read.
     */
    private var defaultStoreId: Long = 0

    var loginId: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.loginId)) {
                BaseInfo.loginId = CacheStore.getInstance().getString("login_id")
            }
            return BaseInfo.loginId
        }
        set(loginId) {
            BaseInfo.loginId = loginId
            CacheStore.getInstance().putString("login_id", loginId)
        }

    /**
     * Group code of the current login; only the exact text "1" makes isEmployeeGroupOne true.
     */
    var employeeGroup: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.employeeGroup)) {
                BaseInfo.employeeGroup = CacheStore.getInstance().getString("employee_group")
            }
            return BaseInfo.employeeGroup
        }
        set(employeeGroup) {
            BaseInfo.employeeGroup = employeeGroup
            CacheStore.getInstance().putString("employee_group", employeeGroup)
        }

    /**
     * PushMessageHandler uses this code as the idMap key for logins outside group "1".
     */
    var employeeCode: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.employeeCode)) {
                BaseInfo.employeeCode = CacheStore.getInstance().getString("employee_code")
            }
            return BaseInfo.employeeCode
        }
        set(employeeCode) {
            BaseInfo.employeeCode = employeeCode
            CacheStore.getInstance().putString("employee_code", employeeCode)
        }

    var etupMobile: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.etupMobile)) {
                BaseInfo.etupMobile = CacheStore.getInstance().getString("etup_mobile")
            }
            return BaseInfo.etupMobile
        }
        set(etupMobile) {
            BaseInfo.etupMobile = etupMobile
            CacheStore.getInstance().putString("etup_mobile", etupMobile)
        }

    var etupUserName: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.etupUserName)) {
                BaseInfo.etupUserName = CacheStore.getInstance().getString("etup_user_name")
            }
            return BaseInfo.etupUserName
        }
        set(etupUserName) {
            BaseInfo.etupUserName = etupUserName
            CacheStore.getInstance().putString("etup_user_name", etupUserName)
        }

    var etupIdcard: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.etupIdcard)) {
                BaseInfo.etupIdcard = CacheStore.getInstance().getString("etup_idcard")
            }
            return BaseInfo.etupIdcard
        }
        set(etupIdcard) {
            BaseInfo.etupIdcard = etupIdcard
            CacheStore.getInstance().putString("etup_idcard", etupIdcard)
        }

    var lastLoginPassword: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.lastLoginPassword)) {
                BaseInfo.lastLoginPassword = CacheStore.getInstance().getString("last_login_password")
            }
            return BaseInfo.lastLoginPassword
        }
        set(lastLoginPassword) {
            BaseInfo.lastLoginPassword = lastLoginPassword
            CacheStore.getInstance().putString("last_login_password", lastLoginPassword)
        }

    /**
     * The whole login response model is cached as one object; only null triggers a load, and the
     * cast expects the store to hold a LoginInfoRsp.Model or nothing under baseInfo.
     */
    var baseInfo: LoginInfoRsp.Model?
        get() {
            if (Companion.baseInfo == null) {
                Companion.baseInfo = CacheStore.getInstance().get("baseInfo", null) as LoginInfoRsp.Model?
            }
            return Companion.baseInfo
        }
        set(baseInfo) {
            Companion.baseInfo = baseInfo
            CacheStore.getInstance().put("baseInfo", baseInfo)
        }

    /**
     * Zero marks not loaded. Example: after storeId = 1024 memory holds 1024 and later reads skip
     * the store; after a restart the first read fetches 1024 from store_id, and if it was never
     * saved the default 0 comes back and the next read asks again.
     */
    var storeId: Long
        get() {
            if (BaseInfo.storeId == 0L) {
                BaseInfo.storeId = CacheStore.getInstance().get("store_id", defaultStoreId) as Long
            }
            return BaseInfo.storeId
        }
        set(storeId) {
            BaseInfo.storeId = storeId
            CacheStore.getInstance().put("store_id", storeId)
        }

    var storeAddr: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.storeAddr)) {
                BaseInfo.storeAddr = CacheStore.getInstance().getString("store_addr")
            }
            return BaseInfo.storeAddr
        }
        set(storeAddr) {
            BaseInfo.storeAddr = storeAddr
            CacheStore.getInstance().putString("store_addr", storeAddr)
        }

    var storeAssistant: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.storeAssistant)) {
                BaseInfo.storeAssistant = CacheStore.getInstance().getString("store_assistant")
            }
            return BaseInfo.storeAssistant
        }
        set(storeAssistant) {
            BaseInfo.storeAssistant = storeAssistant
            CacheStore.getInstance().putString("store_assistant", storeAssistant)
        }

    var storeCode: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.storeCode)) {
                BaseInfo.storeCode = CacheStore.getInstance().getString("store_code")
            }
            return BaseInfo.storeCode
        }
        set(storeCode) {
            BaseInfo.storeCode = storeCode
            CacheStore.getInstance().putString("store_code", storeCode)
        }

    var storeKeeper: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.storeKeeper)) {
                BaseInfo.storeKeeper = CacheStore.getInstance().getString("store_keeper")
            }
            return BaseInfo.storeKeeper
        }
        set(storeKeeper) {
            BaseInfo.storeKeeper = storeKeeper
            CacheStore.getInstance().putString("store_keeper", storeKeeper)
        }

    /**
     * Chooses the contact by login kind: employee group "1" gets storeKeeper, any other group or
     * none gets storeAssistant. Both branches go through the lazy getters, and getInstance() here
     * is the same object as this.
     */
    val storeContact: String?
        get() {
            if (getInstance().isEmployeeGroupOne) {
                return getInstance().storeKeeper
            } else {
                return getInstance().storeAssistant
            }
        }

    var storeName: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.storeName)) {
                BaseInfo.storeName = CacheStore.getInstance().getString("store_name")
            }
            return BaseInfo.storeName
        }
        set(storeName) {
            BaseInfo.storeName = storeName
            CacheStore.getInstance().putString("store_name", storeName)
        }

    var storeStatus: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.storeStatus)) {
                BaseInfo.storeStatus = CacheStore.getInstance().getString("store_status")
            }
            return BaseInfo.storeStatus
        }
        set(storeStatus) {
            BaseInfo.storeStatus = storeStatus
            CacheStore.getInstance().putString("store_status", storeStatus)
        }

    /**
     * Exact text comparison: "1" gives true, while null, "01" or " 1" give false. storeContact,
     * isNeedVerify and the role checks near the end all rest on it.
     */
    val isEmployeeGroupOne: Boolean
        get() = "1" == employeeGroup

    var loginToken: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.loginToken)) {
                BaseInfo.loginToken = CacheStore.getInstance().getString("login_token")
            }
            return BaseInfo.loginToken
        }
        set(loginToken) {
            BaseInfo.loginToken = loginToken
            CacheStore.getInstance().putString("login_token", loginToken)
        }

    /**
     * Unlike the other values this one sits on the instance, and no getter refills it from the
     * store; isTestAccount reads the store itself while it is null.
     */
    private var appCode: String? = null

    fun setAppCode(appCode: String?) {
        this.appCode = appCode
        CacheStore.getInstance().putString("app_code", appCode)
    }

    /**
     * Separate from employeeGroup, so setting the current group leaves the last login's group
     * unchanged.
     */
    var lastLoginEmployeeGroup: String?
        get() {
            if (StringUtils.isBlank(BaseInfo.lastLoginEmployeeGroup)) {
                BaseInfo.lastLoginEmployeeGroup = CacheStore.getInstance().getString("last_login_employee_group")
            }
            return BaseInfo.lastLoginEmployeeGroup
        }
        set(lastLoginEmployeeGroup) {
            BaseInfo.lastLoginEmployeeGroup = lastLoginEmployeeGroup
            CacheStore.getInstance().putString("last_login_employee_group", lastLoginEmployeeGroup)
        }

    companion object {

        /**
         * Made once when the companion loads. It is declared before holder, and the fields start
         * in that order, so when holder first sets up Holder the reference Holder copies is
         * already in place.
         */
        @JvmField
        val instance: BaseInfo = BaseInfo()

        @JvmField
        val holder = Holder

        /**
         * In-memory copies behind the properties above, shared by every BaseInfo object because
         * they live in the companion; null, 0, 0L and false are the not-loaded markers the lazy
         * getters test for.
         */
        private var lastLoginAccount: String? = null
        private var activeCity: String? = null
        private var etupResultCode: String? = null
        private var activeProvince: String? = null
        private var etupWeizhongResultCode: String? = null
        private var activeArea: String? = null
        private var email: String? = null
        private var pIndividualCorporation: String? = null
        private var mobile: String? = null
        private var etupEnable: Int = 0
        private var uid: String? = null
        private var fmsStoreStatus: String? = null
        private var etupStoreStatus: String? = null
        private var fmsDeposit: Boolean = false
        private var emailActive: Boolean = false
        private var mobileActive: Boolean = false
        private var needModifiedPwd: Boolean = false
        private var appEtupStatus: String? = null
        private var funControlJson: String? = null
        private var kfMobile: String? = null
        private var forceFlag: Boolean = false
        private var loginId: String? = null
        private var employeeGroup: String? = null
        private var employeeCode: String? = null
        private var etupMobile: String? = null
        private var etupUserName: String? = null
        private var etupIdcard: String? = null
        private var lastLoginPassword: String? = null
        private var baseInfo: LoginInfoRsp.Model? = null
        private var storeId: Long = 0
        private var storeAddr: String? = null
        private var storeAssistant: String? = null
        private var storeCode: String? = null
        private var storeKeeper: String? = null
        private var storeName: String? = null
        private var storePhone: String? = null
        private var storeHeaderImg: String? = null
        private var storeStatus: String? = null
        private var loginToken: String? = null
        private var lastLoginEmployeeGroup: String? = null

        /**
         * Synchronized, though it only returns the object made at class load; requireInstance
         * returns the same object without taking the lock.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): BaseInfo {
            return instance
        }

        @JvmStatic
        fun requireInstance(): BaseInfo = instance
    }

    /** The same instance, reached as BaseInfo.Holder.getInstance() or BaseInfo.holder.instance. */
    object Holder {
        /**
         * Copies BaseInfo.instance, so the Holder route and getInstance() return the very same
         * object.
         */
        @JvmField
        val instance: BaseInfo = BaseInfo.instance

        @JvmStatic
        fun getInstance(): BaseInfo = instance
    }

    fun setStorePhone(storePhone: String?) {
        BaseInfo.storePhone = storePhone
        CacheStore.getInstance().putString("store_phone", storePhone)
    }

    fun setStoreHeaderImg(storeHeaderImg: String?) {
        BaseInfo.storeHeaderImg = storeHeaderImg
        CacheStore.getInstance().putString("store_header_img", storeHeaderImg)
    }


    // A store login (employee group "1": the owner) against a clerk login; the screens ask it under these names.
    val isStoreManager: Boolean
        get() = isEmployeeGroupOne
    /**
     * All six return exactly isEmployeeGroupOne, so a change to that one check moves every one of
     * them together.
     */
    val isStoreUser: Boolean
        get() = isEmployeeGroupOne
    val isStoreAccount: Boolean
        get() = isEmployeeGroupOne
    val isEmployeeLogin: Boolean
        get() = isEmployeeGroupOne
    val isRetailStore: Boolean
        get() = isEmployeeGroupOne
    val isExportAllowed: Boolean
        get() = isEmployeeGroupOne

    /** Whether the owner's password, phone and e-mail checks run after login; not for a proxy login. */
    val isNeedVerify: Boolean
        get() = isEmployeeGroupOne && forceFlag != true

    val fmsStoreStatu: String?
        get() = fmsStoreStatus

    /**
     * Same answer as isEmployeeGroupOne, written as a function so both Java and Kotlin call it
     * getIsSW().
     */
    fun getIsSW(): Boolean = isEmployeeGroupOne

    // Java-style names Kotlin callers use for the properties above.
    @JvmName("storeCodeOf") fun getStoreCode(): String? = storeCode
    @JvmName("storeContactOf") fun getStoreContact(): String? = storeContact
    @JvmName("storeNameOf") fun getStoreName(): String? = storeName
    @JvmName("employeeCodeOf") fun getEmployeeCode(): String? = employeeCode
    @JvmName("employeeGroupOf") fun getEmployeeGroup(): String? = employeeGroup
    @JvmName("loginIdOf") fun getLoginId(): String? = loginId
    @JvmName("lastLoginAccountOf") fun getLastLoginAccount(): String? = lastLoginAccount
    @JvmName("lastLoginPasswordOf") fun getLastLoginPassword(): String? = lastLoginPassword
    @JvmName("baseInfoOf") fun getBaseInfo(): LoginInfoRsp.Model? = baseInfo
    @JvmName("appEtupStatusOf") fun getAppEtupStatus(): String? = appEtupStatus
    /**
     * For Boolean properties the JVM getter keeps the is prefix, so isTestAccount() and the two
     * below clash with it in the same way.
     */
    @JvmName("testAccountOf") fun isTestAccount(): Boolean = isTestAccount
    @JvmName("storeAccountOf") fun isStoreAccount(): Boolean = isStoreAccount
    @JvmName("storeManagerOf") fun isStoreManager(): Boolean = isStoreManager
}
