/*
 * Shows a row of topic item tiles followed by one fixed "show all" tile, and reuses tile bindings
 * across data updates. The constructor adds the show-all tile first. setDataList inserts item
 * tiles before it as needed, binds and shows one tile per item, and hides the surplus.
 * ShowAllClickListener reads the id and title stored by setTopicId and setTopicTitle when it is
 * tapped, while each item tile's ItemClickListener reads its own binding.
 */
package com.taobao.android.need.goods.widget

import android.content.Context
import android.databinding.ViewDataBinding
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.databinding.ItemGoodsTopicItemAllBinding
import com.taobao.android.need.databinding.ItemGoodsTopicItemBinding
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.goods.vm.ItemTopicItem

class TopicItemsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var mTopicId: Long = 0
    var mTopicTitle: String = ""
    /**
     * Bindings in display order; the constructor and setDataList both keep the show-all binding as
     * the last entry, matching the child view order.
     */
    var mBindingList: ArrayList<ViewDataBinding> = arrayListOf()

    init {
        val binding = ItemGoodsTopicItemAllBinding.inflate(
            LayoutInflater.from(NeedApplication.sApplication))
        binding.root.layoutParams = LinearLayout.LayoutParams(
            NeedUtils.toDp(100), NeedUtils.toDp(100)
        )
        binding.root.setOnClickListener(ShowAllClickListener(this))
        mBindingList.add(binding)
        addView(binding.root)
    }

    fun setTopicId(topicId: Long?) {
        mTopicId = topicId ?: 0
    }

    fun setTopicTitle(topicTitle: String?) {
        mTopicTitle = topicTitle ?: ""
    }

    fun setDataList(dataList: List<ItemTopicItem>?) {
        // add if not enough
        if (mBindingList.size - 1 < (dataList?.size ?: 0)) {
            // Adds exactly the missing tiles: with only the show-all entry and 3 items, 0..2 runs
            // 3 times and the list grows from 1 to 4.
            for (i in 0..((dataList?.size ?: 0) - mBindingList.size)) {
                val binding = ItemGoodsTopicItemBinding.inflate(
                    LayoutInflater.from(NeedApplication.sApplication))
                binding.root.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.rightMargin = NeedUtils.toDp(10) }
                binding.root.setOnClickListener(ItemClickListener(binding, this))
                // Inserting just before the last entry, in both the list and the child views,
                // keeps the show-all tile at the end and keeps the two orders aligned.
                mBindingList.add(mBindingList.size - 1, binding)
                addView(binding.root, childCount - 1)
            }
        }

        // set data
        mBindingList.forEachIndexed { index, binding ->
            when {
                // A null list counts as zero items, so only the show-all tile stays visible; since
                // the count never exceeds lastIndex, the cast below always meets an item binding.
                index < (dataList?.size ?: 0) -> {
                    binding as ItemGoodsTopicItemBinding
                    binding.item = dataList?.get(index)
                    binding.root.visibility = View.VISIBLE
                }
                index == mBindingList.lastIndex -> {
                    binding as ItemGoodsTopicItemAllBinding
                    binding.root.visibility = View.VISIBLE
                }
                else -> {
                    // Tiles left over from a longer earlier list are hidden, not removed, so a
                    // later call can reuse them.
                    binding.root.visibility = View.GONE
                }
            }
        }
    }
}
