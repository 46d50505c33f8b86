package config

import app.config.AuthHelper

/**
 * The name some models use for the expired-login step: it hands on to AuthHelper.handleAuthError.
 */
object TipDialog {
    @JvmStatic
    fun show() = AuthHelper.handleAuthError()
}
