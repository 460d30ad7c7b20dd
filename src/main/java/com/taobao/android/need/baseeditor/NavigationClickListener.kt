/*
 * Makes the toolbar's back arrow run the same unsaved-changes check as the back key.
 */
package com.taobao.android.need.baseeditor

import android.view.View

internal class NavigationClickListener(private val activity: BaseEditorActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
