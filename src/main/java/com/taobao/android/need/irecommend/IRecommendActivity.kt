/*
 * Shows a single UserAnswerFragment of a user's recommendations. launchWithUserId packs userId and
 * nickname into the intent's data URI under the same keys that createFragment and bindFragment
 * later read.
 */
package com.taobao.android.need.irecommend

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.feeds.vm.FeedsVM
import com.taobao.android.need.homepage.ui.UserAnswerFragment

class IRecommendActivity : BaseSingleFragmentActivity() {

    override fun initContentView(): Int {
        setContentView(R.layout.activity_i_rmd)
        return R.id.fragment_container
    }

    override fun createFragment(bundle: Bundle?): Fragment? {
        val userId = getLongParam("userId")
        return UserAnswerFragment.instance(userId, FeedsVM.TYPE_PAGE_RMD)
    }

    override fun bindFragment(fragment: Fragment?, bundle: Bundle?) {
        // With no nickname the title falls back to the R.string.i_rmd resource; otherwise it is
        // the nickname followed by a fixed suffix.
        title = if (TextUtils.isEmpty(getStringParam("nickname"))) NeedUtils.getString(R.string.i_rmd) else getStringParam("nickname") + "\u7684\u63a8\u8350"
    }

    companion object {

        fun launchWithUserId(context: Context, userId: Long, nickname: String?) {
            val uriBuilder = Uri.Builder()
                    .appendParam("userId", userId)
                    .appendParam("nickname", nickname)
            // The URI holds only query parameters and no scheme or path. The explicit activity
            // class in launch chooses the screen, and the URI only carries data.
            launch(context, uriBuilder.build())
        }

        fun launch(context: Context, uri: Uri) {
            val intent = Intent(context, IRecommendActivity::class.java)
            intent.data = uri
            context.startActivity(intent)
        }
    }
}
