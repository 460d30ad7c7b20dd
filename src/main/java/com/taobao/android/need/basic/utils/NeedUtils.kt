/*
 * Top-level Kotlin helpers for the app, most of them repeated as @JvmStatic members of NeedUtils
 * so Java code can call them as static methods. The resource, toast, dp and inflation helpers read
 * everything from the global sApplication, never from a caller's context or theme. The publish
 * check builds an RPC proxy with buildService and wraps a PublishCheckCallback so the reply is
 * handled there. The time, expiry and number helpers turn raw millis or counts into short display
 * labels.
 */
package com.taobao.android.need.basic.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.taobao.acds.api.rpc.RpcProxyFactory
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.NeedApplication.sApplication
import com.taobao.android.need.R
import com.taobao.applink.AppLinkManager
import com.taobao.applink.exception.TBAppLinkException
import com.taobao.applink.param.H5Param
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.service.INeedUserService
import com.ut.mini.UTAnalytics

import java.net.URLEncoder
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.TimeZone

/**
 * Minute counts that serve as bucket bounds in timeStamp and, times 60, as the one-day limit in
 * expireStamp.
 */
const val MINUTES_OF_HOUR = 60L
const val MINUTES_OF_DAY = MINUTES_OF_HOUR * 24
const val MINUTES_OF_WEEK = MINUTES_OF_DAY * 7


/**
 * Switches the callback to main-loop delivery and serialize type 1, then returns the same instance
 * so it can be passed inline to a service call.
 */
fun <T> ACDSRPCBizCallback<T>.wrap(): ACDSRPCBizCallback<T> {
    this.setMainLoopCallback()
    this.setSerializeType(1)
    return this
}


/**
 * Proxies are always built with the application context, whatever context the caller holds.
 */
fun <T> buildService(aClass: Class<T>) = RpcProxyFactory.get(sApplication.applicationContext, aClass)


/**
 * The request is a default NeedUserRequest; whether action runs is decided in
 * PublishCheckCallback.handleResponse.
 */
fun checkNeedPublish(context: Context, action: (context: Context) -> Unit) {
    val callback = PublishCheckCallback(action, context)
    val service = buildService(INeedUserService::class.java)
    service.checkNeedPublishV2Acds(NeedUserRequest(), callback.wrap())
}

@JvmOverloads
fun Long.timeStamp(suffix: String = ""): String {
    // Zero means no time and yields an empty label.
    if (0L == this) return ""
    // Whole minutes, truncated: 299 999 ms elapsed gives 4 and still falls in the first bucket.
    val elapsedMinute = (System.currentTimeMillis() - this) / (1000 * 60)
    // 200 minutes falls in the hour range and shows 200/60 = 3 hours; 4260 minutes shows 4260/1440
    // = 2 days. A future time gives a negative count, matches no range and drops to the date
    // format.
    var timeStamp = when (elapsedMinute) {
        in 0..4 -> {
            "刚刚$suffix"
        }
        in 5..(MINUTES_OF_HOUR - 1) -> {
            "${elapsedMinute}分钟前$suffix"
        }
        in MINUTES_OF_HOUR..(MINUTES_OF_DAY - 1) -> {
            "${elapsedMinute / 60}小时前$suffix"
        }
        in MINUTES_OF_DAY..(MINUTES_OF_WEEK - 1) -> {
            "${elapsedMinute / (24 * 60)}天前$suffix"
        }
        else -> {
            // With an empty suffix the pattern ends in a space, which trim removes.
            DateFormat.format("yyyy/MM/dd $suffix", this).toString().trim()
        }
    }
    return timeStamp
}


/**
 * null means no end time; otherwise the millis left until the receiver go to expireStamp, so a
 * time already past shows 00:00:00.
 */
fun Long?.valuableStamp(): String =
        this.let {
            if (null == it) {
                sApplication.getString(R.string.offer_long_term_validity)
            } else {
                (it - System.currentTimeMillis()).expireStamp()
            }
        }


