/*
 * Shows the recommend list tab: onVMCreate pairs a UserNeedListVM with RecommendTimeLineBiz and
 * TYPE_PAGE_RMD, and getAdapter builds a UserNeedRecyclerAdapter that sends clicks to that VM
 * until onDestroyView clears the listener. It reports as sub-page "rmd" of "Page_Taneed" with the
 * same spm as its sibling tabs.
 */
package com.taobao.android.need.tawants.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment
import com.taobao.android.need.homepage.ui.UserNeedRecyclerAdapter
import com.taobao.android.need.homepage.vm.UserNeedListVM
import com.taobao.android.need.tawants.biz.RecommendTimeLineBiz

/**
 * Function: 「我可能感兴趣的」tab
 */
class ListRmdFragment : BaseListNoSwipeFragment<UserNeedListVM>() {

    companion object {
        /**
         * Returns a fresh instance with no arguments; nothing here reads a Bundle.
         */
        fun create(): ListRmdFragment {
            return ListRmdFragment()
        }
    }

    override fun onCreateHeadView(): View? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onVMCreate(data: Bundle?): UserNeedListVM {
        // TaskDetailCallback commits its alarm under "rmd" for this biz type.
        return UserNeedListVM(RecommendTimeLineBiz(), this, UserNeedListVM.TYPE_PAGE_RMD)
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return (UserNeedRecyclerAdapter(mListVM)).apply {
            setClickListener(mListVM)
        }
    }

    /**
     * Text shown when the recommend list is empty.
     */
    override fun emptyHintResId() = R.string.ta_wants_rmd_empty

    /**
     * The listener is cleared before super.onDestroyView, so the adapter holds no VM reference
     * once the view is gone.
     */
    override fun onDestroyView() {
        (mListAdapter as UserNeedRecyclerAdapter?)?.setClickListener(null)
        super.onDestroyView()
    }

    override fun getSubPageName(): String? {
        return "rmd"
    }

    override fun selfPageName(): String {
        return "Page_Taneed";
    }
    override fun selfSpm(): String? {
        return "a312c.7883813.0.0";
    }
}
