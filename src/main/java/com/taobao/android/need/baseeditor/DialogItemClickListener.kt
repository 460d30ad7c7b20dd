/*
 * Routes the editor's discard-dialog choices: save submits through the length check, abandon
 * closes without a result, and any other item id is ignored.
 */
package com.taobao.android.need.baseeditor

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog

internal class DialogItemClickListener(private val activity: BaseEditorActivity) :
    NeedListDialog.ListItemClickListener {

    override fun onClick(itemId: Int) {

        when (itemId) {
            R.id.tv_save -> activity.submitResult()
            R.id.tv_abandon -> activity.finish()
        }
    }
}
