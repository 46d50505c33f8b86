/*
 * Gives user-facing text for HTTP status codes, with one fallback text for null or unlisted codes,
 * and marks two error strings as ignorable.
 */
package net

object HttpErrors {

    @JvmStatic
    fun httpErrorMessage(code: Int?): String = when (code) {
        400 -> "请检查请求内容"
        401 -> "认证失败"
        403 -> "请检查访问权限"
        404 -> "Request Not Found"
        408 -> "请求超时"
        500 -> "请求失败"
        502 -> "网关错误"
        503 -> "服务器负载"
        504 -> "访问超时"
        else -> "未知错误"
    }

    @JvmStatic
    fun isIgnorableError(errorMessage: String?): Boolean {
        // Only the exact texts "104" and "403" match; null and any other string give false.
        return when (errorMessage) {
            "104", "403" -> true
            else -> false
        }
    }
}
