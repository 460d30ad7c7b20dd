/*
 * A user homepage header built on LinearLayout: it inflates a fixed layout, keeps references to
 * its child views, and fills them from a HomepageHeadInfo value. Callers usually build that value
 * with fromUserDto, pass it to setHeadInfo, and attach click callbacks through the
 * setOn...ClickListener methods. All child view references are assigned once in init, so they are
 * ready as soon as construction ends. Whether the QR code icon shows is fixed at construction from
 * a styled attribute.
 */
package com.taobao.android.need.homepage.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.AvatarHomepageView
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.need.acds.dto.BaseUserDTO
import java.io.Serializable
import kotlin.properties.Delegates

open class HomepageHeadView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Delegates.notNull lets these non-null properties start without a value; reading one before
     * init assigns it throws IllegalStateException.
     */
    var avatar: AvatarHomepageView by Delegates.notNull()
    var nickname: TextView by Delegates.notNull()
    var level: MemberLevelImageView by Delegates.notNull()
    var locationView: TextView by Delegates.notNull()
    var qrCodeView: ImageView by Delegates.notNull()
    var followingCnt: TextView by Delegates.notNull()
    var fansCnt: TextView by Delegates.notNull()
    var needCnt: TextView by Delegates.notNull()
    var rmdCnt: TextView by Delegates.notNull()
    var headerLayout: RelativeLayout by Delegates.notNull()
    var followingLayout: LinearLayout by Delegates.notNull()
    var fansLayout: LinearLayout by Delegates.notNull()
    var needLayout: LinearLayout by Delegates.notNull()
    var rmdLayout: LinearLayout by Delegates.notNull()

    var memberView: TextView by Delegates.notNull()

    init {
        // Inflation must come first: until the layout is attached, findViewById returns null and
        // the non-null casts below would throw.
        View.inflate(context, R.layout.widget_homepage_head, this)


        avatar = findViewById(R.id.imgv_avatar) as AvatarHomepageView
        nickname = findViewById(R.id.tv_nickname) as TextView
        level = findViewById(R.id.imgv_level) as MemberLevelImageView
        locationView = findViewById(R.id.tv_location) as TextView
        qrCodeView = findViewById(R.id.imgv_qrcode) as ImageView
        followingCnt = findViewById(R.id.tv_following_cnt) as TextView
        fansCnt = findViewById(R.id.tv_fans_cnt) as TextView
        needCnt = findViewById(R.id.tv_want_cnt) as TextView
        rmdCnt = findViewById(R.id.tv_rmd_cnt) as TextView
        headerLayout = findViewById(R.id.rl_header) as RelativeLayout
        followingLayout = findViewById(R.id.ll_following) as LinearLayout
        fansLayout = findViewById(R.id.ll_fans) as LinearLayout
        needLayout = findViewById(R.id.ll_want) as LinearLayout
        rmdLayout = findViewById(R.id.ll_rmd) as LinearLayout
        memberView = findViewById(R.id.tv_member) as TextView

        // Index 0 is the first attribute declared in the HomepageHeadView styleable; when it is
        // absent, the QR code stays hidden.
        val array: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.HomepageHeadView, defStyle, 0)
        val showQrCode: Boolean
        if (array != null) {
            showQrCode = array.getBoolean(0, false)
            // Recycling returns the TypedArray to the framework pool, so it must not be read after
            // this call.
            array.recycle()
        } else {
            showQrCode = false
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the neighbouring
        // views do not shift.
        qrCodeView.visibility = if (showQrCode) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A null info clears every text field, hides the location and shows the default level.
     */
    fun setHeadInfo(info: HomepageHeadInfo?) {
        avatar.setImageUrl(info?.avatar)

        nickname.text = info?.nick

        level.setLevel(info?.level ?: MemberLevelImageView.defaultLevel())

        locationView.text = info?.location
        // For example, a location of "" (which fromUserDto produces for a blank address) gives
        // GONE, while "Hangzhou" gives VISIBLE.
        locationView.visibility = if (TextUtils.isEmpty(info?.location)) View.GONE else View.VISIBLE

        followingCnt.text = info?.followingCnt
        fansCnt.text = info?.fansCnt
        needCnt.text = info?.needCnt
        rmdCnt.text = info?.rmdCnt
    }

    /**
     * Each setter wraps the lambda in a View.OnClickListener that ignores the clicked view, and
     * calling a setter again replaces the earlier listener.
     */
    fun setOnAvatarClickListener(onClick: () -> Unit) {
        avatar.setOnClickListener { onClick() }
    }

    fun setOnHeaderClickListener(onClick: () -> Unit) {
        headerLayout.setOnClickListener { onClick() }
    }

    fun setOnQrCodeClickListener(onClick: () -> Unit) {
        qrCodeView.setOnClickListener { onClick() }
    }

    fun setOnFollowingClickListener(onClick: () -> Unit) {
        followingLayout.setOnClickListener { onClick() }
    }

    fun setOnFansClickListener(onClick: () -> Unit) {
        fansLayout.setOnClickListener { onClick() }
    }

    fun setOnNeedClickListener(onClick: () -> Unit) {
        needLayout.setOnClickListener { onClick() }
    }

    fun setOnRmdClickListener(onClick: () -> Unit) {
        rmdLayout.setOnClickListener { onClick() }
    }

    fun setOnMemberClickListener(onClick: () -> Unit) {
        memberView.setOnClickListener { onClick() }
    }

    /**
     * The counts are held as strings and shown exactly as given. postCnt is carried here but
     * setHeadInfo does not display it.
     */
    data class HomepageHeadInfo(
            val avatar: String?,
            val nick: String?,
            val level: Int?,
            val location: String?,
            val followingCnt: String?,
            val fansCnt: String?,
            val rmdCnt: String?,
            val postCnt: String?,
            val needCnt: String?) : Serializable {
        companion object {
            /**
             * Source fields map to different names: replyCount goes to rmdCnt, needCnt to postCnt,
             * and totalNeedCnt to needCnt. A null dto still gives a value: location "", level from
             * defaultLevel, and every other field null. Numbers become plain strings, so a
             * followCnt of 12 becomes "12".
             */
            fun fromUserDto(dto: BaseUserDTO?): HomepageHeadInfo {
                return HomepageHeadInfo(
                        dto?.userIcon,
                        dto?.userNick,
                        dto?.bigTowerDTO?.level ?: MemberLevelImageView.defaultLevel(),
                        if (dto?.address.isNullOrBlank()) "" else dto?.address,
                        dto?.followCnt?.toString(),
                        dto?.fansCnt?.toString(),
                        dto?.replyCount?.toString(),
                        dto?.needCnt?.toString(),
                        dto?.totalNeedCnt?.toString()
                )
            }
        }
    }

    companion object

}
