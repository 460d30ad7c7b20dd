/*
 * Shows the help list tab. onVMCreate pairs a UserNeedListVM with HelpTimeLineBiz, and getAdapter
 * builds a UserNeedRecyclerAdapter that sends clicks back to that same VM. The listener is cleared
 * again in onDestroyView. When the list first comes up empty, the fragment asks its parent
 * TaWantsFragment to move the pager to the recommend page, and it does this at most once.
 */
package com.taobao.android.need.tawants.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment
import com.taobao.android.need.homepage.ui.UserNeedRecyclerAdapter
import com.taobao.android.need.homepage.vm.UserNeedListVM
import com.taobao.android.need.tawants.biz.HelpTimeLineBiz

class ListHelpFragment : BaseListNoSwipeFragment<UserNeedListVM>() {

    override fun onCreateHeadView(): View?{
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onVMCreate(data: Bundle?): UserNeedListVM {
        return UserNeedListVM(HelpTimeLineBiz(), this, UserNeedListVM.TYPE_PAGE_HELP)
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return (UserNeedRecyclerAdapter(mListVM)).apply {
            setClickListener(mListVM)
        }
    }

    override fun emptyHintResId() = R.string.ta_wants_help_empty

    /**
     * The adapter is unhooked from the VM before the base class tears the view down, so it no
     * longer holds the VM as its listener.
     */
    override fun onDestroyView() {
        (mListAdapter as UserNeedRecyclerAdapter?)?.setClickListener(null)
        super.onDestroyView()
    }

    companion object {
        fun create() : ListHelpFragment {
            return ListHelpFragment()
        }
    }

    /**
     * Together with "Page_Taneed" and the spm below, this is the page identity this tab reports to
     * the base class.
     */
    override fun getSubPageName(): String? {
        return "help"
    }

    override fun selfPageName(): String {
        return "Page_Taneed";
    }
    override fun selfSpm(): String? {
        return "a312c.7883813.0.0";
    }

    /**
     * Starts true and is only ever cleared, so the automatic switch happens at most once per
     * fragment instance; a later empty result just shows the error view.
     */
    var isScroll2OtherTab = true;

    override fun showErrorView(reason: Int) {
        super.showErrorView(reason)

        // Only EMPTY switches tabs; the parent must be a TaWantsFragment or the cast throws.
        if( reason == BaseListNoSwipeFragment.EMPTY && isScroll2OtherTab){
            //切换topTab
            (parentFragment as TaWantsFragment).setCurrentViewPagerItem(TaWantsFragmentPagerAdapter.pageTypeRecommend())
            // Cleared after the first switch, so coming back to this tab while it is still empty
            // does not bounce the user away again.
            isScroll2OtherTab = false
        }
    }
}