fun Long.expireStamp(): String {
    val expireVal: String
    if (this <= 0) {
        expireVal = "00:00:00"
    } else {
        val elapsedSeconds = this / 1000
        // Under one day (86 400 s) the result is HH:MM:SS, e.g. 3 725 000 ms → 3725 s → 01:02:05;
        // from one day up only whole days show, e.g. 200 000 s → 3333 min / 1440 = 2.
        expireVal = when (elapsedSeconds) {
            in 0..(MINUTES_OF_DAY * 60 - 1) -> {
                val hours = elapsedSeconds / 3600
                val minutes = (elapsedSeconds % 3600) / 60
                val seconds = elapsedSeconds % 60
                (if (hours < 10) {
                    "0" + hours
                } else {
                    "" + hours
                }) + ":" +
                        (if (minutes < 10) {
                            "0" + minutes
                        } else {
                            "" + minutes
                        }) + ":" +
                        (if (seconds < 10) {
                            "0" + seconds
                        } else {
                            "" + seconds
                        })
            }
            else -> {
                "${elapsedSeconds / 60 / MINUTES_OF_DAY}天"
            }
        }
    }
    return expireVal
}


/**
 * Counts of 10 000 or more become units of ten thousand with one truncated decimal and the suffix:
 * 12 345 gives 1.2, 20 500 gives 2 with no decimal. Smaller counts come back as plain digits
 * without the suffix.
 */
fun Int.numberStamp(suffix: String): String {
    return if (this >= 10000) {
        val decimal = (this % 10000) / 1000
        (this / 10000).toString() +
                (if (decimal > 0) {
                    ".$decimal$suffix"
                } else {
                    suffix
                })
    } else {
        this.toString()
    }
}

fun jumpAppLinkUri(url: String?, context: Context) {
    // The app key pair is URL-encoded as a whole and appended after '&' as parameter a, so url is
    // expected to carry a query string already.
    val param = H5Param(url + "&a=" + URLEncoder.encode("appkey=${NeedApplication.getAppKey()}", "UTF-8"));
    // Jump failures from the app-link library are printed and swallowed; the caller gets no
    // signal.
    try {
        AppLinkManager.getInstance().jump(context, param);
    } catch (e: TBAppLinkException) {
        e.printStackTrace()
    }
}


//Density Independent Pixel相关的代码

fun Int.toDp(): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        sApplication.resources.displayMetrics).toInt()

/**
 * Treats the receiver as dp and returns the pixel count for the app's display metrics, truncated
 * toward zero: 1.5 at density 2 gives 3.
 */
fun Float.toDp(): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this,
        sApplication.resources.displayMetrics).toInt()

//资源相关的代码


fun Int.getString(): String = sApplication.resources.getString(this)

fun Int.getString(formatArg: String): String = sApplication.resources.getString(this, formatArg)

fun Int.getColor(): Int = sApplication.resources.getColor(this)

fun Int.getDrawable(): Drawable = sApplication.resources.getDrawable(this)

/**
 * mutate gives the wrapped drawable its own state, so the tint does not spread to other drawables
 * loaded from the same resource.
 */
fun Int.getTintDrawable(color: Int): Drawable = DrawableCompat.wrap(this.getDrawable()).mutate().apply {
    DrawableCompat.setTint(this, color)
}

/**
 * A null Uri or a missing key passes null to ParseUtils, which decides the fallback value.
 */
fun Uri?.getLongParam(key: String): Long {
    return ParseUtils.parseLong(this?.getQueryParameter(key))
}

fun Uri?.getIntParam(key: String): Int {
    return ParseUtils.parseInt(this?.getQueryParameter(key))
}

fun Uri?.getDoubleParam(key: String): Double {
    return ParseUtils.parseDouble(this?.getQueryParameter(key))
}

fun Uri?.getFloatParam(key: String): Float {
    return ParseUtils.parseFloat(this?.getQueryParameter(key))
}

fun Uri?.getStringParam(key: String): String? {
    return this?.getQueryParameter(key);
}

fun Uri?.getBooleanParam(key: String): Boolean {
    return ParseUtils.parseBoolean(this?.getQueryParameter(key))
}

