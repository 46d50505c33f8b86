package app.error

import j8.a_2

open class ThrowableSuppressor : a_2() {

    override fun a(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

}
