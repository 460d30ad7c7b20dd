/*
 * Opens the shared text editor for the buyer's recommendation reason, limited to 15 to 50
 * characters. Its result returns under REQ_CODE_BUYER_RMD_DESC.
 */
package com.taobao.android.need.offerbpu

import android.text.TextUtils
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.baseeditor.BaseEditorActivity

internal class RemarkClickListener(private val activity: OfferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When the stored text equals the not_null placeholder string, the editor opens empty, so
        // the placeholder isn't edited as content.
        BaseEditorActivity.start(
            activity,
            if (TextUtils.equals(activity.getBinding().getData().buyerRmdDesc.get(), NeedUtils.getString(R.string.not_null))) "" else
                activity.getBinding().getData().buyerRmdDesc.get(),
            15,
            50,
            "推荐理由",
            "请输入...",
            BaseEditorActivity.getDefaultLinesCount(),
            "推荐理由为必填。请简短描述现场时间地点以及利益点，15~50个字以内。 \n\n例如：圣诞临近，巴黎老佛爷百货全卖3折起。",
            OfferActivity.REQ_CODE_BUYER_RMD_DESC
        )
    }
}
