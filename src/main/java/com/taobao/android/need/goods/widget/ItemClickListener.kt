/*
 * Opens the action URL of the item bound to this tile through UriRouter, using the layout's
 * context; a null, empty or blank URL makes the tap do nothing.
 */
package com.taobao.android.need.goods.widget

import android.net.Uri
import android.view.View

import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.databinding.ItemGoodsTopicItemBinding

class ItemClickListener(
    private val binding: ItemGoodsTopicItemBinding, private val layout: TopicItemsLayout
) : View.OnClickListener {

    override fun onClick(v: View?) {
        binding.item?.actionUrl?.takeIf { it.isNotBlank() }?.let {
            UriRouter.invokeByUri(Uri.parse(it), layout.context, true)
        }
    }
}
