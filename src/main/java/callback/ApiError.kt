package callback

/**
 * A request that brought no usable reply. code is the HTTP status, or NETWORK when the server could not be reached
 * and PARSE when the body was not the expected JSON; message is the text to show.
 */
class ApiError(@JvmField val code: Int, message: String?) : Exception(message) {
    companion object {
        const val NETWORK = -1
        const val PARSE = -2
    }
}
