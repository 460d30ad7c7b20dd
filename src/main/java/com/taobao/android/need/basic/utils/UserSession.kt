/*
 * Process-wide singleton holding the current user's profile. Fields are readable everywhere, but
 * apart from the public isLoggedIn they are written only by updateUser. userId starts from the
 * login SDK's id until updateUser replaces it.
 */
package com.taobao.android.need.basic.utils

import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.BaseUserDTO

object UserSession {

    var isLoggedIn: Boolean = false
    /**
     * Parsed when the object is first accessed.
     */
    var userId: Long = ParseUtils.parseLong(Login.getUserId())
        private set
    var userNick: String = ""
        private set
    var taobaoNick: String = ""
        private set
    var userIcon: String = ""
        private set
    var address: String = ""
        private set
    var desc: String = ""
        private set
    private var fansCnt: Int = 0
    private var followCnt: Int = 0
    var towerLevel: Int = MemberLevelImageView.defaultLevel()
        private set
    private var userType: Int = 0
    var seller: Boolean = false
        private set

    /**
     * Always sets isLoggedIn, even for a null dto. In that case every field falls back to empty,
     * zero, false or the default level. towerLevel comes from bigTowerDTO.level via toInt.
     */
    fun updateUser(dto: BaseUserDTO?) {
        isLoggedIn = true
        userId = dto?.userId ?: 0L
        userNick = dto?.userNick ?: ""
        taobaoNick = dto?.taobaoNick ?: ""
        userIcon = dto?.userIcon ?: ""
        address = dto?.address ?: ""
        desc = dto?.desc ?: ""
        fansCnt = dto?.fansCnt ?: 0
        followCnt = dto?.followCnt ?: 0
        towerLevel = dto?.bigTowerDTO?.level?.toInt() ?: MemberLevelImageView.defaultLevel()
        userType = dto?.userType ?: 0
        seller = dto?.isMaishou ?: false
    }
}
