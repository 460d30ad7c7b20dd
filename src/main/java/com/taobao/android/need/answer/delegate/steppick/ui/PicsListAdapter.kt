/*
 * Displays each ItemDTO as a square picture cell in a RecyclerView and passes every cell click to
 * one listener registered on the adapter. Each cell's root view carries its ItemDTO as its tag, so
 * the listener can get the item back from the clicked view. The items list can be reassigned only
 * inside this class.
 */
package com.taobao.android.need.answer.delegate.steppick.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.taobao.android.need.R
import com.taobao.need.acds.dto.ItemDTO
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.RatioFeature

class PicsListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ItemDTO> = ArrayList<ItemDTO>()
        private set

    private var clickListener: PicsListAdapter.OnElementClickListener? = null

    fun setOnElementClickListener(listener: OnElementClickListener) {
        clickListener = listener
    }

    interface OnElementClickListener {
        fun onElementClick(v:View?)
    }

    /**
     * Every position reports the same layout id, and onCreateViewHolder inflates whatever id it is
     * given, so the list has exactly one kind of cell.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_reply_pick_pic
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val picViewHolder = viewHolder as PicViewHolder
        picViewHolder.bindImage(items[position].imgUrl)
        // The tag is the only link from a clicked view back to its item, because onElementClick
        // receives just the view.
        picViewHolder.bindItem(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parentView: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        // the view type is the layout resource id
        val view = View.inflate(parentView?.context, viewType, null)
        return PicViewHolder(view)
    }
    /**
     * Declared inner so onClick can read the adapter's clickListener when the click happens. A
     * listener set after the holders already exist still receives clicks.
     */
    private inner class PicViewHolder(parentView: View): RecyclerView.ViewHolder(parentView), View.OnClickListener {

        private val picImage: TUrlImageView

        init {
            parentView.setOnClickListener(this)
            picImage = parentView.findViewById(R.id.imgv_img) as TUrlImageView
            // The ratio feature is added here, once per holder, rather than in a bind method,
            // because holders are reused for many positions.
            val ratioFeature = RatioFeature()
            ratioFeature.setRatio(1f)
            ratioFeature.setOrientation(0)
            picImage.addFeature(ratioFeature)
        }

        override fun onClick(view: View){
            // Clicks made before setOnElementClickListener is called are silently dropped.
            clickListener?.onElementClick(view)
        }

        fun bindImage(url: String?) {
            picImage.setImageUrl(url)
        }

        fun bindItem(item: ItemDTO) {
            itemView.tag = item
        }
    }
}
