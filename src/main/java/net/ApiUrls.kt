package net

import app.util.StringUtils

object ApiUrls {

    @JvmField
    var baseUrl: String = "https://api.vendor.example/"
    @JvmField
    var imageUrl: String = "http://img.vendor.example/"
    @JvmField
    var bizUrl: String = "https://biz.vendor.example/"

    private fun concat(prefix: String, path: String): String = prefix + path

    @JvmStatic
    fun withBaseUrl(method: String): String = concat(baseUrl, method)

    @JvmStatic
    fun resolveUrl(url: String): String {
        // Blank input returns "" instead of the bare image host; relative paths get imageUrl
        // prepended, absolute urls pass through.
        if (StringUtils.isBlank(url)) return ""
        return if (!url.contains("http")) imageUrl + url else url
    }

    fun withBizUrl(method: String): String = bizUrl + method
}
