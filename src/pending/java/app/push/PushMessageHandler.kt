package app.push

import android.content.Context

/**
 * Placeholder until WP19 (messages and push) brings the real PushMessageHandler; only the member LoginActivity
 * calls, with no behaviour.
 */
object PushMessageHandler {

    fun setAlias(context: Context?, sequence: Int, alias: String) {
    }
}