fun String.toast() {
    Toast.makeText(sApplication.applicationContext, this, Toast.LENGTH_SHORT).show();
}

/**
 * Shows a custom layout stretched across the bottom edge with no offset, in place of the default
 * toast view.
 */
fun String.bottomToast() {
    Toast(sApplication.applicationContext).apply {
        this.setView(View.inflate(sApplication.applicationContext, R.layout.widget_bottom_toast, null))
        this.setText(this@bottomToast)
        this.setDuration(Toast.LENGTH_SHORT)
        this.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
    }.show()
}

/**
 * null or empty gives "***"; two or more characters keep only the first and last, "abcd" →
 * "a***d"; a single character is kept, "a" → "a***".
 */
fun String?.getSecurityNickname(): String? {
    return when {
        this?.length ?: 0 <= 0 -> "***"
        this?.length ?: 0 >= 2 -> this?.get(0).toString() + "***" + this?.get(this.lastIndex).toString()
        else -> this?.plus("***")
    }
}

/**
 * Replaces the last three characters with area, e.g. "a.b.c.123" with "456" gives "a.b.c.456"; the
 * receiver needs at least three characters, and null stays null.
 */
infix fun String?.spmArea(area: String): String? {
    return this?.replaceRange(this.length - 3, this.length, area)?.toString()
}

/**
 * Inline, so both lambdas are inlined at the call site and may return from the caller.
 */
inline fun supportsLollipop(codeIf: () -> Unit, codeElse: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        codeIf()
    } else {
        codeElse()
    }
}

/**
 * Keeps the calendar's date and seconds, sets hour and minute in its current zone, then switches
 * to Asia/Shanghai so later field reads show that same instant in Shanghai time.
 */
fun Calendar.convert2ChineseStandardTime(hour: Int, minute: Int) {
    this.set(this.get(Calendar.YEAR), this.get(Calendar.MONTH), this.get(Calendar.DATE), hour, minute)
    this.timeInMillis = this.timeInMillis // fixes the instant before the zone changes, which would re-read the fields
    this.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
}

fun Calendar.convert2LocalTime(hour: Int, minute: Int) {
    // 先按北京时间设置时分，再换回本地时区
    this.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    // Date fields are read after the switch, so near midnight they give the Shanghai date rather
    // than the local one.
    this.set(this.get(Calendar.YEAR), this.get(Calendar.MONTH), this.get(Calendar.DATE), hour, minute)
    // Computes the Shanghai-based instant now; without it the pending fields would be resolved in
    // the local zone after the switch.
    this.timeInMillis = this.timeInMillis
    this.timeZone = GregorianCalendar.getInstance().timeZone
}

/**
 * The receiver is not used; inflation always goes through the application context.
 */
fun Fragment.inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View? {
    return LayoutInflater.from(sApplication.applicationContext)?.inflate(resource, root, attachToRoot)
}

fun Activity.inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View? {
    return LayoutInflater.from(sApplication.applicationContext)?.inflate(resource, root, attachToRoot)
}

/**
 * Walks down through first children only, stopping at a RecyclerView, a non-group view or an empty
 * group; that view is returned even when it is not a RecyclerView, and null input yields null.
 */
fun findRecyclerView(view: View?): View? =
        view.let {
            var targetView: View? = it
            while (targetView !is RecyclerView
                    && targetView is ViewGroup
                    && targetView.childCount > 0) {
                targetView = targetView.getChildAt(0)
            }
            // Detaches the found view by clearing its whole parent, siblings included, so the
            // caller can add it to another parent.
            targetView?.parent?.run { (this as ViewGroup).removeAllViews() }
            targetView
        }

/**
 * Any exception from fastjson serialization is printed and turned into an empty string.
 */
