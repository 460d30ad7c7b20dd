/*
 * Reads the dialog's text field on click and passes the text to the optional callback. The dialog
 * closes only when that callback returns true, so a null callback or a false result leaves it
 * open.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.view.View

/**
 *
 * 为dialog的add按钮添加的监听
 */

internal class AddPropertyDialogConfirmListener(private val dialog: OfferAddPropertyDialog
                                                , private val listener: OfferAddPropertyDialog.OnPositiveBtnClickListener?): View.OnClickListener {

    override fun onClick(v: View?) {
        if(listener?.onClick(dialog.functionalityEditText.text.toString()) == true){
            dialog.dismiss()
        }
    }

}
