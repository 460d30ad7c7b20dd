/*
 * Binds picks items into the grid with one layout for every position, passing the data list and
 * click callback to ListAdapter unchanged.
 */
package com.taobao.android.need.picks

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.picks.vm.PicksData
import java.util.ArrayList

class PicksAdapter(dataList: ArrayList<PicksData>, elementClick: (view: View, pos: Int, data: PicksData) -> Unit) : ListAdapter<PicksData>(dataList, elementClick) {
    override fun getLayoutRes(position: Int): Int = R.layout.item_picks
}
