/*
 * Hosts a single user-list fragment whose mode and user come from the launching URI. Callers
 * either build that URI from a user id and type (startForUser) or pass one directly
 * (startWithUri). initContentView inflates the layout and returns the container id for the
 * fragment. createFragment builds the list for the type. bindFragment sets the screen title for
 * the type and attaches a presenter, built over a business object holding the user id and type, to
 * the fragment.
 */
package com.taobao.android.need.fansfollowing

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.databinding.ActivityFansFollowingBinding
import com.taobao.android.need.fansfollowing.fansfollowinglist.FansFollowingListFragment
import com.taobao.android.need.fansfollowing.fansfollowinglist.FansFollowingListBiz
import com.taobao.android.need.fansfollowing.fansfollowinglist.FansFollowingListPresenter
import kotlin.properties.Delegates

class FansFollowActivity : BaseSingleFragmentActivity() {

    /**
     * These type values travel as the "type" parameter. bindFragment maps each one to a title, and
     * any other value gives an empty title.
     */
    companion object {
        @JvmField
        val VALUE_TYPE_FOLLOWING = 0
        @JvmField
        val VALUE_TYPE_FANS = 1
        @JvmField
        val VALUE_TYPE_RMD_TO_FOLLOW = 2
        @JvmField
        val VALUE_TYPE_FROM_ANSWER_DETAIL = 3

        /**
         * The user id and type are attached under the keys "userId" and "type", the same keys
         * createFragment and bindFragment read back. For example, user 42 with VALUE_TYPE_FANS
         * opens the fans list titled "粉丝".
         */
        fun startForUser(context: Context, userId: Long, type: Int) {
            val uri = AbsActivity.appendParam(AbsActivity.appendParam(Uri.Builder(), "userId", userId), "type", type)
                            .build()
            startWithUri(context, uri)
        }

        fun startWithUri(context: Context, uri: Uri) {
            // The URI is carried as the intent's data, not as extras, so any caller holding such a
            // URI can open this screen with the same parameters.
            val intent = Intent(context, FansFollowActivity::class.java)
            intent.data = uri
            context.startActivity(intent)
        }
    }

    /**
     * Delegates.notNull throws if the binding is read before initContentView assigns it.
     */
    var mBinding: ActivityFansFollowingBinding by Delegates.notNull()

    override fun initContentView(): Int {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_fans_following)
        return R.id.fragment_container
    }


    override fun createFragment(savedInstanceState: Bundle?): Fragment? {
        val type = getIntParam("type")
        return FansFollowingListFragment.newInstance(type)
    }

    override fun bindFragment(fragment: Fragment?, savedInstanceState: Bundle?) {
        val userId = getLongParam("userId")
        val type = getIntParam("type")
        title =
                when (type) {
                    VALUE_TYPE_FOLLOWING -> "关注的人"
                    VALUE_TYPE_FANS -> "粉丝"
                    VALUE_TYPE_RMD_TO_FOLLOW -> "推荐关注"
                    VALUE_TYPE_FROM_ANSWER_DETAIL -> "点赞的人"
                    else -> ""
                }
        (fragment as FansFollowingListFragment?)?.let {
            FansFollowingListPresenter(FansFollowingListBiz(userId, type), it)
        }
    }

}
