/*
 * Builds the editable state of an offer-publishing screen from an `ItemPublishResponse`, which may
 * be null. `fromResponse` first decides whether the response has no properties, and that flag
 * selects the branch for price, quantity, SKU list and spec text. Most screen fields are wrapped
 * in `ObservableField` or `ObservableBoolean`, so data-bound views can read and update them after
 * construction. The `var` fields let the price, inventory and lists be replaced later.
 */
package com.taobao.android.need.offerbpu.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.text.TextUtils
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.item.dto.PublishPropertyDTO
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO
import com.taobao.need.acds.item.dto.PublishSkuDTO
import com.taobao.need.acds.item.response.ItemPublishResponse
import java.io.Serializable

data class OfferData(
    val isNoProp: Boolean = false,            //是否无属性发品
    val imgUrl: String?,                 //有属性 For propDialog:商品展现图书对象
    val bpuImgList: List<String>?,             //商品主图图片列表
    val title: String?,                  //有属性 Bpu标题
    val regionPicUrl: String?,           //有属性 Bpu产地图片
    val regionBrand: String?,            //有属性 Bpu产地产销和牌子商标简短介绍
    var price: Double?,                  //无属性 商品sku价格
    var inventory: Int?,                 //无属性 商品sku库存
    var picList: ArrayList<OfferPicData>?,         //寻货文案对应图片列表
    val specs: ObservableField<String>?,           //发品字段
    val expiration: ObservableField<String>?,      //发品字段
    val deliveryType: ObservableField<String>?,    //发品字段
    var isPublishOfferClickable: ObservableBoolean = ObservableBoolean(false), //发品按钮是否可点击
    var isAddSpecsSavable: ObservableBoolean = ObservableBoolean(false),       //规格添加按钮是否可点击
    var propList: ArrayList<PublishPropertyDTO>?,        //发品属性套
    var skuList: ArrayList<PublishSkuDTO>?,              //发品sku
    val isGlobalBuyer: Boolean,                          //是否是全球买手
    val isSyncGlobalBuyer: ObservableBoolean,            //是否是同步到全球买手
    val buyerRmdDesc: ObservableField<String>,           //发现全球买手需要的一段植入文案
    val buyerCountry: ObservableField<String>,           //买手提供商品的国家
    val buyerCity: ObservableField<String>               //买手提供商品所在的城市
) : Serializable {
    companion object {
        fun fromResponse(response: ItemPublishResponse?): OfferData {
            // True when the response is null or its `propList` is null or empty; every later
            // no-property branch depends on this flag.
            val isNoProp = response?.propList.isNullOrEmpty()
            val notNullString = NeedUtils.getString(R.string.not_null)
            // Price and quantity come from the response only in no-property mode; otherwise they
            // start at zero. For example, a null response gives isNoProp true and a price of 0.0.
            val defaultPrice = if (isNoProp) response?.price?.toDouble() ?: 0.0 else 0.0
            val defaultQuantity = if (isNoProp) response?.quantity?.toInt() ?: 0 else 0
            //sku列表
            val skuList = if (isNoProp) {
                // In no-property mode one SKU is built by hand, holding the default price and
                // quantity and a single property value named after the bpu tag name.
                arrayListOf<PublishSkuDTO>().apply {
                    add(PublishSkuDTO().apply {
                        skuPrice = defaultPrice
                        skuQuantity = defaultQuantity
                        propList = listOf(PublishPropertyValueDTO().apply {
                            name = response?.bpu?.tagInfo?.name
                        })
                    })
                }
            } else {
                // The new `ArrayList` copies the response's SKUs, so adding or removing entries
                // here leaves the response's list unchanged.
                ArrayList(response?.skuList ?: emptyList())
            }
            //属性列表
            val propList = ArrayList(response?.propList ?: emptyList())
            //宝贝主图信息
            val imgUrl = if (!response?.bpu?.pathList.isNullOrEmpty()) response?.bpu?.pathList?.get(0) else null
            val title = response?.bpu?.tagInfo?.name
            val regionPicUrl = response?.bpu?.tagInfo?.locationPic
            // Joins location and brand around " | ", then strips spaces and bars from the ends.
            // For example, "A" and "B" give "A | B", and both missing give " | ", then "|", then
            // an empty string.
            val regionBrand = "${response?.bpu?.tagInfo?.location ?: ""} | ${response?.bpu?.tagInfo?.brand ?: ""}".trim().trim(
                '|'
            )
            //寻货文案和图片
            val picList = ArrayList(response?.picList.orEmpty().map { OfferPicData.create(it) })
            //发品字段初始化显示
            val specs = if (isNoProp) {
                ObservableField(NeedUtils.getString(R.string.offer_rmb_sign, defaultPrice.toString()))
            } else if (skuList.isNotEmpty()) {
                ObservableField(NeedUtils.getString(R.string.offer_property_cnt, skuList.size.toString()))
            } else {
                ObservableField(notNullString)
            }
            val expiration = ObservableField(notNullString)
            val deliveryType = ObservableField(notNullString)
            //初始化是否可点击
            val isClickable = ObservableBoolean(false)
            val isSavable = ObservableBoolean(false)
            //初始化同步到买手开关状态
            val isSyncGlobalBuyerVisible = response?.isAllowSync ?: false
            // For example, sync allowed with a null itemId turns the switch on; sync allowed with
            // itemId 42 and isCurrentSync false leaves it off.
            val isSyncGlobalBuyerChecked =
                (if (response?.isAllowSync == true) {
                    //无itemId或当前已同步时开关默认打开
                    (response.itemId?.toLong() ?: 0L) == 0L || response.isCurrentSync == true
                } else {
                    false
                })
            val isSyncGlobalBuyer = ObservableBoolean(isSyncGlobalBuyerChecked)
            //买手推荐文案编辑
            val recommendText: String = response?.recommendReason.let {
                // Both a null and an empty reason fall back to the placeholder string; `it ?: ""`
                // only satisfies the non-null type.
                if (TextUtils.isEmpty(it)) {
                    NeedUtils.getString(R.string.not_null)
                } else {
                    it ?: ""
                }
            }
            val buyerRmdDesc = ObservableField(recommendText)
            val buyerCountry = ObservableField(response?.country ?: "")
            val buyerCity = ObservableField(response?.city ?: "")
            // Arguments are positional and several share a type, so reordering the constructor
            // parameters would silently swap values. `bpuImgList` gets the response's `pathList`
            // directly, not a copy.
            return OfferData(
                isNoProp,
                imgUrl,
                response?.bpu?.pathList,
                title,
                regionPicUrl,
                regionBrand,
                defaultPrice,
                defaultQuantity,
                picList,
                specs,
                expiration,
                deliveryType,
                isClickable,
                isSavable,
                propList,
                skuList,
                isSyncGlobalBuyerVisible,
                isSyncGlobalBuyer,
                buyerRmdDesc,
                buyerCountry,
                buyerCity
            )
        }
    }
}
