/*
 * On a long press it hides the keyboard; outside batch mode it vibrates for 100 ms, shows a delete
 * confirmation dialog whose OK button DeleteConfirmListener handles, and returns true.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData

/**
 * 非批量模式下长按sku条目时，震动并弹出删除确认框
 */
class SkuLongClickHandler(val view: SkuTRecyclerView, private val enabled: Boolean) : SkuListAdapter.OnSkuItemLongClickListener {
    override fun onLongClick(data: ItemBatchSkuData): Boolean {
        // Casts the view's context to Activity, so the view must sit in an Activity.
        KeyboardUtils.hideSoftInput(view.context as Activity)
        if (!data.isBatching.get()) {
            val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            val yesOrNoDialog = NeedYesOrNoDialog(view.context, NeedUtils.getString(R.string.offer_delete_confirm_sku), NeedUtils.getString(R.string.ok), NeedUtils.getString(R.string.cancel), DeleteConfirmListener(this, data))
            yesOrNoDialog.show()
        } else {
            // In batch mode the press is left unconsumed.
            return false
        }
        return true
    }
}
