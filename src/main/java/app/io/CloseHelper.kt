package app.io

import java.io.Closeable
import java.io.IOException
import util.ThrowableUtils

object CloseHelper {
    /**
     * Closes [closeable]. When [throwable] is set, a failure while closing is attached to it instead of being thrown.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun closeWithSuppressed(closeable: Closeable?, throwable: Throwable?) {
        if (closeable == null) return
        if (throwable == null) {
            closeable.close()
        } else {
            // A close failure is attached to the primary throwable, so that throwable stays the
            // one the caller sees.
            try {
                closeable.close()
            } catch (e: Throwable) {
                ThrowableUtils.addSuppressed(throwable, e)
            }
        }
    }
}
