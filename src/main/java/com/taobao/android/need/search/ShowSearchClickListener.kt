/*
 * On click, switches the search box from tag display back to text editing. It removes the tag
 * views in front of the last two children of layout, shows the input, focuses the search view and
 * opens the soft keyboard.
 */
package com.taobao.android.need.search

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.taobao.android.need.basic.utils.KeyboardUtils

internal class ShowSearchClickListener(
    private val activity: SearchActivity,
    private val layout: LinearLayout,
    private val searchInput: AutoCompleteTextView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (layout.childCount > 2) {
            layout.removeViews(0, layout.childCount - 2)
        }
        searchInput.visibility = View.VISIBLE
        activity.getBinding().searchView.requestFocus()
        KeyboardUtils.showSoftInput(activity, searchInput)
    }

}
