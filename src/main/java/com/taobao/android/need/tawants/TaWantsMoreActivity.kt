/*
 * Hosts a single list fragment, and callers open it through the companion start(), which builds an
 * explicit intent with no extras.
 */
package com.taobao.android.need.tawants

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.tawants.view.ListMoreFragment

class TaWantsMoreActivity : BaseSingleFragmentActivity() {
    /**
     * ListMoreFragment.create() takes no arguments, so nothing from the intent reaches the
     * list.
     */
    override fun createFragment(savedInstanceState: Bundle?): Fragment? {
        return ListMoreFragment.create()
    }

    /**
     * Does nothing, so the fragment gets no data or listeners from this activity.
     */
    override fun bindFragment(fragment: Fragment?, savedInstanceState: Bundle?) {
    }

    companion object {
        fun start(context:Context){
            context.startActivity(Intent(context,TaWantsMoreActivity::class.java))
        }
    }
}
