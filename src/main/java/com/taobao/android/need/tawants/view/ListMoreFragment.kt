/*
 * Shows the invite list tab: a UserNeedListVM backed by TaskListBiz with TYPE_PAGE_INVITE, and a
 * UserNeedRecyclerAdapter whose clicks go back to that VM until onDestroyView unhooks them. Unlike
 * the help, no-reply and recommend tabs, it extends BaseListFragment, turns on the options menu
 * and overrides no sub-page name.
 */
package com.taobao.android.need.tawants.view

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listmvvm.BaseListFragment
import com.taobao.android.need.homepage.ui.UserNeedRecyclerAdapter
import com.taobao.android.need.homepage.vm.UserNeedListVM
import com.taobao.android.need.tawants.biz.TaskListBiz

class ListMoreFragment : BaseListFragment<UserNeedListVM>() {

    /**
     * The header hook of BaseListFragment takes a Context; this fragment supplies no header view.
     */
    override fun onCreateHeadView(context: Context?): View?{
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it is already in place while the base class
        // runs its own onCreate.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onVMCreate(data: Bundle?): UserNeedListVM {
        return UserNeedListVM(TaskListBiz(), this, UserNeedListVM.TYPE_PAGE_INVITE)
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return (UserNeedRecyclerAdapter(mListVM)).apply {
            setClickListener(mListVM)
        }
    }

    /**
     * Uses the shared network empty hint rather than a tab-specific string.
     */
    override fun emptyHintResId() = R.string.need_network_empty

    /**
     * Clears the VM as click listener before the view goes away.
     */
    override fun onDestroyView() {
        (mListAdapter as UserNeedRecyclerAdapter?)?.setClickListener(null)
        super.onDestroyView()
    }

    companion object {
        fun create() : ListMoreFragment {
            return ListMoreFragment()
        }
    }

    override fun selfPageName(): String {
        return ""
    }
    override fun selfSpm(): String? {
        return "a312c.7883813.0.0";
    }
}
