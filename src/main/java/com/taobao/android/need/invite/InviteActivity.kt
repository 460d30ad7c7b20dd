/*
 * Hosts the invite list. startWithNeed puts needId and needUserId on the intent URI, and
 * createFragment returns a fresh InviteListFragment. bindFragment reads both ids back under the
 * same keys and builds an InviteListPresenter from an InviteListBiz holding them and the fragment.
 * The fragment never receives the ids directly; they reach it only through that presenter.
 */
package com.taobao.android.need.invite

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.invite.invitelist.InviteListBiz
import com.taobao.android.need.invite.invitelist.InviteListFragment
import com.taobao.android.need.invite.invitelist.InviteListPresenter

class InviteActivity : BaseSingleFragmentActivity() {

    companion object {
        fun startWithNeed(context: Context, needId: Long, needUserId: Long){
            val build = AbsActivity
                    .appendParam(Uri.Builder(), "needId", needId)
            val finalBuild = AbsActivity
                    .appendParam(build, "needUserId", needUserId)
                    .build()

            start(context, finalBuild)
        }

        fun start(context: Context, uri: Uri) {
            context.startActivity(Intent(context, InviteActivity::class.java).apply { data = uri })
        }
    }

    override fun createFragment(fragmentInstanceState: Bundle?): Fragment? {
        return InviteListFragment()
    }

    override fun bindFragment(fragment: Fragment?, fragmentInstanceState: Bundle?) {
        //initialize the presenter
        val needId = getLongParam("needId")
        val needUserId = getLongParam("needUserId")
        (fragment as InviteListFragment?)?.let {
            InviteListPresenter(InviteListBiz(needId, needUserId), it)
        }
    }
}
