/*
 * Shows a screen whose categories become pager tabs, in one of two modes picked by an intent
 * extra. onCreate builds a BrandCatPresenterImpl for the mode, binds the layout and calls
 * loadData, which shows a progress dialog and starts the category fetch. The outcome arrives in
 * showResult or showError, which each dismiss the dialog. A non-empty category list becomes one
 * BrandBpuListFragment per category, each with its own biz from createBiz, while an empty or
 * failed fetch shows the error view.
 */
package com.taobao.android.need.brandbpulist

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.brandbpulist.biz.AbsBrandBpuListBizMtop
import com.taobao.android.need.brandbpulist.biz.BrandBpuQueryBiz
import com.taobao.android.need.brandbpulist.biz.OperateBpuListBiz
import com.taobao.android.need.brandbpulist.view.BrandBpuListFragment
import com.taobao.android.need.brandbpulist.vm.BrandCatResponse
import com.taobao.android.need.databinding.BrandListActivityBinding
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import kotlin.properties.Delegates

class BrandBpuListActivity : BaseActivity(), BrandCatContract.BrandCatView {

    companion object {

        /**
         * Intent extra key for the mode; onCreate reads it with a default of 0, which falls into
         * the non-brand branch.
         */
        private const val VIEW_MODE_EXTRA = "view_mode"

        /**
         * Only MODE_BRAND_LIST is ever tested, so this value and any other take the operate branch
         * in onCreate and createBiz.
         */
        const val MODE_RECOMMEND_PRODUCT_LIST = 1
        const val MODE_BRAND_LIST = 2

        /**
         * Color ints handed to setTabTextColors in showResult for unselected and selected tabs.
         */
        private const val TAB_SELECTED_COLOR = -9676317
        private const val TAB_NORMAL_COLOR = -6710887

        fun start(context: Context, mode: Int, uri: Uri) {
            val starter = Intent(context, BrandBpuListActivity::class.java)
            starter.putExtra(VIEW_MODE_EXTRA, mode)
            starter.data = uri
            context.startActivity(starter)
        }

        /**
         * Puts brandId and brandName into the data URI, where onCreate reads them back with
         * getLongParam and getStringParam under the same keys.
         */
        fun startByBrand(
                context: Context, mode: Int,
                brandId: Long?,
                brandName: String?) {
            val builder = with(AbsActivity) {
                Uri.Builder()
                        .appendParam("brandId", brandId)
                        .appendParam("brandName", brandName)
            }
            start(context, mode, builder.build())
        }

    }

    private var mViewMode by Delegates.notNull<Int>()

    /**
     * Stays null outside brand mode; createBiz then turns it into 0L.
     */
    private var brandId: Long? = null

    private var mBinding by Delegates.notNull<BrandListActivityBinding>()

    private var mPresenter: BrandCatContract.BrandCatPresenter by Delegates.notNull()

    /**
     * Built on first use; it is cancelable and has no cancel listener, so dismissing it does not
     * stop the fetch.
     */
    private val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(this@BrandBpuListActivity).apply {
            setCancelable(true)
            setMessage(resources.getString(R.string.loading))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mode must be known before the presenter is built, since it picks both the query name
        // and whether brandId is passed.
        mViewMode = intent.extras.getInt(VIEW_MODE_EXTRA, 0)
        if (mViewMode == MODE_BRAND_LIST) {
            brandId = getLongParam("brandId")
            mPresenter = BrandCatPresenterImpl(
                    "brand_cat_list_query", brandId,
                    this)
        } else {
            mPresenter = BrandCatPresenterImpl(
                    "operate_cat_list_query",
                    null,
                    this)
        }
        mBinding = DataBindingUtil.setContentView<BrandListActivityBinding>(this,
                R.layout.activity_brand_list)

        setSupportActionBar(mBinding.toolbar)


        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))

        mBinding.errorButtonText.setOnClickListener(RefreshClickListener(this))

        // A missing brandName gives an empty title rather than the text "null".
        val title = getStringParam("brandName")
        this.title = title ?: ""
        loadData()
    }

    /**
     * Null ids become 0L; brand mode passes both ids, other modes only the category.
     */
    private fun createBiz(catId: Long?, brandId: Long?): AbsBrandBpuListBizMtop {
        return if (mViewMode == MODE_BRAND_LIST) {
            BrandBpuQueryBiz(
                    catId ?: 0L,
                    brandId ?: 0L)
        } else {
            OperateBpuListBiz(catId ?: 0L)
        }
    }

    /**
     * Dismisses a showing dialog before the window goes away, then has the presenter cancel the
     * loader.
     */
    override fun onDestroy() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
        mPresenter.clear()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // State is deliberately not saved.
    }

    /**
     * Also the retry path from the error button; each call runs the same loader again.
     */
    fun loadData() {
        mProgressDialog.show()
        mPresenter.fetch()
    }

    /**
     * A null result, null data or a list holding only null entries all count as empty.
     */
    override fun showResult(result: BrandCatResponse?) {
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()

        val brandCatDTO = result?.data?.response
        val catList = brandCatDTO?.catList?.filterNotNull()
        if (catList?.isNotEmpty() == true) {
            mBinding.errorView.visibility = View.GONE
            mBinding.viewPager.visibility = View.VISIBLE
            mBinding.tabLayout.visibility = View.VISIBLE

            // Each category gets its own fragment and biz; for example, categories with ids 5 and
            // 7 in brand mode give BrandBpuQueryBiz(5, brandId) and BrandBpuQueryBiz(7, brandId).
            val tabs = arrayListOf<BrandBpuListFragment>()
            catList.forEach {
                tabs.add(BrandBpuListFragment.newInstance(it.catName,
                        createBiz(
                                it.catId,
                                brandId)))
            }
            // A new adapter replaces any earlier one, so a reload rebuilds all tabs.
            mBinding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, tabs)

            val tabLayout = mBinding.tabLayout
            tabLayout.setTabTextColors(TAB_NORMAL_COLOR,
                    TAB_SELECTED_COLOR)
            // Linking after the adapter is set lets the tabs take their titles from getPageTitle.
            tabLayout.setupWithViewPager(mBinding.viewPager)
        } else {
            // Empty data hides the retry button, unlike a network error.
            mBinding.errorTitleText.setText(R.string.need_network_empty)
            mBinding.errorButtonText.visibility = View.GONE
            mBinding.errorView.visibility = View.VISIBLE
        }
    }

    /**
     * Serves prebuilt fragments from a fixed list instead of creating them in getItem; titles come
     * from each fragment's provideTabTitle.
     */
    class TabPagerAdapter(
            fm: FragmentManager?, private val tabs: List<BrandBpuListFragment>)
        : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = tabs[position]

        override fun getCount(): Int = tabs.size

        override fun getPageTitle(position: Int): CharSequence? = tabs[position].provideTabTitle()

    }

    /**
     * Hides the pager and tabs and leaves the retry button's visibility as it was.
     */
    override fun showError() {
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
        mBinding.errorTitleText.setText(R.string.need_network_error)
        mBinding.errorView.visibility = View.VISIBLE
        mBinding.viewPager.visibility = View.GONE
        mBinding.tabLayout.visibility = View.GONE
    }

    override fun selfPageName(): String {
        return ""
    }

    override fun selfSpm(): String {
        return ""
    }
}
