package net

import app.util.StringUtils

object ApiUrls {

    @JvmField
    var baseUrl: String = System.getProperty("api.baseUrl", "https://api.vendor.example/")
    @JvmField
    var imageUrl: String = System.getProperty("api.imageUrl", "http://img.vendor.example/")
    @JvmField
    var bizUrl: String = System.getProperty("api.bizUrl", "https://biz.vendor.example/")
    /** Where the files and pictures the code fetches from hosts it names itself come from; null: from those hosts. */
    @JvmField
    var fileUrl: String? = System.getProperty("api.fileUrl")

    private fun concat(prefix: String, path: String): String = prefix + path.removePrefix("/")

    @JvmStatic
    fun withBaseUrl(method: String): String = concat(baseUrl, method)

    @JvmStatic
    fun resolveUrl(url: String): String {
        // Blank input returns "" instead of the bare image host; relative paths get imageUrl
        // prepended, absolute urls pass through.
        if (StringUtils.isBlank(url)) return ""
        return if (!url.startsWith("http://") && !url.startsWith("https://")) imageUrl + url else url
    }

    fun withBizUrl(method: String): String = bizUrl + method

    /** url on fileUrl with its path (and query) kept, where fileUrl is set; else url as it is. */
    @JvmStatic
    fun onFileHost(url: String): String = fileUrl?.let { concat(it, url.substringAfter("://").substringAfter('/', "")) } ?: url

    /**
     * Points the hosts at the ones the system properties api.baseUrl, api.imageUrl, api.bizUrl and api.fileUrl name
     * (a local stand-in server), where set; the app calls it after it sets the hosts it ships with.
     */
    @JvmStatic
    fun applySetting() {
        System.getProperty("api.baseUrl")?.let { baseUrl = it }
        System.getProperty("api.imageUrl")?.let { imageUrl = it }
        System.getProperty("api.bizUrl")?.let { bizUrl = it }
        System.getProperty("api.fileUrl")?.let { fileUrl = it }
    }
}
