/*
 * Stores one value in the app's default shared preferences under a fixed key, acting as a Kotlin
 * property delegate. Reads pick the typed getter from the default value's runtime type. Writes
 * pick the typed putter from the assigned value's type. The preferences object is fetched only on
 * first use.
 */
package com.taobao.android.need.basic.delegate

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.taobao.android.need.NeedApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(private val name: String, private val defaultValue: T) :
    ReadWriteProperty<Any?, T> {

    private val prefsLazy: Lazy<SharedPreferences> = lazy {
        PreferenceManager.getDefaultSharedPreferences(NeedApplication.sApplication.applicationContext)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The getter follows the default's type, not the property's declared type: with a default
        // of 0 an Int is read, and a null default throws.
        val res: Any = when (defaultValue) {
            is Long -> prefs.getLong(name, defaultValue)
            is String -> prefs.getString(name, defaultValue)
            is Int -> prefs.getInt(name, defaultValue)
            is Boolean -> prefs.getBoolean(name, defaultValue)
            is Float -> prefs.getFloat(name, defaultValue)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }
        // This unchecked cast holds because the getter returns the same type as the default.
        return res as T
    }

    val prefs: SharedPreferences
        get() = prefsLazy.value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(prefs.edit()) {
        // A null value or an unsupported type throws before apply, so nothing is written. apply
        // updates memory at once and the disk in the background.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }.apply()
    }
}
