/*
 * Key strings for the like and want hints; JvmName exposes them to Java as static fields of
 * HintKeys.
 */
@file:JvmName("HintKeys")

package com.taobao.android.need.basic.widget

const val KEY_HINT_LIKE = "hint_like"
const val KEY_HINT_WANT = "hint_want"
