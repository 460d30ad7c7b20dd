/*
 * Carries an editor's text, length limits, hint, line count, title and description, each of which
 * may be null.
 */
package com.taobao.android.need.baseeditor.vm

import java.io.Serializable

data class BaseEditorData(
        val content: String?,
        val minLen: Int?,
        val maxLen: Int?,
        val hint: String?,
        val linesCnt: Int?,
        val title: String?,
        val desc: String?
) : Serializable
