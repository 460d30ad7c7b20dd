/*
 * Builds one row per privilege: setDataList inflates a data-bound item for each
 * MemberPrivilegeData, sizes it to full width, attaches a PrivilegeClickListener when the row has
 * a jump URL, and appends it to this layout in list order.
 */
package com.taobao.android.need.member.membercenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.databinding.ItemMemberCenterPrivilegeBinding
import com.taobao.android.need.member.membercenter.vm.MemberPrivilegeData

class MemberPrivilegesLayout @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    fun setDataList(dataList: List<MemberPrivilegeData>?) {
        // A null or empty list clears the rows from the previous list and returns.
        if (dataList.isNullOrEmpty()) {
           removeAllViews()
           return
        }
        // Rows are rebuilt from scratch on every call, so earlier rows and their listeners are
        // dropped before the new ones are added.
        removeAllViews()
        for (data in dataList) {
            // The item is inflated with the application context and no parent, so its layout
            // params are set by hand below.
            val binding = ItemMemberCenterPrivilegeBinding.inflate(LayoutInflater
                .from(NeedApplication.sApplication))
            binding.privilege = data
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = params
            val jumpUrl = data.jumpUrl
            // A null, empty or whitespace-only URL leaves the row without a click listener.
            if (jumpUrl?.isNotBlank() == true) {
                val listener = PrivilegeClickListener(jumpUrl, binding, data, this)
                binding.root.setOnClickListener(listener)
            }
            addView(binding.root)
        }
    }
}
