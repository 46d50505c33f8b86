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
}
