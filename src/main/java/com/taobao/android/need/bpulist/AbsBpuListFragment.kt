/*
 * Shows search results in a two-column grid, the base for list fragments whose rows are
 * BpuGridItemData. The adapter sends every item click to mListPresenter.elementClick, so a
 * presenter must be attached before the first tap. Each cell gets a fixed margin from a private
 * item decoration.
 */
package com.taobao.android.need.bpulist

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.vm.BpuGridItemData
import java.io.Serializable

abstract class AbsBpuListFragment<Response : Serializable> : ListFragment<BpuGridItemData, Response>() {
    override fun injectLayoutRes() = R.layout.fragment_base_list_no_swipe

    override fun injectAdapter(): ListAdapter<BpuGridItemData> {
        // The list starts empty; the click lambda reads mListPresenter only when a tap happens,
        // not when the adapter is built.
        return GridAdapter(arrayListOf()) { view, i, data ->
            mListPresenter.elementClick(view, i, data)
        }
    }

    override fun injectItemDecoration(): RecyclerView.ItemDecoration? {
        return SpacingItemDecoration()
    }

    /**
     * Two columns, which the horizontal spacing below is sized for.
     */
    override fun injectLayoutManager(context: Context): RecyclerView.LayoutManager = GridLayoutManager(context, 2)

    private class GridAdapter(dataList: ArrayList<BpuGridItemData>,
                              elementClick: (View, Int, BpuGridItemData?) -> Unit)
        : ListAdapter<BpuGridItemData>(dataList, elementClick) {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_bpu_grid
        }
    }

    /**
     * The gap between the two columns is spacing + spacing, so it equals the bottom gap of spacing
     * * 2. The outer edges get only one spacing.
     */
    private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * The value is worked out once for each decoration instance.
         */
        private val spacing = NeedUtils.toDp(1.5f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            outRect.bottom = spacing * 2
            outRect.left = spacing
            outRect.right = spacing
        }
    }
}
