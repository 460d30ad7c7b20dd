/*
 * Lays out property values as clickable tag TextViews and keeps a parallel list of their DTOs,
 * whose isSelect flags hold the selection. setDataList and addViewByName both build views through
 * initOfferTagViews. That method also records each DTO it turns into a view, so the list and the
 * child views are filled together. Each tag gets a click listener object that holds this layout,
 * its DTO and its view, and its style follows isSelect through setTagViewByIsSelect. The getters
 * return new list copies that still share the same DTO objects.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO
import com.taobao.uikit.component.BrickLayout

class PropertiesBrickLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BrickLayout(context, attrs, defStyle) {
    internal var mOnPropertyItemClickListener: OnPropertyItemClickListener? = null
    var mPropertyValueList: ArrayList<PublishPropertyValueDTO>? = arrayListOf()

    /**
     * The views are replaced and mPropertyValueList is cleared, so only entries from this call
     * stay in it.
     */
    fun setDataList(dataList: List<PublishPropertyValueDTO>?) {
        removeAllViews()
        mPropertyValueList?.clear()
        for (view in initOfferTagViews(dataList)) {
            this.addView(view)
        }
    }

    /**
     * Builds a selected DTO from the trimmed name and puts its tag first among the children, while
     * its DTO goes to the end of mPropertyValueList. A name that is blank after trimming, such as
     * "  ", gives no view and no list entry, but the DTO is still returned.
     */
    fun addViewByName(name: String, propKey: Int): PublishPropertyValueDTO {
        val dto = PublishPropertyValueDTO()
        dto.name = name.trim()
        dto.propKey = propKey
        dto.isSelect = true
        for (view in initOfferTagViews(listOf(dto))) {
            this.addView(view, 0)
        }
        return dto
    }

    fun initOfferTagViews(dtoList: List<PublishPropertyValueDTO>?): List<View> {
        if (dtoList == null || dtoList.isEmpty()) return emptyList()
        val viewList = ArrayList<View>(dtoList.size)
        for (dto in dtoList) {
            // Entries with a null or empty name are skipped entirely, so they are neither shown
            // nor recorded.
            if (TextUtils.isEmpty(dto.name)) continue
            val view: TextView = View.inflate(NeedApplication.sApplication!!.applicationContext, R.layout.item_tag, null) as TextView

            setTagViewByIsSelect(view,dto.isSelect)

            view.tag = dto
            view.text = dto.name
            view.maxEms = 10
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

            view.setOnClickListener(PropertyTagClickListener(this, dto, view))

            viewList.add(view)
            mPropertyValueList?.add(dto)
        }
        return viewList
    }

    fun setTagViewByIsSelect(view:TextView,isSelect:Boolean){
        if(isSelect) {
            view.setBackgroundResource(R.drawable.shape_offer_light)
            view.setTextColor(Color.WHITE)
        }else{
            view.setBackgroundResource(R.drawable.shape_offer_nolight)
            view.setTextColor(NeedUtils.getColor(R.color.need_color_black_33))
        }
    }

    fun getPropertyValueList(): ArrayList<PublishPropertyValueDTO>? {
        // Only selected entries are copied, and a null list gives an empty ArrayList rather than
        // null.
        return ArrayList(mPropertyValueList?.filter {  it.isSelect == true } ?: emptyList())
    }

    fun getAllPropertyValueList(): ArrayList<PublishPropertyValueDTO>? {
        return ArrayList(mPropertyValueList ?: emptyList())
    }

    fun setOnPropertyItemClickListener(listener: OnPropertyItemClickListener) {
        this.mOnPropertyItemClickListener = listener
    }

    fun setAllTagViewUnselected(){
        mPropertyValueList?.forEach {  it.isSelect = false }
        val childCount = this.childCount
        for (i in 0..childCount){
            var child = getChildAt(i)
            if(child is TextView){
                setTagViewByIsSelect(child, false)
            }
        }
    }

    interface OnPropertyItemClickListener {
        fun onClick()
    }
}
