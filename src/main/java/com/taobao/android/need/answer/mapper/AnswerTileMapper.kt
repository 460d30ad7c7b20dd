/*
 * Extension functions fill an existing AnswerTileDTO in place from a gallery image URL, a picked
 * item or a grid list item, and return that same instance. Each one replaces tagInfo and itemInfo
 * with new objects, so earlier tag and item values are dropped.
 */
package com.taobao.android.need.answer.mapper

import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.dto.AnswerTagDTO
import com.taobao.need.acds.dto.ItemDTO

/**
 * PickGallery -> AnswerTileDTO
 */
fun AnswerTileDTO.convertFromPickGallery(imgUrl: String?): AnswerTileDTO {
    // A null URL gives a one-element list holding null, not an empty list.
    this.pathList = listOf(imgUrl)
    this.tagInfo = AnswerTagDTO()
    this.itemInfo = ItemDTO()
    return this
}

/**
 * PickPics -> AnswerTileDTO
 */
fun AnswerTileDTO.convertFromPickPics(item: ItemDTO?): AnswerTileDTO {
    this.pathList = listOf(item?.imgUrl)
    this.tagInfo = AnswerTagDTO()
    this.itemInfo = ItemDTO()
    // This runs after itemInfo gets a new ItemDTO, so nid is set on that new object; a null item
    // leaves nid null.
    this.itemInfo.nid = item?.nid
    return this
}

/**
 * ListItem -> AnswerTileDTO
 */
fun AnswerTileDTO.convertFromList(itemData: BpuGridItemData?): AnswerTileDTO {
    // Only this converter sets path and content as well as pathList.
    this.path = itemData?.imgUrl
    this.pathList = itemData?.imgUrls
    this.content = itemData?.content
    this.tagInfo = AnswerTagDTO()
    this.tagInfo.brand = itemData?.brand
    this.tagInfo.name = itemData?.name
    this.tagInfo.location = itemData?.region
    this.tagInfo.category = itemData?.category
    this.itemInfo = ItemDTO()
    this.itemInfo.nid = itemData?.itemId
    return this
}
