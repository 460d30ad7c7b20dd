/*
 * Shows one user's wants in a ViewPager. The user id and an optional nickname arrive as query
 * parameters on the intent URI, written by startWithUser. onCreate binds the layout, builds the
 * toolbar title from the nickname and hands the id to NeedPagerAdapter. The tab strip is shown and
 * linked to the pager only when that id equals UserSession.userId, the same test the adapter uses
 * to choose two pages.
 */
package com.taobao.android.need.ineed

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.databinding.INeedBinding
import kotlin.properties.Delegates

class INeedActivity : BaseActivity() {

    companion object {
        private val normalTabColor = 0xFF999999.toInt()
        private val selectedTabColor = 0xFF6C59E3.toInt()

        fun getNormalTabColor(): Int {
            return normalTabColor
        }

        fun getSelectedTabColor(): Int {
            return selectedTabColor
        }

        fun startWithUser(context: Context, userId: Long, userName: String?){
            val uriBuilder = AbsActivity
                    .appendParam(Uri.Builder(), "userId", userId)
            // The nickname goes on the same builder after userId, so both parameters end up on one
            // URI; onCreate treats an empty nickname as absent.
            val uri = AbsActivity.appendParam(uriBuilder, "nickname", userName).build()

            start(context, uri)
        }

        fun start(context: Context, uri: Uri) {
            context.startActivity(Intent(context, INeedActivity::class.java).apply { data = uri })
        }
    }

    var mBinding: INeedBinding by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_i_need)
        //region toolbar
        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))//设置返回按钮事件
        // With no nickname the title is the i_need string; otherwise it is the nickname followed
        // by 的想要, so "abc" becomes "abc的想要".
        title = if (TextUtils.isEmpty(getStringParam("nickname")))
                NeedUtils.getString(R.string.i_need)
        else getStringParam("nickname")+"的想要"
        //endregion

        val pagerAdapter: PagerAdapter = NeedPagerAdapter(supportFragmentManager, getLongParam("userId"))
        mBinding.viewPager.adapter = pagerAdapter

        val tableLayout = mBinding.tabLayout
        // NeedPagerAdapter makes the same comparison when it is built, so a visible tab bar goes
        // with its two-page case and a hidden one with a single page.
        val isOwnNeed = getLongParam("userId") == UserSession.userId//判断是否是本人的想要
        tableLayout.visibility = if (isOwnNeed) View.VISIBLE else View.GONE
        if (isOwnNeed) {
            tableLayout.setTabTextColors(getNormalTabColor(), getSelectedTabColor())
            // setupWithViewPager rebuilds the tabs from the adapter, which supplies no page
            // titles, so the texts must be set after this call. The count checks skip a missing
            // tab instead of renaming it.
            tableLayout.setupWithViewPager(mBinding.viewPager)
            if (tableLayout.tabCount > 0){
                tableLayout.getTabAt(0)?.setText("我关注的")
            }
            if (tableLayout.tabCount > 1){
                tableLayout.getTabAt(1)?.setText("我发布的")
            }
        }
    }

    override fun selfPageName(): String {
        return "Page_Wodewodexiangyaowofabude"
    }

    override fun selfSpm(): String {
        return "a312c.8101407.0.0"
    }

}
