/*
 * Vertical list of member mission rows, rebuilt from scratch on each setDataList call. Each
 * MemberMissionData gets its own inflated binding, full-width layout params and up to two click
 * listeners, which route the row's jumpUrl and the button's btnUrl.
 */
package com.taobao.android.need.member.memberright.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.databinding.ItemMemberRightMissionBinding
import com.taobao.android.need.member.memberright.vm.MemberMissionData

/**
 * 会员任务
 */
class MemberMissionsLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Rebuilds the rows from the list. A null or empty list clears the rows already shown and
     * returns.
     */
    fun setDataList(dataList: List<MemberMissionData>?) {
        if (!dataList.isNullOrEmpty()) {
            removeAllViews()
        } else {
            removeAllViews()
            return
        }

        // The cast holds here because the null and empty case returned above.
        for (data in dataList as List<MemberMissionData>) {
            // Inflating without a parent leaves the root with no layout params, so they are set
            // below before addView.
            val binding = ItemMemberRightMissionBinding.inflate(LayoutInflater.from(NeedApplication.sApplication))
            binding.mission = data

            val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = params

            // The row and button listeners are set independently. A blank or null URL leaves that
            // target with no listener, so a row with only jumpUrl is clickable but its button does
            // nothing.
            if (!data.jumpUrl.isNullOrBlank())
                binding.root.setOnClickListener(JumpUrlClickListener(data.jumpUrl!!, binding, this))
            if (!data.btnUrl.isNullOrBlank())
                binding.buttonText.setOnClickListener(ButtonUrlClickListener(data.btnUrl!!, binding, this))

            addView(binding.root)
        }
    }
}
