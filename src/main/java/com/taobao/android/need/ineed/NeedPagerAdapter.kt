/*
 * Supplies the pages of the wants screen: two when the given user id is the signed-in user's and
 * one otherwise. That count is fixed when the adapter is built. Page 0 is a UserNeedFragment
 * created with true, and any later page uses false.
 */
package com.taobao.android.need.ineed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.homepage.ui.UserNeedFragment

class NeedPagerAdapter(fm: FragmentManager?, private val userId: Long) : FragmentPagerAdapter(fm) {

    companion object {
        private val ownTabCount = 2    //我的想要时固定tab
        private val otherTabCount = 1  //别人的想要时固定tab

        fun getOwnTabCount(): Int {
            return ownTabCount
        }

        fun getOtherTabCount(): Int {
            return otherTabCount
        }
    }

    /**
     * Evaluated once at construction, so a later change to UserSession.userId does not change the
     * count: the own id gives 2 and any other id gives 1.
     */
    private val pageCount = if (userId == UserSession.userId) getOwnTabCount() else getOtherTabCount()//判断如果是本人的pagercount设置为2否则为1

    override fun getItem(position: Int): Fragment? {
        val mPage: Fragment
        when (position) {
            0 -> mPage = UserNeedFragment.instance(userId, true)
            else -> mPage = UserNeedFragment.instance(userId, false)
        }

        return mPage
    }

    override fun getCount(): Int {
        return pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position) as Fragment
    }

    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }
}
