/*
 * Hosts a tabbed offer screen whose three tabs depend on the view mode in the launching intent.
 * start stores the mode under the companion key, and onCreate reads it back, picks the title and
 * fragments, and gives them to OfferPagerAdapter. The adapter feeds the view pager, and the tab
 * layout mirrors the pager, taking each tab title from fragments that implement ATabFragmentView.
 */
package com.taobao.android.need.offerlist

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.OfferListActivityBinding
import com.taobao.android.need.offerlist.view.ATabFragmentView
import com.taobao.android.need.offerlist.view.BrandDiscoverFragment
import com.taobao.android.need.offerlist.view.ExpiredOfferFragment
import com.taobao.android.need.offerlist.view.FinishOfferFragment
import com.taobao.android.need.offerlist.view.StoreMatchingFragment
import com.taobao.android.need.offerlist.view.UnableOfferFragment
import com.taobao.android.need.offerlist.view.WaitOfferFragment
import kotlin.properties.Delegates

class OfferListActivity : BaseActivity() {

    /**
     * Assigned from the data binding in onCreate; as with any Delegates.notNull property, reading
     * it before then throws.
     */
    var mBinding: OfferListActivityBinding by Delegates.notNull()

    companion object {
        // Mode 0 selects the wait, brand discover and store matching tabs; mode 1 selects the
        // finished, expired and unable tabs.
        const val MODE_I_WANT_TO_OFFER = 0
        const val MODE_MY_OFFER_MANAGE = 1

        private val normalTabColor = 0xFF999999.toInt()
        private val selectedTabColor = 0xFF6C59E3.toInt()

        private val viewModeKey = "key_view_mode"

        // onCreate reads the mode back under viewModeKey and uses MODE_I_WANT_TO_OFFER when the
        // extra is absent.
        fun start(context: Context,viewMode: Int) {
            val intent = Intent(context, OfferListActivity::class.java)
            intent.putExtra(viewModeKey,viewMode)
            context.startActivity(intent)
        }
    }


    /**
     * Serves a fixed fragment list in its given order; a position must be in 0 until the list
     * size.
     */
    class OfferPagerAdapter(fm: FragmentManager?,
                            tabs: List<Fragment>) : FragmentPagerAdapter(fm) {

        private val fragments: List<Fragment> = tabs

        override fun getItem(position: Int): Fragment {

            return fragments[position]
        }

        override fun getCount(): Int {

            return fragments.size
        }

        /**
         * A fragment that is not an ATabFragmentView gets a null tab title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val fragment = fragments[position]
            return if (fragment is ATabFragmentView) {
                fragment.provideTabTitle()
            } else {
                null
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_offer_list)
        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener(ToolbarBackListener(this))
        // A mode matching neither constant adds no fragments, so the pager has zero pages.
        var viewMode:Int = intent.extras.getInt(viewModeKey, MODE_I_WANT_TO_OFFER)
        val fragments = ArrayList<Fragment>()
        if(viewMode == MODE_I_WANT_TO_OFFER){
            setTitle(NeedUtils.getString(R.string.title_offer))

            fragments.add(WaitOfferFragment.newInstance())
            fragments.add(BrandDiscoverFragment.newInstance())
            fragments.add(StoreMatchingFragment.newInstance())
        }else  if (viewMode == MODE_MY_OFFER_MANAGE){
            setTitle(NeedUtils.getString(R.string.title_offer_manage))
            fragments.add(FinishOfferFragment.newInstance())
            fragments.add(ExpiredOfferFragment.newInstance())
            fragments.add(UnableOfferFragment.newInstance())
        }

        // Any mode other than MODE_I_WANT_TO_OFFER gets the manage title here.
        setTitle(if (viewMode == MODE_I_WANT_TO_OFFER) NeedUtils.getString(R.string.title_offer) else NeedUtils.getString(R.string.title_offer_manage))


        val adapter = OfferPagerAdapter(supportFragmentManager, fragments)
        mBinding.viewPager.setAdapter(adapter)
                // The limit equals the page count, so with 3 tabs all 3 fragments stay attached
                // while swiping.
                mBinding.viewPager.setOffscreenPageLimit(fragments.size)

        val tabLayout = mBinding.tabLayout
        tabLayout.setTabTextColors(OfferListActivity.normalTabColor,
                OfferListActivity.selectedTabColor)
        // This runs after the adapter is set, so the tab layout builds its tabs from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(mBinding.viewPager)
    }

    override fun selfPageName(): String {
        return ""
    }

    override fun selfSpm(): String {
        return ""
    }

}
