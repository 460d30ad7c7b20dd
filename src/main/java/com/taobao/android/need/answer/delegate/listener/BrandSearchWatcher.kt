/*
 * Reacts to each edit of the brand field, and only through onTextChanged. Empty text hides the
 * clear button. Any other text requests a brand list for the whole current text, shows the clear
 * button and darkens the tips label. As a result, a load runs on every change.
 */
package com.taobao.android.need.answer.delegate.listener

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class BrandSearchWatcher(private val owner: AnswerTagDelegate) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
            owner.binding.brandClearButton.visibility = View.GONE
        } else {
            owner.loadBrandList(s.toString())
            owner.binding.brandClearButton.visibility = View.VISIBLE
            owner.binding.brandTips.setTextColor(NeedUtils.getColor(R.color.need_color_black_33))
        }
    }
}
