/*
 * List adapter for message groups that uses one row layout for every position and hands row clicks
 * to the supplied callback.
 */
package com.taobao.android.need.msg.main

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.msg.main.vm.ItemMain

class MsgMainAdapter(
        dataList: ArrayList<ItemMain>,
        elementClick: (View, Int, ItemMain?) -> Unit
) : ListAdapter<ItemMain>(dataList, elementClick) {
    override fun getLayoutRes(pos: Int): Int {
        return R.layout.item_msg_main
    }
}
