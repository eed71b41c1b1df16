package com.solvilin.client.helpers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Reads and writes the app's default preferences: `prefs["key"] = value`, `prefs.get<T>("key")`,
 * and the same through the object itself, `PreferenceHelper[prefs, "key"]`.
 */
object PreferenceHelper {

    @Suppress("DEPRECATION")
    fun defaultPrefs(context: Context?): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** A null value removes the key; other types than these are not stored. */
    operator fun SharedPreferences.set(key: String, value: Any?) {
        val editor = edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
        }
        editor.apply()
    }

    /** A missing key, or one kept under another type, gives defaultValue. */
    @Suppress("UNCHECKED_CAST")
    inline operator fun <reified T> SharedPreferences.get(key: String, defaultValue: T? = null): T? =
        (all[key] as? T) ?: defaultValue

    @JvmName("setValue")
    operator fun set(prefs: SharedPreferences, key: String, value: Any?) {
        prefs[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    @JvmName("getValue")
    operator fun <T> get(prefs: SharedPreferences, key: String, defaultValue: T?): T? =
        (prefs.all[key] as? T) ?: defaultValue

    fun <T> getSessionValue(prefs: SharedPreferences, key: String): T? = get(prefs, key, null)
}
