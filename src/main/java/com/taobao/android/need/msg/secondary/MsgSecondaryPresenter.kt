/*
 * Drives the secondary message list: it turns the biz's DTOs into ItemSecondary view models and
 * routes taps on list elements to screens, click statistics and follow toggles. A follow toggle
 * flips the model and disables the tapped view first. FollowCallback later restores the old value
 * on failure and re-enables the view. queryHistory moves the shared MsgSecondaryBiz from
 * new-message mode to history mode before it loads.
 */
package com.taobao.android.need.msg.secondary

import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.msg.main.vm.MessageType
import com.taobao.android.need.msg.secondary.vm.ItemSecondary
import com.taobao.need.acds.response.NeedMessageResponse
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class MsgSecondaryPresenter(biz: MsgSecondaryBiz, view: MsgSecondaryContract.View,
                            private val bizType: Int?,
                            private val msgId: Long?)
    : AbstractListPresenter<ItemSecondary, NeedMessageResponse, MsgSecondaryBiz, MsgSecondaryContract.View>(biz, view), MsgSecondaryContract.Presenter {

    override fun extractItems(biz: MsgSecondaryBiz) = buildItems(biz)

    override fun elementClick(view: android.view.View, position: Int, vm: ItemSecondary?) {
        when (view.id) {
            R.id.msg_cell -> {
                // notInvoke only suppresses navigation; the click is still logged below.
                if (vm?.bizParam?.notInvoke != true) {
                    val actionUrl = vm?.bizParam?.actionUrl

                    val bizType = vm?.bizType
                    // An actionUrl takes precedence over all type checks, and SAY items never
                    // navigate.
                    if (actionUrl != null) {
                        this.view.showUrl(vm)
                    } else if (bizType == MessageType.BEG || bizType == MessageType.OFFER) {
                        this.view.showBpu(vm)
                    } else if (bizType == MessageType.FOLLOW) {
                        this.view.showHome(vm)
                    } else if (bizType == MessageType.COMMENT) {
                        this.view.showComment(vm)
                    } else if (bizType == MessageType.SAY) {
                        // 说说不跳转
                    } else {
                        this.view.showDetail(vm)
                    }
                }

                val clickCt = CT.Button
                // Here biz_type is the presenter's constructor bizType, because the local bizType
                // above is scoped to the if block.
                TBS.Ext.ctrlClicked(clickCt, "Msg",
                        "msg_id=" + msgId,
                        "answer_id=" + (vm?.bizParam?.needAnswerId),
                        "need_id=" + (vm?.bizParam?.needId),
                        "pic_id=" + vm?.bizParam?.bpuPicId,
                        "bpu_id=" + vm?.bizParam?.bpuId,
                        "record_id=" + vm?.bizParam?.bpuRecordId,
                        "biz_type=" + bizType)
            }
            R.id.msg_icon, R.id.msg_nick -> {
                this.view.showHome(vm)
            }
            R.id.msg_follow -> {
                toggleFollow(view, vm)

                val clickCt = CT.Button
                TBS.Ext.ctrlClicked(clickCt, "Msg",
                        "msg_id=" + msgId,
                        "user_id=" + (vm?.bizParam?.userId))
            }
            else -> {}
        }


    }

    /**
     * Maps each DTO through ItemSecondary.fromDto; a null items list gives null.
     */
    private fun buildItems(biz: MsgSecondaryBiz)
            = biz.items?.map { ItemSecondary.fromDto(it) }

    override fun queryHistory() {
        setLastPageReached(false)

        biz.clearQueryNew()
        // If items are already shown, history is appended through loadMore; an empty list starts
        // over with reload.
        if (view.showAdapterCount() > 0) {
            loadMore()
        } else {
            reload()
        }
    }

    private fun toggleFollow(view: android.view.View, vm: ItemSecondary?) {
        // Nothing happens without both a follow model and bizParam, so the view is never disabled
        // in that case.
        if (vm?.follow == null || vm.bizParam == null) {
            return
        }

        this.view.showClickable(view, false)

        val hasFollow = vm.follow!!.hasFollow.get()

        vm.follow!!.hasFollow.set(!hasFollow)

        // The callback receives the value from before the tap, so it can revert the flip and
        // re-enable the view.
        val callback = FollowCallback(this, vm, hasFollow, view)

        biz.updateRelation(hasFollow, vm.bizParam!!.userId, callback)
    }
}
