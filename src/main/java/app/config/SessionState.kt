package app.config

import net.CacheStore

object SessionState {

    @JvmField
    var primary: String? = null
    @JvmField
    var secondary: String? = null
    @JvmField
    var tertiary: String? = null
    @JvmField
    var enabled:Boolean=false
    var currentId: Long = 0

    /**
     * When the app was last seen in use, kept across starts; LoadingActivity sends to login after five idle
     * minutes.
     */
    var lastActiveTime: Long
        get() = CacheStore.getInstance().get("last_active_time", 0L) as Long
        set(value) = CacheStore.getInstance().put("last_active_time", value)

    /** Whether the order web page has been logged in (the page reports it through the bridge as enabled). */
    var webLoggedIn: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }
}
