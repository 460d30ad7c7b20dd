/*
 * Hands the items checked at click time to the optional dialog listener, then closes the dialog;
 * with no listener it only closes.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View
import com.taobao.android.need.offerbpu.vm.OfferPicData
import kotlin.jvm.internal.Ref

internal class OfferPicsConfirmListener
(private val dialog: OfferPicsDialog,
 private val listener: OfferPicsDialog.DialogBtnClickListener?,
 private val itemsRef: Ref.ObjectRef<List<OfferPicData>>)
    : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onConfirmClick(itemsRef.element.filter { it.isChecked.get() })
        dialog.dismiss()
    }
}