fun Any.toJSONString(): String {
    return try {
        com.alibaba.fastjson.JSON.toJSONString(this);
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * null does nothing; otherwise the spm is stored as spm-url among the properties the default
 * tracker applies to the next page.
 */
fun fromSpm(spm: String?) {
    spm?.let {
        val map = HashMap<String, String>()
        map.put("spm-url", it)
        UTAnalytics.getInstance().defaultTracker.updateNextPageProperties(map)
    }
}

/**
 * Static form of the helpers above, as the app calls them from Java and Kotlin (`NeedUtils.x(...)`).
 */
object NeedUtils {
    /**
     * Re-exported so Java code can read the constant as NeedUtils.MINUTES_OF_DAY.
     */
    const val MINUTES_OF_DAY = com.taobao.android.need.basic.utils.MINUTES_OF_DAY

    @JvmStatic fun <T> wrap(callback: ACDSRPCBizCallback<T>): ACDSRPCBizCallback<T> = callback.wrap()

    @JvmStatic fun <T> buildService(aClass: Class<T>): T = com.taobao.android.need.basic.utils.buildService(aClass)

    @JvmStatic fun checkNeedPublish(context: Context, action: (context: Context) -> Unit) =
            com.taobao.android.need.basic.utils.checkNeedPublish(context, action)

    @JvmStatic @JvmOverloads fun timeStamp(time: Long, suffix: String = ""): String = time.timeStamp(suffix)

    @JvmStatic fun valuableStamp(time: Long?): String = time.valuableStamp()

    @JvmStatic fun expireStamp(time: Long): String = time.expireStamp()

    @JvmStatic fun numberStamp(number: Int, suffix: String): String = number.numberStamp(suffix)

    @JvmStatic fun jumpAppLinkUri(url: String?, context: Context) =
            com.taobao.android.need.basic.utils.jumpAppLinkUri(url, context)

    @JvmStatic fun toDp(value: Int): Int = value.toDp()

    @JvmStatic fun toDp(value: Float): Int = value.toDp()

    @JvmStatic fun getString(resId: Int): String = resId.getString()

    @JvmStatic fun getString(resId: Int, formatArg: String): String = resId.getString(formatArg)

    @JvmStatic fun getColor(resId: Int): Int = resId.getColor()

    @JvmStatic fun getDrawable(resId: Int): Drawable = resId.getDrawable()

    @JvmStatic fun getTintDrawable(resId: Int, color: Int): Drawable = resId.getTintDrawable(color)

    @JvmStatic fun getLongParam(uri: Uri?, key: String): Long = uri.getLongParam(key)

    @JvmStatic fun getIntParam(uri: Uri?, key: String): Int = uri.getIntParam(key)

    @JvmStatic fun getStringParam(uri: Uri?, key: String): String? = uri.getStringParam(key)

    @JvmStatic fun getBooleanParam(uri: Uri?, key: String): Boolean = uri.getBooleanParam(key)

    /**
     * Unlike the extension, this accepts null and then shows nothing.
     */
    @JvmStatic fun toast(text: String?) {
        text?.toast()
    }

    @JvmStatic fun bottomToast(text: String) = text.bottomToast()

    @JvmStatic fun getSecurityNickname(nick: String?): String? = nick.getSecurityNickname()

    @JvmStatic fun spmArea(spm: String?, area: String): String? = spm spmArea area

    @JvmStatic fun convert2ChineseStandardTime(calendar: Calendar, hour: Int, minute: Int) =
            calendar.convert2ChineseStandardTime(hour, minute)

    @JvmStatic fun convert2LocalTime(calendar: Calendar, hour: Int, minute: Int) =
            calendar.convert2LocalTime(hour, minute)

    @JvmStatic fun inflate(activity: Activity, resource: Int, root: ViewGroup?, attachToRoot: Boolean): View? =
            activity.inflate(resource, root, attachToRoot)

    /**
     * The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
     * assigns the result.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T : View> inflate(fragment: Fragment, resource: Int, root: ViewGroup?, attachToRoot: Boolean): T? =
            fragment.inflate(resource, root, attachToRoot) as T?

    @JvmStatic fun findRecyclerView(view: View?): View? = com.taobao.android.need.basic.utils.findRecyclerView(view)

    @JvmStatic fun toJSONString(obj: Any): String = obj.toJSONString()

    @JvmStatic fun fromSpm(spm: String?) = com.taobao.android.need.basic.utils.fromSpm(spm)
}
