package app.config

import eventbus.EventBus

/**
 * What happens when the server no longer accepts the login (reply code 104 or 403), when the user logs out and
 * after 30 idle minutes: the login token is dropped, the web session is reset and "login_event_source_name" code 2
 * is posted, on which MainActivity deletes the push alias and opens the login screen. The callers name it in
 * several ways; each name hands on to handleAuthError, clearSession or refreshAuthState.
 */
object AuthHelper {

    const val LOGIN_EVENT = "login_event_source_name"
    const val LOGIN_EVENT_CODE = 2

    /** Ends the login once: a second expired reply while the login screen is coming does nothing. */
    @JvmStatic
    @Synchronized
    fun handleAuthError() {
        val info = BaseInfo.getInstance()
        if (info.loginToken.isNullOrBlank()) {
            return
        }
        info.loginToken = null
        clearSession()
        EventBus.getInstance().post(LOGIN_EVENT, LOGIN_EVENT_CODE)
    }

    /** Resets what the app keeps for the current session in memory (web login, scanned code). */
    @JvmStatic
    fun clearSession() {
        SessionState.primary = null
        SessionState.secondary = null
        SessionState.tertiary = null
        SessionState.enabled = false
        SessionState.currentId = 0
    }

    /**
     * Marks the session as in use now and works out the store's status (appEtupStatus, which the main screen's
     * tabs and menus follow) from what the login and the eTUP-store and deposit replies saved: the store closed
     * or open, its eTUP account opened (result code 9000) or not, eTUP stopped, the deposit paid.
     */
    @JvmStatic
    fun refreshAuthState() {
        SessionState.lastActiveTime = System.currentTimeMillis()
        val info = BaseInfo.getInstance()
        val opened = "9000" == info.etupResultCode
        info.appEtupStatus = when {
            "已结业" == info.fmsStoreStatus -> if (opened) "fmsclosed_etupenable" else "fmsclosed_etupdisable"
            "0" == info.etupStoreStatus -> if (opened) "fmsopen_etup_stop_auth_success" else "fmsopen_etup_stop_auth_no"
            opened -> "fmsopen_etupenable"
            info.etupEnable == 1 -> "fmsopen_etup_openning"
            info.isFmsDeposit -> "fmsopen_etupdisable_depositok"
            else -> "fmsopen_etupdisable_depositno"
        }
    }

    @JvmStatic fun logout() = handleAuthError()
    @JvmStatic fun reLogin() = handleAuthError()
    @JvmStatic fun handleInvalidSession() = handleAuthError()
    @JvmStatic fun handleExpired() = handleAuthError()
    @JvmStatic fun handleAuthFailure() = handleAuthError()
    @JvmStatic fun onAuthError() = handleAuthError()
    @JvmStatic fun logoutOnAuthError() = handleAuthError()
    @JvmStatic fun forceLogout() = handleAuthError()
    @JvmStatic fun logoutOnExpired() = handleAuthError()
    @JvmStatic fun handleInvalidCode() = handleAuthError()
    @JvmStatic fun handle() = handleAuthError()
    @JvmStatic fun clearLoginState() = handleAuthError()
    @JvmStatic fun clearCache() = clearSession()
}
