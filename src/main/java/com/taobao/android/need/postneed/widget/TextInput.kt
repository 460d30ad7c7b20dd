/*
 * Wraps a TextInputLayout around an inflated edit text and switches between an editing look and an
 * "activated" look. The focus listener and text watcher attached in init drive the switch and read
 * the internal fields cached here. The counter is limited to 10 characters.
 */
package com.taobao.android.need.postneed.widget

import android.content.Context
import android.graphics.Color
import android.support.design.widget.TextInputLayout
import android.util.AttributeSet
import android.view.View
import com.taobao.android.need.R

class TextInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.TextStyle) : TextInputLayout(context, attrs, defStyle) {

    internal var mFocusChangeListener: View.OnFocusChangeListener? = null
    internal val mColor: Int
    internal val mMinWidth: Int
    internal var mHint: CharSequence? = null

    init {
        mColor = context.resources.getColor(R.color.need_color_black_33)
        mMinWidth = context.resources.getDimensionPixelSize(R.dimen.edit_min_width)

        // Must come before editText is used below. Otherwise editText is null and the listeners
        // are never attached.
        View.inflate(context, R.layout.widget_text_input, this)

        // Saves the hint so it can be restored after activate() clears it.
        mHint = hint
        // 最多可输入字数
        counterMaxLength = 10

        // Replaces the edit text's own focus listener. Outside code should listen through
        // setFocusChangeListener instead.
        editText?.onFocusChangeListener = TextInputFocusListener(this)
        editText?.addTextChangedListener(TextInputWatcher(this))
    }

    fun setFocusChangeListener(listener: View.OnFocusChangeListener) {
        mFocusChangeListener = listener
    }

    fun setInnerText(text: CharSequence?) {
        editText?.setText(text)
    }

    val innerText: String
        get() = editText?.text.toString()

    /**
     * The look shown when focus is lost with non-blank text: white text, a trailing icon, no
     * minimum width and no hint.
     */
    fun activate() {
        editText?.setTextColor(Color.WHITE)
        editText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_word_editor, 0)
        editText?.setMinimumWidth(0)
        hint = null
    }

    /**
     * Also stores the hint in mHint so later focus changes restore this one.
     */
    fun setHints(resId: Int) {
        val hint = context.resources.getString(resId)
        mHint = hint
        this.hint = hint
    }
}
