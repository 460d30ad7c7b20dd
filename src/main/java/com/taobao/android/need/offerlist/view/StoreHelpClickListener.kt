/*
 * On click, shows a confirm dialog with the store matching help text and the hint_action_want
 * label. Its callback is an empty lambda, so confirming runs no code here.
 */
package com.taobao.android.need.offerlist.view

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.ConfirmDialog

internal class StoreHelpClickListener(private val fragment: StoreMatchingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ConfirmDialog(
            fragment.activity, NeedUtils.getString(R.string.tip_store_matching_help),
            NeedUtils.getString(R.string.hint_action_want), {}
        ).show()
    }
}
