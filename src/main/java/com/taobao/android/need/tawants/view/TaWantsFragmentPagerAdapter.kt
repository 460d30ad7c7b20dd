/*
 * Serves three list pages and keeps each fragment the pager instantiates, so getFragment can reach
 * a live page by its position.
 */
package com.taobao.android.need.tawants.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

/**
 * The three lists of the ta-wants tab; a page's position equals its timeline type.
 */
class TaWantsFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Set in instantiateItem because FragmentPagerAdapter may reuse a restored fragment without
     * calling getItem; the array size also fixes the page count.
     */
    private val fragments = arrayOfNulls<Fragment>(3)

    override fun getItem(position: Int): Fragment = when (position) {
        pageTypeHelp() -> ListHelpFragment.create()
        pageTypeRecommend() -> ListRmdFragment.create()
        else -> ListNoReplyFragment.create()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        fragments[position] = item as Fragment
        return item
    }

    override fun getCount() = fragments.size

    /**
     * Null for a page not yet instantiated or for a position outside 0..2.
     */
    fun getFragment(position: Int): Fragment? = fragments.getOrNull(position)

    companion object {
        fun pageTypeHelp() = 0
        fun pageTypeRecommend() = 1
        fun pageTypeNoReply() = 2
    }
}
