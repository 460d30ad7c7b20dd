/*
 * A click starts TaWantsMoreActivity from the fragment's activity, and is ignored while the
 * fragment has no activity.
 */
package com.taobao.android.need.tawants.view

import android.view.View
import com.taobao.android.need.tawants.TaWantsMoreActivity

internal class MoreClickListener(val fragment: TaWantsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.let { TaWantsMoreActivity.start(it) }
    }
}
