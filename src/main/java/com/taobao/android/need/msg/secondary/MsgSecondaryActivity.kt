/*
 * Shows the message list for one thread, with the business type and message id taken from the
 * launching intent. The activity builds the list fragment for that business type, then binds a
 * presenter to it that is built from the same two values. When the user presses back, it sends a
 * request to mark the thread's messages as read and then lets the activity close. start() packs
 * both extras for launching.
 */
package com.taobao.android.need.msg.secondary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.NeedMessageRequest
import com.taobao.need.acds.service.INeedNewMessageService

class MsgSecondaryActivity : BaseSingleFragmentActivity() {
    /**
     * Lazy because the intent is not ready while the activity is being built; a missing extra
     * reads as 0.
     */
    private val bizTypeLazy = lazy { intent.getIntExtra(KEY_BIZ_TYPE, 0) }
    private val msgIdLazy = lazy { intent.getLongExtra(KEY_MSG_ID, 0L) }

    override fun createFragment(savedInstanceState: Bundle?) =
            MsgSecondaryListFragment.newInstance(bizType)

    override fun bindFragment(fragment: Fragment?, savedInstanceState: Bundle?) {
        (fragment as MsgSecondaryListFragment?)?.apply {
            MsgSecondaryPresenter(MsgSecondaryBiz(true, msgId), this, bizType, msgId)
        }
    }

    override fun onBackPressed() {
        // Mark the messages of this thread as read before leaving
        val request = NeedMessageRequest().apply {
            msgId = this@MsgSecondaryActivity.msgId
            bizType = this@MsgSecondaryActivity.bizType
        }
        val callback = MsgSecondaryCallback()
        // The request is not awaited: super.onBackPressed() runs at once, so the screen may close
        // before the callback runs.
        NeedUtils.buildService(INeedNewMessageService::class.java)
                .markMessagesReadedAcds(request, NeedUtils.wrap(callback))
        super.onBackPressed()
    }

    val bizType: Int get() = bizTypeLazy.value
    val msgId: Long get() = msgIdLazy.value

    companion object {
        const val KEY_BIZ_TYPE = "biz_type"
        const val KEY_MSG_ID = "msg_id"
        /**
         * A null bizType or msgId is sent as 0, the same default the lazy readers use.
         */
        fun start(context: Context, bizType: Int?, msgId: Long?) {
            Intent(context, MsgSecondaryActivity::class.java)
                    .apply {
                        putExtra(KEY_BIZ_TYPE, bizType ?: 0)
                        putExtra(KEY_MSG_ID, msgId ?: 0L)
                    }.let {
                        context.startActivity(it)
                    }
        }
    }
}
