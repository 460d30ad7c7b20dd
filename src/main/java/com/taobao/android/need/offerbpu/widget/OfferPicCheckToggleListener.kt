/*
 * Toggles one picture's checked state in the pics dialog, caps how many can be checked, and shows
 * the dialog's confirm view only while at least one item is checked.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.OfferDlgPicBinding
import com.taobao.android.need.offerbpu.vm.OfferPicData
import kotlin.jvm.internal.Ref

internal class OfferPicCheckToggleListener
(private val binding: OfferDlgPicBinding,
 private val dialog: OfferPicsDialog,
 private val itemsRef: Ref.ObjectRef<List<OfferPicData>>,
 private val selectedList: List<OfferPicData>)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // Only checking is capped; unchecking always goes through. The cap is maxPics minus the
        // pictures already in the layout: if maxPics were 9 with 3 added, a new check is refused
        // once 6 are checked.
        if (!binding.picData.isChecked.get()) {
            // itemsRef.element is read on each click, so whatever list it holds at that moment is
            // counted.
            if (itemsRef.element.filter { it.isChecked.get() }.size >=
                    OfferPicsDialog.maxPics - selectedList.size) {
                NeedUtils.toast(NeedUtils.getString(R.string.pics_max_cnt_tips))
                return
            }
        }
        binding.picData.isChecked.set(!binding.picData.isChecked.get())
        dialog.confirmView.visibility =
                if (itemsRef.element.filter { it.isChecked.get() }.size > 0)
                    View.VISIBLE
                else
                    View.GONE
    }
}
