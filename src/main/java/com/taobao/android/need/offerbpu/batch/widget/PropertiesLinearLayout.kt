/*
 * Shows one inflated row per property DTO and keeps the DTOs in mPropertyDtoList in the same order
 * as the child views, so index i in the list addresses child i. A click on a row opens an
 * add-value dialog, and clicks on value tags flow back through mOnPropertyClickListener as an
 * all-rows-selected flag. The read methods copy value lists out of each row's brick layout into
 * the shared DTO objects. Every call to getPropertyDtoList, checkSelected or
 * checkPropertyValuesAvailable therefore overwrites the values those DTOs hold.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.content.Context
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.OfferBatchPropertyBinding
import com.taobao.need.acds.item.dto.PublishPropertyDTO
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO
import com.taobao.need.acds.item.dto.PublishSkuDTO

class PropertiesLinearLayout: LinearLayout {

    /**
     * Filled only by setDataList. Its order must match the child order because lookups call
     * getChildAt with the same index.
     */
    private val mPropertyDtoList: ArrayList<PublishPropertyDTO> = ArrayList()
    interface OnPropertyClickListener{
        fun onClick(isSelected: Boolean)
    }
    /**
     * Set by setOnPropertyClickListener, and also invoked directly by the row and tag listeners in
     * this package.
     */
    internal var mOnPropertyClickListener: OnPropertyClickListener? = null

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0): super(context, attrs, defStyle)

    fun setDataList(dataList: List<PublishPropertyDTO>?){
        // Clearing the views and the DTOs together keeps the index pairing intact. A null or empty
        // list leaves the layout empty, but the listener is still notified.
        this.removeAllViews()
        mPropertyDtoList.clear()
        if(dataList != null && dataList.isNotEmpty()){
            dataList.forEachIndexed { index, dto ->
                val itemBinding = DataBindingUtil.inflate<OfferBatchPropertyBinding>(LayoutInflater.from(this.context),
                    R.layout.item_offer_batch_property, null, false)
                itemBinding.property = dto
                // The row index is captured so that the add-value flow can check for duplicates
                // within this row only.
                itemBinding.propertyContainer.setOnClickListener(AddPropertyValueClickListener(itemBinding, dto, index, this, dataList))
                mPropertyDtoList.add(dto)
                itemBinding.propertiesLayout?.let { propertiesBrickLayout ->
                    propertiesBrickLayout.setOnPropertyItemClickListener(PropertyItemClickListener(dto, this, dataList))
                    propertiesBrickLayout.setDataList(dto.values)
                }
                // The first row gets a 10dp top margin and the last row a 10dp bottom margin.
                if(index==0){
                    val v = itemBinding.root
                    val layoutParams =  MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
                    layoutParams.topMargin = NeedUtils.toDp(10)
                    v.layoutParams = layoutParams
                }
                if(index == dataList.size-1){
                    val v = itemBinding.root
                    val layoutParams =  MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
                    layoutParams.bottomMargin = NeedUtils.toDp(10)
                    v.layoutParams = layoutParams
                }
                this.addView(itemBinding.root)
            }
        }
        //刷新选中状态
        mOnPropertyClickListener?.onClick(checkSelected())
    }

    /**
     * 用于保存发布参数, 根据sku列表重新填充每个属性的属性值
     */
    fun getPropertyDtoListForSave(skuList: ArrayList<PublishSkuDTO>?): ArrayList<PublishPropertyDTO> {
        // tempList holds the same DTO objects as mPropertyDtoList, so clearing their values below
        // also changes the layout's stored DTOs.
        val tempList = getPropertyDtoList()
        val filterList = ArrayList<PublishPropertyDTO>()
        tempList.forEach {
            it.values.clear()   //必须先情况value列表, 以免出现重复
            filterList.add(it)
        }

        val resultList = ArrayList<PublishPropertyDTO>()
        filterList.forEach {
            val propertyDto = it
            // Scans each SKU's propList and adds a value to the property whose propId equals its
            // propKey, skipping values the list already contains. For example, two SKUs that share
            // a value with propKey 3 add it to property 3 once. A null skuList leaves every
            // property with an empty value list.
            skuList?.map {
                it.propList
            }?.forEach {
                it.forEach {
                    val propertyValueDTO = it
                    if(propertyDto.propId == propertyValueDTO.propKey){
                        if(!propertyDto.values.contains(propertyValueDTO)){
                            propertyDto.values.add(propertyValueDTO)
                        }
                    }
                }
            }
            resultList.add(propertyDto)
        }

        return resultList
    }

    fun getPropertyDtoList(): ArrayList<PublishPropertyDTO>{
        val list = ArrayList<PublishPropertyDTO>()
        if(mPropertyDtoList.isNotEmpty()){
            mPropertyDtoList.forEachIndexed {index, dto ->
                val itemLayout = this.getChildAt(index)
                val brickLayout: PropertiesBrickLayout? = itemLayout?.findViewById(R.id.bl_properties)
                dto.values = brickLayout?.getPropertyValueList()
                list.add(dto)
            }
        }
        return list
    }

    /**
     * Returns true when there are no properties, and false if the value list read from any row is
     * empty. For example, rows Color [Red] and Size [] give false.
     */
    fun checkSelected(): Boolean{
        var flag = true
        getPropertyDtoList().let { list ->
            if(list.isNotEmpty()){
                list.forEach {
                    if(it.values.isEmpty()){
                        flag = false
                    }
                }
            }
        }
        return flag
    }

    /**
     * Returns false when the trimmed name equals a value already in row index. The comparison uses
     * getAllPropertyValueList, not getPropertyValueList. An index beyond the last row returns
     * true. Only the typed name is trimmed, so " Red" matches a stored "Red".
     */
    fun checkPropertyValuesAvailable(index: Int, name: String): Boolean{
        var flag = true
        val propertyDtoList: ArrayList<PublishPropertyDTO> = ArrayList()
        if(mPropertyDtoList.isNotEmpty()){
            val filterPropertyDtoList = ArrayList<PublishPropertyDTO>()
            mPropertyDtoList.forEachIndexed {childIndex, dto ->
                val itemLayout = this.getChildAt(childIndex)
                val brickLayout: PropertiesBrickLayout? = itemLayout?.findViewById(R.id.bl_properties)
                dto.values = brickLayout?.getAllPropertyValueList()
                filterPropertyDtoList.add(dto)
            }
            propertyDtoList.addAll(filterPropertyDtoList)
        }
        if(propertyDtoList.size - 1 >= index){
            val list = propertyDtoList[index].values
            for (property in list) {
                if(TextUtils.equals(property.name, name.trim())){
                    flag = false
                }
            }
        }
        return flag
    }

    fun setOnPropertyClickListener(listener: OnPropertyClickListener){
        this.mOnPropertyClickListener = listener
    }

    /**
     * Delegates to each row's brick layout. The DTOs are not touched and no selection callback
     * fires.
     */
    fun setAllPropertiesUnselected(){
        if(mPropertyDtoList.isNotEmpty()){
            mPropertyDtoList.forEachIndexed { index, dto ->
                val itemLayout = this.getChildAt(index)
                val brickLayout: PropertiesBrickLayout? = itemLayout?.findViewById(R.id.bl_properties)
                brickLayout?.setAllTagViewUnselected()
            }
        }
    }
}
