/*
 * Holds an OkHttpClient with a 15-second connect timeout and 30-second read and write timeouts,
 * built once per HttpCore.
 */
package http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Holds the one OkHttpClient all requests share.
 */
class HttpCore private constructor() {

    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    companion object {
        private var instance: HttpCore? = null

        // Synchronized, so concurrent first calls create only one HttpCore; later calls return the
        // stored one.
        @JvmStatic
        @Synchronized
        fun getInstance(): HttpCore = instance ?: HttpCore().also { instance = it }
    }
}
