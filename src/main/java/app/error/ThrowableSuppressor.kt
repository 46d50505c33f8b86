/*
 * Subclasses the Kotlin standard library's internal PlatformImplementations, with its visibility
 * errors suppressed, so addSuppressed attaches one throwable to another via
 * Throwable.addSuppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package app.error

import kotlin.internal.PlatformImplementations

open class ThrowableSuppressor : PlatformImplementations() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

}
