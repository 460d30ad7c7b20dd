/*
 * A click passes the fragment's activity to NeedServiceUtils.trySsoLogin, and is ignored while the
 * fragment has no activity.
 */
package com.taobao.android.need.tawants.view

import android.view.View
import com.taobao.android.need.basic.utils.NeedServiceUtils

internal class LoginClickListener(val fragment: TaWantsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.let { NeedServiceUtils.trySsoLogin(it) }
    }
}
