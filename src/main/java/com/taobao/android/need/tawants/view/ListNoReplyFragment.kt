/*
 * Shows the no-reply list tab: onVMCreate pairs a UserNeedListVM with NoReplyTimeLineBiz and
 * TYPE_PAGE_NOREPLY, and getAdapter wires a UserNeedRecyclerAdapter whose clicks go to that same
 * VM. The listener is cleared in onDestroyView before the base class tears down the view. It
 * reports as sub-page "noreply" of "Page_Taneed", and unlike ListHelpFragment an empty result does
 * not switch tabs.
 */
package com.taobao.android.need.tawants.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment
import com.taobao.android.need.homepage.ui.UserNeedRecyclerAdapter
import com.taobao.android.need.homepage.vm.UserNeedListVM
import com.taobao.android.need.tawants.biz.NoReplyTimeLineBiz

/**
 * Function: 「等待回复」tab
 */
class ListNoReplyFragment : BaseListNoSwipeFragment<UserNeedListVM>() {

    companion object {
        /**
         * No arguments are attached; onVMCreate ignores its Bundle anyway.
         */
        fun create(): ListNoReplyFragment {
            return ListNoReplyFragment()
        }
    }


    override fun onCreateHeadView(): View? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onVMCreate(data: Bundle?): UserNeedListVM {
        return UserNeedListVM(NoReplyTimeLineBiz(), this, UserNeedListVM.TYPE_PAGE_NOREPLY)
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return (UserNeedRecyclerAdapter(mListVM)).apply {
            setClickListener(mListVM)
        }
    }

    /**
     * Text shown when the no-reply list is empty.
     */
    override fun emptyHintResId() = R.string.ta_wants_no_reply_empty

    /**
     * Detaches the VM from the adapter so the adapter stops holding it as its listener.
     */
    override fun onDestroyView() {
        (mListAdapter as UserNeedRecyclerAdapter?)?.setClickListener(null)
        super.onDestroyView()
    }

    override fun getSubPageName(): String? {
        return "noreply"
    }

    override fun selfPageName(): String {
        return "Page_Taneed";
    }
    override fun selfSpm(): String? {
        return "a312c.7883813.0.0";
    }
}
