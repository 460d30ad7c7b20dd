/*
 * Grid of square picture cells whose last child is an add item; picture data lives in
 * mOfferPicDataList, and each picture view is inserted just before that item. Clicking the add
 * item starts the permission and picker flow, and clicking a picture opens a preview with delete.
 * Adds through setDataList and deletes from the preview both end in
 * notifyAddMorePicViewVisibility, which hides the add item at the limit and reports the list to
 * the one registered listener.
 */
package com.taobao.android.need.offerbpu.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerbpu.vm.OfferPicData
import com.taobao.uikit.component.BrickLayout
import com.taobao.uikit.extend.feature.view.TUrlImageView

class PicsBrickLayout : BrickLayout {
    /**
     * The shorter constructors chain down to the three-argument one with a defStyle of 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle)

    private var mOnPicListChangedListener: OnPicListChangedListener? = null
    /**
     * Public and mutable; PicPreviewClickListener removes entries from it directly.
     */
    var mOfferPicDataList = arrayListOf<OfferPicData>()

    interface OnPicListChangedListener {
        fun onPicListChanged(picList: List<OfferPicData>?)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The add item must already be the last child when attached; with no children nothing is
        // wired.
        if (childCount > 0) {
            val addItem = getChildAt(childCount - 1)
            addItem.layoutParams = getImageViewLayoutParam()
            addItem.setOnClickListener(AddPicClickListener(addItem, this))
        }
    }

    fun setDataList(dataList: List<OfferPicData>?) {
        // The check runs once on entry, so a batch that starts below 10 children is added in full.
        if (childCount >= 10) {
            return
        }
        val params = getImageViewLayoutParam()
        if (dataList != null) {
            for (data in dataList) {
                mOfferPicDataList.add(data)
                val view = TUrlImageView(context)
                view.setImageUrl(data.imgUrl)
                // All views added in one call share this single params object.
                view.layoutParams = params
                view.setPlaceHoldImageResId(R.color.need_window_bg)
                view.setOnClickListener(PicPreviewClickListener(view, data, this, params))
                // 必须放在名为添加img的view之前
                addView(view, childCount - 1)
            }
        }
        // Runs even when dataList is null, so the add item and the listener are still refreshed.
        notifyAddMorePicViewVisibility()
    }

    fun addViewByUrl(url: String?) {
        setDataList(listOf(OfferPicData.create(url)))
    }

    /**
     * 图片宽高
     */
    fun getImageViewLayoutParam(): BrickLayout.BrickLayoutParams {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        // Five square cells per row after a reserved margin: on a 1080 px wide screen where
        // toDp(70) gives 210, each cell is (1080 - 210) / 5 = 174 px.
        val width = (dm.widthPixels - NeedUtils.toDp(70)) / 5
        return BrickLayoutParams(width, width)
    }

    /**
     * notify是否还有更多的view数量要继续显示，ADD_MORE_PIC的控制显隐
     */
    fun notifyAddMorePicViewVisibility() {
        // Assumes the add item is still the last child.
        getChildAt(childCount - 1).visibility = if (mOfferPicDataList.size >= OfferPicsDialog.maxPics) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The listener receives the same list object the layout keeps, not a copy.
        mOnPicListChangedListener?.onPicListChanged(getOfferPicDataList())
    }

    fun setOnPicListChangedListener(listener: OnPicListChangedListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        mOnPicListChangedListener = listener
    }

    fun getOfferPicDataList() = mOfferPicDataList
}
