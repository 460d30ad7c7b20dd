/*
 * Shows a single-fragment screen with a UserAnswerFragment in FeedsVM.TYPE_PAGE_LIKE mode for one
 * user. Callers pass a user id, which travels as the "userId" query parameter on the intent's data
 * URI. createFragment reads it back with getLongParam, and bindFragment only sets the title.
 */
package com.taobao.android.need.ilike

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.feeds.vm.FeedsVM
import com.taobao.android.need.homepage.ui.UserAnswerFragment

class ILikeActivity : BaseSingleFragmentActivity() {

    companion object {
        /**
         * The id rides on an otherwise empty URI, so it must be read back under the same "userId"
         * key in createFragment.
         */
        fun startWithUserId(context: Context, userId:Long){
            val uriBuilder = AbsActivity
                    .appendParam(Uri.Builder(), "userId", userId)
                    .build()
            start(context, uriBuilder)
        }

        fun start(context: Context, uri: Uri) {
            context.startActivity(Intent(context, ILikeActivity::class.java).apply { data = uri })
        }
    }

    //region super methods
    override fun initContentView(): Int {
        // The layout has to be set before its container id is returned, because that id must exist
        // in the inflated view tree.
        setContentView(R.layout.activity_i_rmd)

        return R.id.fragment_container
    }

    override fun createFragment(fragmentInstanceState: Bundle?): Fragment? {
        val userId = getLongParam("userId")
        return UserAnswerFragment.instance(userId, FeedsVM.TYPE_PAGE_LIKE)
    }

    override fun bindFragment(fragment: Fragment?, fragmentInstanceState: Bundle?) {
        title = NeedUtils.getString(R.string.i_like)
    }
    //endregion

}
