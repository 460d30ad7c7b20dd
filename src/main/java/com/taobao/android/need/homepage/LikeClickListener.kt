/*
 * Asks the fragment's presenter to open the liked items screen, then logs a Mygood button click
 * with the current UserSession user id.
 */
package com.taobao.android.need.homepage

import android.view.View

import com.taobao.android.need.basic.utils.UserSession
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class LikeClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mPresenter.go2ILikeActivity()
        TBS.Ctrl.ctrlClicked(CT.Button, "Mygood", "user_id=" + UserSession.userId)
    }
}
