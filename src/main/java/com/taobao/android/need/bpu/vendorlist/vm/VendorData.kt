/*
 * Builds one Serializable row model from an ItemDTO, with formatted price text and a shipping
 * description; with a null dto, every field except the price text is null.
 */
package com.taobao.android.need.bpu.vendorlist.vm

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

import com.taobao.need.acds.dto.ItemDTO

import java.io.Serializable

data class VendorData(val avatar: String?,
                      val name: String?,
                      val logo: String?,
                      val desc: String?,
                      val price: CharSequence?,
                      val clickUrl: String?) : Serializable {
    companion object {
        fun fromItem(dto: ItemDTO?): VendorData {
            val sb = StringBuilder("￥ ")
            sb.append(dto?.price).append(" 起")
            val str = SpannableString(sb)
            // Only the first character, the currency sign, is shrunk to 70% size.
            str.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            var desc: String? = if (dto?.isPostFree == true) "免运费" else {
                StringBuilder().append(dto?.shopInfo?.postTime ?: "").toString()
            }
            // An item that is not post-free and has a missing or blank postTime ends up with a
            // null desc rather than an empty string.
            desc = if (desc.isNullOrBlank()) null else desc
            return VendorData(dto?.imgUrl, dto?.shopInfo?.shopName, dto?.shopInfo?.shopLogo, desc,
                    str, dto?.taokeUrl)
        }
    }
}
