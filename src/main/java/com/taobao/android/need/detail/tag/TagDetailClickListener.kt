/*
 * Routes clicks by view id: the interest id asks the current TagAnswerListFragment to follow and
 * the header asks it to scroll to top, with nothing done otherwise.
 */
package com.taobao.android.need.detail.tag

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.detail.tag.ui.TagAnswerListFragment

internal class TagDetailClickListener(val activity: TagDetailActivity)
    : View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.brief_info_interest ->
                (activity.currentFragment as TagAnswerListFragment?)?.followAction()
            R.id.brief_head ->
                (activity.currentFragment as TagAnswerListFragment?)?.scrollToTop()
        }
    }
}
