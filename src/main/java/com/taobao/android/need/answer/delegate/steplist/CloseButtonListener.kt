/*
 * Handles a tap on the search close button. It empties the query without submitting, refocuses the
 * search view and hides the result list. It then shows the stored history tags, strips tag views
 * from the plate and shows the text field with the soft keyboard.
 */
package com.taobao.android.need.answer.delegate.steplist

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

import com.taobao.android.need.basic.utils.KeyboardUtils

internal class CloseButtonListener(
    val owner: SearchStepDelegate,
    val plateLayout: LinearLayout,
    val inputView: AutoCompleteTextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.getSearchView().setQuery("", false)
        owner.getSearchView().requestFocus()
        owner.getDataBinding().listContainer.setVisibility(View.GONE)
        owner.showHistoryTags()
        val tagCount = plateLayout.childCount - 2
        if (tagCount > 0) plateLayout.removeViews(0, tagCount)
        inputView.visibility = View.VISIBLE
        KeyboardUtils.showSoftInput(owner.getDataBinding().root.context, inputView)
    }
}
