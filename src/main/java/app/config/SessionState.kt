package app.config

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

    /** When the app was last seen in use; LoadingActivity sends to login after five idle minutes. */
    @JvmField
    var lastActiveTime: Long = 0

    /** Whether the order web page has been logged in (the page reports it through the bridge as enabled). */
    var webLoggedIn: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }
}
