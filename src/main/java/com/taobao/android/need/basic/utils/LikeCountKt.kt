/*
 * Formats like counts as display labels and steps such labels up or down by one. getLikeCntString
 * maps a number to the zero label, plain digits, or a one-decimal value with a 万 or 亿 suffix. The
 * plus and minus helpers feed the label back through adjustLikeCount, which changes only plain
 * digit labels.
 */
@file:JvmName("LikeCountKt")

package com.taobao.android.need.basic.utils

import android.text.TextUtils
import com.taobao.android.need.R

/**
 * 获取赞的个数 String 表达
 */
fun getLikeCntString(likeCount: Int?): String {
    return likeCount?.let{
        if (it == 0) {
            NeedUtils.getString(R.string.like)
        } else if (it <= 9999) {
            "$it"
        } else if (it < 99999999) {
            // Counts from 10000 up to 99999998 are divided by 10000, e.g. 12345 gives 1.2345,
            // shown as "1.2万".
            String.format("%.1f", ((it.toDouble() / 10000))) + "万"
        } else {
            (String.format("%.1f", it.toDouble() / 100000000) + "亿")
        }
    } ?: ""
}

/**
 * 赞的个数字符占位符操作
 * calculateValue 计算增值
 */
private fun adjustLikeCount(likeCount: String?, calculateValue: Int) : String {
    return likeCount?.let{
        // Suffixed labels cannot be parsed back to an exact number, so they are returned
        // unchanged.
        return@let if (likeCount?.contains("万") == true || likeCount?.contains("亿") == true) {
            likeCount
        } else if(TextUtils.equals(likeCount, NeedUtils.getString(R.string.like))) {
            "1"
        } else {
            // Adds the delta to the parsed digits, and a result of 0 shows the zero label again,
            // e.g. "1" with -1 gives R.string.like.
            val currentLikeCount = ParseUtils.parseInt(likeCount) + calculateValue
            if (currentLikeCount == 0) NeedUtils.getString(R.string.like) else ("$currentLikeCount")
        }
    } ?: ""
}

/**
 * 赞的个数加1操作
 * @param likeCount 1k 2k 赞 null...
 */
fun getLikeCntStringByPlus(likeCount: String?) : String {
    return likeCount?.let{adjustLikeCount(likeCount, 1)} ?: ""
}

/**
 * 赞的个数减1操作
 * @param likeCount 1k 2k 赞 null...
 */
fun getLikeCntStringByMinus(likeCount: String?) : String {
    return likeCount?.let{adjustLikeCount(likeCount, -1)} ?: ""
}
