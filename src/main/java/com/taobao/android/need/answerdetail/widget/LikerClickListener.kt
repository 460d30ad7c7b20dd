/*
 * Opens the homepage of the liker whose avatar was tapped and logs the click; the user id comes
 * from the view's tag, which LikerLayout sets, and untagged views do nothing.
 */
package com.taobao.android.need.answerdetail.widget

import android.view.View
import com.taobao.android.need.homepage.HomepageActivity
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

internal class LikerClickListener(private val likerLayout: LikerLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        val userId = v.tag

        if (userId != null) {
            HomepageActivity.start(likerLayout.context, userId as Long)
            TBS.Ctrl.ctrlClicked(CT.Button, "GoodAccount", "user_id=$userId")
        }
    }
}
