/*
 * Turns the plate back into an editable field when tapped. It drops any tag views before the
 * plate's two trailing children, shows the text field, focuses the search view and opens the
 * keyboard.
 */
package com.taobao.android.need.answer.delegate.steplist

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

import com.taobao.android.need.basic.utils.KeyboardUtils

internal class SearchPlateClickListener(
    val owner: SearchStepDelegate,
    val plateLayout: LinearLayout,
    val inputView: AutoCompleteTextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tagCount = plateLayout.childCount - 2
        if (tagCount > 0) plateLayout.removeViews(0, tagCount)
        inputView.visibility = View.VISIBLE
        owner.getSearchView().requestFocus()
        KeyboardUtils.showSoftInput(owner.getDataBinding().root.context, inputView)
    }
}
