package net

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The app's persistent key-value store (one SharedPreferences file). Strings, numbers and booleans are kept as
 * such; any other Serializable value is kept as its serialized form. The application context is given once at
 * start by init().
 */
class CacheStore private constructor(private val prefs: SharedPreferences) {

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) {
        put(key, value)
    }

    fun setString(key: String, value: String?) {
        put(key, value)
    }

    /** The value kept under key, or default when there is none. */
    fun get(key: String, default: Any?): Any? {
        if (!prefs.contains(key)) return default
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            is String -> prefs.getString(key, default)
            else -> prefs.getString(key, null)?.let { decode(it) } ?: default
        }
    }

    /** Keeps value under key; null removes the key. */
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Serializable -> editor.putString(key, encode(value))
            else -> throw IllegalArgumentException("not storable: ${value.javaClass.name}")
        }
        editor.apply()
    }

    private fun encode(value: Serializable): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    private fun decode(text: String): Any? = try {
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val FILE = "cache_store"
        private var instance: CacheStore? = null

        /** Gives the store the application context; the app calls it once at start. */
        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            instance = CacheStore(context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE))
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): CacheStore =
            instance ?: throw IllegalStateException("CacheStore.init(context) has not run")
    }
}
