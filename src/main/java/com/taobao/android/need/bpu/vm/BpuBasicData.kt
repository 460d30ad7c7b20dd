/*
 * Turns a possibly null product detail response into the observable fields that a product card
 * binds to. The companion's create method is the only builder shown. It checks the response flags
 * in a fixed order: activity first, then whether the login user is a seller, then whether the item
 * is in stock. Each path sets the price text and colour, the action label and colour, the cancel
 * flag and an ActionType. Because the fields are observable, a bound view can be updated after
 * creation without rebuilding the object.
 */
package com.taobao.android.need.bpu.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils.getColor
import com.taobao.android.need.basic.utils.NeedUtils.getString
import com.taobao.need.acds.answer.response.BpuDetailResponse
import java.io.Serializable

/**
 * @brief 宝贝卡片信息
 */
data class BpuBasicData(
    val pics: List<String>?,
    val priceText: ObservableField<CharSequence>,
    val priceColor: ObservableInt,
    val cancelOffer:ObservableBoolean,
    val actionText: ObservableField<String>,
    val actionColor: ObservableInt,
    var actionType: ActionType,
    val exclusive: Boolean,
    val rawPrice: SpannableString?
) : Serializable {
    companion object {
        /**
         * Every branch assigns each non-null local exactly once, which the vals need. A null
         * response fails the activity, seller, has-item and relation checks, so it ends on the
         * no-price text with a BEG action.
         */
        fun create(response: BpuDetailResponse?): BpuBasicData {
            val objPrice: ObservableField<CharSequence>
            val objPriceColor: ObservableInt
            val objActionText: ObservableField<String>
            val objActionTextColor: ObservableInt
            var actionType: ActionType
            val objCancelFlag :ObservableBoolean
            // Only the activity branch sets this, so every other card has a null original price.
            var rawPrice :SpannableString? = null



            // Activity takes priority: the seller and has-item flags are not read when isActivity
            // is true.
            if(response != null && response.isActivity) {


                actionType = ActionType.BUY

                var price: SpannableString = SpannableString("￥" + response.bpu?.tagInfo?.price)
                // Only index 0 to 1 is shrunk to 70%, so the currency sign is smaller than the
                // digits.
                price.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                objPrice = ObservableField(price)
                objPriceColor = ObservableInt(getColor(R.color.need_color_yellow))
                objActionText = ObservableField(getString(R.string.buy_now))
                objActionTextColor = ObservableInt(getColor(R.color.need_color_yellow))
                objCancelFlag = ObservableBoolean(false)
                rawPrice = SpannableString("原价:￥${response.bpu?.tagInfo?.originPrice}")
                // The strikethrough covers the whole string, including the label before the
                // currency sign.
                rawPrice.setSpan(StrikethroughSpan(), 0, rawPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            }
            else {

                // A missing response or login user counts as not a seller, because of the elvis
                // default.
                if (response?.loginUser?.isMaishou ?:false) {

                    if(response?.loginUser?.isHasRelate ?:false) {

                        objPrice = ObservableField(getString(R.string.has_item))
                        objActionText = ObservableField(getString(R.string.view_offer))
                        objActionTextColor = ObservableInt(getColor(R.color.colorPrimary))

                        actionType = ActionType.VIEW

                    } else {
                        objPrice = ObservableField(getString(R.string.no_item))
                        objActionText = ObservableField(getString(R.string.give_offer))
                        objActionTextColor = ObservableInt(getColor(R.color.need_color_pink))
                        actionType = ActionType.GIVE
                    }
                    // The flag copies isHasRelate, so within the seller path it is true only for
                    // the VIEW case.
                    objCancelFlag = ObservableBoolean(response?.loginUser?.isHasRelate ?:false)
                    objPriceColor = ObservableInt(getColor(R.color.need_color_gray_88))

                } else {
                    // Reached by non-seller users, including when the response is null.
                    if(response != null && response.isHasItem) {

                        var priceStr = response.bpu?.tagInfo?.price
                        // A blank or null price leaves an empty price text, but the yellow colour
                        // and buy label are still set below.
                        if(priceStr.isNullOrBlank()) {

                            objPrice = ObservableField("")
                        } else {
                            var price: SpannableString = SpannableString("￥ ${priceStr}"+" 起")
                            price.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // For example, price "99" gives "￥ 99 起", which has length 6. The
                            // spans cover 0..1 and 5..6, shrinking the sign and the last
                            // character.
                            price.setSpan(RelativeSizeSpan(0.7f), price.length-1, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            objPrice = ObservableField(price)
                        }

                        objPriceColor = ObservableInt(getColor(R.color.need_color_yellow))
                        objActionText = ObservableField(getString(R.string.buy_now))
                        objActionTextColor = ObservableInt(getColor(R.color.need_color_yellow))

                        actionType = ActionType.VIEW
                    } else {
                        objPrice = ObservableField(getString(R.string.no_price))
                        objPriceColor = ObservableInt(getColor(R.color.need_color_gray_88))

                        // With no item, a user who already has a relation gets a greyed DISABLE
                        // action. Everyone else gets BEG.
                        if (response?.loginUser?.isHasRelate ?:false) {

                            objActionText = ObservableField(getString(R.string.has_beg_offer))
                            objActionTextColor = ObservableInt(getColor(R.color.need_color_gray_aa))

                            actionType = ActionType.DISABLE
                        } else {
                            objActionText = ObservableField(getString(R.string.beg_offer))
                            objActionTextColor = ObservableInt(getColor(R.color.colorPrimary))
                            actionType = ActionType.BEG

                        }
                    }
                    objCancelFlag = ObservableBoolean(false)
                }
            }


            // pics may be null when the response or its bpu is missing, and exclusive is true only
            // on the activity path.
            return BpuBasicData(
                pics = response?.bpu?.pathList,
                priceText = objPrice,
                priceColor = objPriceColor,
                actionText = objActionText,
                actionColor = objActionTextColor,
                actionType = actionType,
                cancelOffer = objCancelFlag,
                exclusive = response?.isActivity?:false,
                rawPrice = rawPrice
            )
        }
    }
}
