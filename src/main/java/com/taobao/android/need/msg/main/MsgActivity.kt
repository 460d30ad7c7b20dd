/*
 * Hosts the message list screen: the base activity gets a new MsgMainListFragment, then
 * bindFragment pairs it with a MsgMainPresenter over a fresh MsgMainBiz.
 */
package com.taobao.android.need.msg.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity

class MsgActivity : BaseSingleFragmentActivity() {
    override fun createFragment(bundle: Bundle?): Fragment? {
        return MsgMainListFragment()
    }

    override fun bindFragment(fragment: Fragment?, bundle: Bundle?) {
        // The presenter is only built when a fragment is present, and the instance is not kept
        // here.
        val listFragment = fragment as MsgMainListFragment?
        if (listFragment != null) {
            MsgMainPresenter(MsgMainBiz(), listFragment)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MsgActivity::class.java))
        }
    }
}
