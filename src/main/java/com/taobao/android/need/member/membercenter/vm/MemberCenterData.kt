/*
 * Holds the member center screen state and builds it from the RPC response. fromResponse reads the
 * user, level and privilege DTOs, tolerating any missing part, and derives the progress percentage
 * and the two experience texts.
 */
package com.taobao.android.need.member.membercenter.vm

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.RichTagView
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.need.acds.response.NeedMemberCenterResponse
import java.io.Serializable

/**
 * 会员中心数据
 */
data class MemberCenterData(
    /**
     * 头像
     */
    val avatar: String?,

    /**
     * 昵称
     */
    val nickname: String?,

    /**
     * 当前等级
     */
    val currLevel: Int,

    /**
     * 左等级区间
     */
    val leftLevel: Int?,

    /**
     * 右等级区间
     */
    val rightLevel: Int?,

    /**
     * 经验值进度 0~100
     */
    val progress: Int,

    /**
     * 当前经验值 文本
     */
    val currExp: String?,

    /**
     * 还需经验值 文本
     */
    val needExp: String?,

    /**
     * 用户小标签
     */
    val tagList: List<RichTagView.Tag>,

    /**
     * 特权列表
     */
    val privilegeList: List<MemberPrivilegeData>
) : Serializable {
    companion object {
        fun fromResponse(response: NeedMemberCenterResponse?): MemberCenterData {
            val baseUserDTO = response?.baseUserDTO
            val avatar = baseUserDTO?.userIcon
            val nickname = baseUserDTO?.userNick
            val bigTower = baseUserDTO?.bigTowerDTO
            // Falls back to MemberLevelImageView's default level when no level is present.
            val currLevel = bigTower?.level?.toInt() ?: MemberLevelImageView.defaultLevel()
            val leftLevel = bigTower?.leftLevel
            val rightLevel = bigTower?.rightLevel
            val level = bigTower?.level
            // At the top level, where level equals rightLevel, the bar is full; otherwise progress
            // is the share of the current level's score span already earned.
            val progress = if (level == bigTower?.rightLevel) {
                //已满级，进度条直接填满
                100
            } else {
                val nextLevelScore = bigTower?.nextLevelScore?.toLong() ?: 0L
                val currentLevelScore = bigTower?.currentLevelScore?.toLong() ?: 0L
                // A zero span would divide by zero, so progress is set to 0 in that case.
                if ((nextLevelScore - currentLevelScore) != 0L) {
                    val currentScore = bigTower?.currentScore?.toLong() ?: 0L
                    val levelStartScore = bigTower?.currentLevelScore?.toLong() ?: 0L
                    // The gain is multiplied by 100 before the integer division so the result is a
                    // percentage. With a level start of 100, a next level of 300 and a current
                    // score of 250, (150 * 100) / 200 gives 75; any fraction is truncated.
                    val gainedScore = (currentScore - levelStartScore) * 100
                    val levelEndScore = bigTower?.nextLevelScore?.toLong() ?: 0L
                    val levelBaseScore =
                        bigTower?.currentLevelScore?.toLong() ?: 0L
                    (gainedScore / (levelEndScore - levelBaseScore)).toInt()
                } else {
                    0
                }
            }
            // The experience text shows the raw current score, or 0 when it is missing.
            val totalScore = bigTower?.currentScore?.toLong() ?: 0L
            val currExp = "经验值$totalScore"
            val currentLevel = bigTower?.level
            val needExp = if (currentLevel == bigTower?.rightLevel) {
                //已满级，不显示升级所需经验值
                "恭喜！你已经满级了"
            } else {
                // Uses the application's resources because the companion has no Context; a missing
                // levelUpNeedScore is formatted as 0.
                NeedApplication.sApplication.resources
                    .getString(
                        R.string.upgrade_need_exp,
                        (
                            baseUserDTO?.bigTowerDTO
                                ?.levelUpNeedScore?.toLong() ?: 0L
                            ).toString()
                    )
            }
            val smallTowerList = baseUserDTO?.smallTowerList
            // Each small tower becomes a white tag; a missing list yields no tags.
            val tagList = smallTowerList?.map {
                RichTagView.Tag.convertToWhiteTag(it)
            } ?: emptyList<RichTagView.Tag>()
            val privilegeDTOs = response?.privilegeList
            // The flag passed to create is true for every privilege except the last, so three
            // privileges give true, true, false.
            val privilegeList = privilegeDTOs?.mapIndexed { index, privilegeDTO ->
                MemberPrivilegeData.create(
                    privilegeDTO,
                    index != privilegeDTOs.size - 1
                )
            } ?: emptyList<MemberPrivilegeData>()
            return MemberCenterData(
                avatar = avatar,
                nickname = nickname,
                rightLevel = rightLevel,
                leftLevel = leftLevel,
                currLevel = currLevel,
                progress = progress,
                currExp = currExp,
                needExp = needExp,
                tagList = tagList,
                privilegeList = privilegeList
            )
        }
    }
}
