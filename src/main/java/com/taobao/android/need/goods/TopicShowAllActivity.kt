/*
 * Shows a single topic's goods list in a GoodsListFragment. startWithTopic packs topicId and
 * topicTitle into the intent's Uri, bindFragment reads topicId back to build a GoodsListBiz and
 * GoodsListPresenter around the fragment, and onCreate uses topicTitle as the screen title.
 */
package com.taobao.android.need.goods

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.basic.utils.NeedUtils

class TopicShowAllActivity: BaseSingleFragmentActivity() {

    companion object {
        fun launch(context: Context, uri: Uri) {
            val intent = Intent(context, TopicShowAllActivity::class.java)
            intent.data = uri
            context.startActivity(intent)
        }

        fun startWithTopic(context: Context, topicId: Long, topicTitle: String?) {
            val uri = Uri.Builder().appendParam("topicId", topicId)
                    .appendParam("topicTitle", topicTitle).build()
            launch(context, uri)
        }
    }

    override fun createFragment(argsBundle: Bundle?): Fragment? {
        return GoodsListFragment.newInstance(true)
    }

    /**
     * A topicId of 0 would put GoodsListBiz in square paging mode instead of topic mode.
     */
    override fun bindFragment(fragment: Fragment?, argsBundle: Bundle?) {
        (fragment as? GoodsListFragment)?.let { GoodsListPresenter(GoodsListBiz(getLongParam("topicId")), it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the menu_goods string when no topicTitle was passed.
        title = getStringParam("topicTitle") ?: NeedUtils.getString(R.string.menu_goods)
    }
}
