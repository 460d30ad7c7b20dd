/*
 * Reads stock and price from the dialog, takes their absolute values and hands them to the
 * optional callback before closing the dialog. When both come out as zero, a toast is shown
 * instead and the dialog stays open.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.view.View
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils

/**
 *
 * 为dialog的确认按钮设置的监听
 */

internal class InventoryPriceConfirmListener(private val dialog: OfferInventoryPriceDialog
                                                , private val listener: OfferInventoryPriceDialog.OnPositiveBtnClickListener?): View.OnClickListener {

    override fun onClick(v: View?) {
        var stockText: String? = dialog.inventoryEditText.text?.toString()
        var priceText: String? = dialog.priceEditText.text?.toString()
        var stock: Int = ParseUtils.parseInt(stockText)
        var price: Double = ParseUtils.parseDouble(priceText)
        // Negative entries count as positive, so a parsed stock of -5 is passed on as 5.
        stock = Math.abs(stock)
        price = Math.abs(price)
        if(stock == 0 && price == 0.0){
            NeedUtils.toast("库存和价格不能都不填写哦~")
        }else{
            listener?.onClick(stock, price)
            dialog.dismiss()
        }
    }

}
