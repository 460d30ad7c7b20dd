/*
 * Gives activities typed readers for query parameters of the Uri that started them, handing the
 * parsing to NeedUtils. It also adds a Uri.Builder helper that skips null values when building
 * such Uris.
 */
package com.taobao.android.need.basic.component

import android.net.Uri
import android.support.v7.app.AppCompatActivity

import com.taobao.android.need.basic.utils.NeedUtils

abstract class AbsActivity : AppCompatActivity() {

    fun getLongParam(key: String): Long {
        // intent?.getData() yields null when no data Uri was set, and NeedUtils receives that null
        // unchanged.
        return NeedUtils.getLongParam(intent?.getData(), key)
    }

    fun getIntParam(key: String): Int {
        return NeedUtils.getIntParam(intent?.getData(), key)
    }

    fun getStringParam(key: String): String? {
        return NeedUtils.getStringParam(intent?.getData(), key)
    }

    fun getBooleanParam(key: String): Boolean {
        return NeedUtils.getBooleanParam(intent?.getData(), key)
    }

    companion object {
        fun Uri.Builder.appendParam(key: String, value: Any?): Uri.Builder {
            var innerBuilder = this
            // A null value adds no parameter, so appendParam("id", null) leaves the Uri unchanged;
            // any other value goes through toString, so 5L becomes "5".
            if (value != null) {
                innerBuilder = innerBuilder.appendQueryParameter(key, value.toString())
            }
            return innerBuilder
        }

        /**
         * The same, called as a plain function: appendParam(builder, key, value).
         */
        @JvmName("appendParamTo")
        fun appendParam(builder: Uri.Builder, key: String, value: Any?): Uri.Builder = builder.appendParam(key, value)
    }
}
