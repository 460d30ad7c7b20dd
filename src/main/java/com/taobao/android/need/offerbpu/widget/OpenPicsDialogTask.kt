/*
 * Opens OfferPicsDialog over the layout's current picture list. The dialog callback keeps this
 * task, so later dialog actions reach the layout through clickListener.
 */
package com.taobao.android.need.offerbpu.widget

internal class OpenPicsDialogTask(val clickListener: AddPicClickListener) : Runnable {

    override fun run() {
        val context = clickListener.view.context
        val selectedPicDataList = clickListener.layout.mOfferPicDataList
        val dialogCallback = PicsDialogCallback(this)
        val offerDialog = OfferPicsDialog(context, selectedPicDataList, dialogCallback)
        offerDialog.show()
    }
}
