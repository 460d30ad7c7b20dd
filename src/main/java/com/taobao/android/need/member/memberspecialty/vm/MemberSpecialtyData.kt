/*
 * Builds a serializable snapshot of a member's level, upgrade text, styled current experience and
 * specialty list from a member-center response, using defaults where fields are missing. The
 * companion's fromResponse reads the application's resources, so the application object must
 * already be set up, and it reorders the response's small-tower list in place.
 */
package com.taobao.android.need.member.memberspecialty.vm

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.need.acds.dto.SmallTowerDTO
import com.taobao.need.acds.response.NeedMemberCenterResponse
import java.io.Serializable

data class MemberSpecialtyData(val currLevel: Int?, val needExp: String?,
                               val isNeedExpVisible: Boolean, val currExp: CharSequence?,
                               val specialtyList: List<SmallTowerDTO>) : Serializable {

    companion object {
        fun fromResponse(response: NeedMemberCenterResponse?, userId: Long?): MemberSpecialtyData {
            val currLevel = response?.baseUserDTO?.bigTowerDTO?.level ?: MemberLevelImageView.defaultLevel()
            val needExp = NeedApplication.sApplication.resources.getString(R.string.upgrade_need_exp,
                    response?.baseUserDTO?.bigTowerDTO?.levelUpNeedScore?.toLong()?.toString())
            // Visible when no userId is given or it matches the logged-in session user.
            val isVisible = userId == null || userId == UserSession.userId
            val currExp = SpannableString(NeedApplication.sApplication.resources.getString(R.string.current_exp,
                    response?.baseUserDTO?.bigTowerDTO?.currentLevelScore?.toLong()?.toString()))
            // Enlarges as many leading characters as the score's digits, e.g. score 1234 enlarges
            // the first four; with no score the span is empty.
            currExp.setSpan(RelativeSizeSpan(1.7f), 0, (response?.baseUserDTO?.bigTowerDTO?.currentLevelScore?.toLong()?.toString()?.length
                    ?: 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colors the last four characters of the formatted text.
            currExp.setSpan(ForegroundColorSpan(Color.parseColor("#e6e1ff")), currExp.length - 4, currExp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val listSize = response?.baseUserDTO?.smallTowerList?.size ?: 0
            // With two or more entries the first two rotate to the end, e.g. [A,B,C] becomes
            // [A,B,C,A,B], then [C,A,B]; zero or one entry yields an empty list.
            val list: List<SmallTowerDTO> = if (listSize > 1) {
                //把前两项移到列表末尾
                response?.baseUserDTO?.smallTowerList?.add(response.baseUserDTO?.smallTowerList?.get(0))
                response?.baseUserDTO?.smallTowerList?.add(response.baseUserDTO?.smallTowerList?.get(1))
                // Both removals use index 0 because the list shifts after the first one; the adds
                // come first so get(0) and get(1) still read the original items.
                response?.baseUserDTO?.smallTowerList?.removeAt(0)
                response?.baseUserDTO?.smallTowerList?.removeAt(0)
                response?.baseUserDTO?.smallTowerList ?: emptyList<SmallTowerDTO>()
            } else {
                emptyList<SmallTowerDTO>()
            }
            return MemberSpecialtyData(currLevel, needExp, isVisible, currExp, list)
        }

    }
}
