/*
 * Search screen with a keywords panel (history tags and hot tags) and a SearchListFragment that
 * shows results, switched by showKeywordsLayout. In onCreate, the enter transition is set on
 * Lollipop and later before super.onCreate. Then a SearchPresenter is built for this view, the
 * SearchView is wired, and mPresenter.start() runs, so setPresenter must have been called by then.
 * Non-blank query text goes to the fragment's SearchListPresenter. Submitted and picked keywords
 * are also added to a history kept as one preference string joined by a backtick, with the newest
 * entry last.
 */
package com.taobao.android.need.search

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v7.widget.SearchView
import android.transition.Transition
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.basic.delegate.PreferenceDelegate
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.utils.TagViewUtils
import com.taobao.android.need.databinding.SearchActivityBinding
import com.taobao.android.need.postneed.transition.RevealTransition
import com.taobao.android.need.search.searchlist.SearchListBiz
import com.taobao.android.need.search.searchlist.SearchListFragment
import com.taobao.android.need.search.searchlist.SearchListPresenter
import com.taobao.need.acds.dto.KeywordDTO
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import com.taobao.uikit.component.BrickLayout
import kotlin.properties.Delegates

class SearchActivity : BaseSingleFragmentActivity(), SearchContract.View {

    companion object {

        /**
         * On Lollipop and later the context is cast to Activity, so a non-Activity context throws
         * ClassCastException there.
         */
        fun launch(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val activity = context as Activity
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            } else {
                context.startActivity(intent)
            }
        }

        const val KEY_SEARCH_HISTORY_LIST = "search_history_list"
        /**
         * History entries are joined with this character, and splitting on it rebuilds the list.
         */
        const val KEY_SEARCH_HISTORY_SPLIT = "`"
    }

    /**
     * 搜索历史记录
     */
    private var mSearchHistory: String by PreferenceDelegate(KEY_SEARCH_HISTORY_LIST, "")

    /**
     * Both delegates throw IllegalStateException if read before they are assigned.
     */
    private var mBinding: SearchActivityBinding by Delegates.notNull()
    private var mPresenter: SearchContract.Presenter by Delegates.notNull()

    override fun getPresenter(): SearchContract.Presenter {
        return mPresenter
    }

    override fun setPresenter(presenter: SearchContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Inflates through data binding and returns the id of the container that holds the fragment
     * from createFragment.
     */
    override fun initContentView(): Int {
        mBinding = DataBindingUtil.setContentView<SearchActivityBinding>(this, R.layout.activity_search)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val layout = findViewById(R.id.top_parent_layout)
            // The safe call skips naming when the view is not found.
            layout?.transitionName = "as whole"
        }
        return R.id.fragment_container
    }

    override fun createFragment(bundle: Bundle?): Fragment? {
        return SearchListFragment()
    }

    /**
     * The presenter is not kept here, so later code reaches it only through
     * fragment.getPresenter(), cast to SearchListPresenter.
     */
    override fun bindFragment(fragment: Fragment?, bundle: Bundle?) {
        val listFragment = fragment as SearchListFragment?
        if (listFragment != null) {
            SearchListPresenter(SearchListBiz(), listFragment)
        }
    }

    @get:RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private val enterTransition: Transition
        /**
         * Each read builds a new transition that runs for 450 ms and has a
         * TransitionFinishListener bound to this activity.
         */
        private get() {
            // Sets up incoming activity entry transition for material design
            return RevealTransition(RevealTransition.TYPE_TOP_RIGHT)
                    .setDuration(450)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .addListener(TransitionFinishListener(this))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must come before any setContentView call, so this block runs ahead of
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.allowEnterTransitionOverlap = true
            window.enterTransition = enterTransition
        }
        super.onCreate(savedInstanceState)
        SearchPresenter(HotKeywordsBiz(), this)
        // Listeners are attached before start() so the presenter's first results meet a wired
        // SearchView.
        setupSearchView()
        mPresenter.start()
    }

    /**
     * While this is false, onBackPressed ignores the back key.
     */
    internal var transitionFinished = false
    /**
     * It stays true until the first accepted back press, and only then does the pre-Lollipop
     * branch stop expanding the SearchView.
     */
    internal var entering = true

    internal fun getBinding(): SearchActivityBinding = mBinding

    /**
     * Set up the [android.support.v7.widget.SearchView].
     */
    fun setupSearchView() {
        // Internal SearchView children are found by id, and each cast throws if the layout holds a
        // different view type.
        val searchInput = mBinding.searchView.findViewById<View>(R.id.search_src_text) as AutoCompleteTextView
        searchInput.setTextColor(Color.BLACK)
        searchInput.setHintTextColor(searchInput.resources.getColor(R.color.need_color_gray_99))
        searchInput.textSize = 15.0f
        // The keyboard's search action triggers onQueryTextSubmit.
        searchInput.imeOptions = EditorInfo.IME_ACTION_SEARCH

        val searchPlate = mBinding.searchView.findViewById<View>(R.id.search_plate) as LinearLayout

        // 设置点击"X"按钮后操作
        val closeButton = mBinding.searchView.findViewById<View>(R.id.search_close_btn)
        closeButton.setOnClickListener {
            // Clear query
            mBinding.searchView.setQuery("", false)
            mBinding.searchView.requestFocus() //控件获取焦点
            // 返回到热门标签分类展示界面
            showKeywordsLayout(true)
            showHistoryKeywords(false)

            // Only the last two children are kept. For example, with 4 children, removeViews(0, 2)
            // drops the first two.
            if (searchPlate.childCount > 2) {
                searchPlate.removeViews(0, searchPlate.childCount - 2)
            }
            searchInput.visibility = View.VISIBLE
            KeyboardUtils.showSoftInput(this, searchInput)
        }

        mBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text fails this test, and so does "  ", which trims to blank. "  " is not
                // empty either, so the panel is left as it is and only "" brings the keywords
                // back.
                if (!newText?.trim().isNullOrBlank()) {
                    // This throws if currentFragment is null or is not a SearchListFragment.
                    val fragment = currentFragment as SearchListFragment
                    val presenter = fragment.getPresenter() as SearchListPresenter
                    presenter.search(newText)

                    showKeywordsLayout(false)
                } else if (newText?.isEmpty() == true) {
                    showKeywordsLayout(true)
                }
                // Returning true marks the change as handled.
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // The same blank filter applies here. A valid query is searched, the keyboard is
                // hidden, the query is recorded in history, results are shown, and a click is
                // logged.
                if (!query?.trim().isNullOrBlank()) {
                    val fragment = currentFragment as SearchListFragment
                    val presenter = fragment.getPresenter() as SearchListPresenter
                    presenter.search(query)
                    mBinding.searchView.clearFocus()
                    KeyboardUtils.hideSoftInput(this@SearchActivity, searchInput)
                    addSearchHistory(query)
                    showKeywordsLayout(false)

                    TBS.Ctrl.ctrlClicked(CT.Button, "Search", "keyword=" + query)
                }
                return true
            }
        })

        // key:搜索框点击事件
        mBinding.searchView.setOnQueryTextFocusChangeListener(SearchFocusChangeListener(
                this, searchPlate, searchInput))

        // key:搜索框中搜索图标监听事件
        searchPlate.setOnClickListener(
                ShowSearchClickListener(
                        this, searchPlate, searchInput))

        // Below Lollipop there is no enter transition, so the view is expanded with the keyboard
        // right away and the transition counts as finished.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (entering) {
                mBinding.searchView.onActionViewExpanded()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mBinding.searchView.findViewById(R.id.search_src_text), 0)
            }
            transitionFinished = true
        }

        // 搜索历史记录的清空
        mBinding.clearSearchesText.setOnClickListener(ClearHistoryClickListener(this))
    }

    override fun onBackPressed() {
        if (transitionFinished) {
            entering = false
            super.onBackPressed()
        }
    }

    /**
     * This is set before super so that back works on a screen that was re-created.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        transitionFinished = true
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.searchView.onActionViewCollapsed()
    }

    /**
     * With needClear set, the stored history and its tags are wiped and "no history" is shown.
     * Otherwise the tags are rebuilt from the preference string.
     */
    override fun showHistoryKeywords(needClear: Boolean) {
        if (needClear) {
            mSearchHistory = ""
            mBinding.noHistoryText.visibility = View.VISIBLE
            (mBinding.historyLayout as BrickLayout).visibility = View.GONE
            (mBinding.historyLayout as BrickLayout).removeAllViews()
            return
        }

        // Example: "a`b``c`d`e`f`g" splits to 8 parts. Dropping the blank one leaves 7,
        // takeLast(6) keeps b..g, and reversing gives g,f,e,d,c,b, newest first.
        val viewList = mSearchHistory.split(KEY_SEARCH_HISTORY_SPLIT).filter { !it.isNullOrBlank() }.takeLast(6).reversed()
        //清空布局
        mBinding.historyLayout.removeAllViews()

        val viewLists = TagViewUtils.initHisSearchTagViews(viewList,
                TagClickListener(this), false)
        if (viewLists != null && !viewLists.isEmpty()) {
            viewLists.forEach {
                mBinding.historyLayout.addView(it)
            }
            mBinding.searchHistoryLayout.visibility = View.VISIBLE
            mBinding.historyLayout.visibility = View.VISIBLE
            mBinding.noHistoryText.visibility = View.GONE
        } else {
            // With no tags the whole history section is hidden, and noHistoryText is left
            // untouched.
            mBinding.searchHistoryLayout.visibility = View.GONE
        }
    }

    override fun showHotKeywords(list: List<KeywordDTO>?) {
        // A null or empty list shows noHotText and adds no tags.
        if (list == null || list.isEmpty()) {
            mBinding.noHotText.visibility = View.VISIBLE
            return
        } else {
            val hotList = TagViewUtils.initHotSearchTagViews(
                    list, TagTrackClickListener(this))
            if (hotList == null || hotList.isEmpty()) {
                mBinding.noHotText.visibility = View.VISIBLE
            } else {
                hotList.forEach {
                    mBinding.hotLayout.addView(it)
                }
                mBinding.noHotText.visibility = View.GONE
            }
        }
    }

    /**
     * Exactly one of the keywords panel and the results container is visible at a time.
     */
    override fun showKeywordsLayout(isLayoutVisible: Boolean) {
        mBinding.searchKeywordsLayout.visibility = if (isLayoutVisible) View.VISIBLE else View.GONE
        mBinding.fragmentContainer.visibility = if (!isLayoutVisible) View.VISIBLE else View.GONE
    }

    /**
     * A picked history or hot keyword is searched as if it had been submitted.
     */
    fun selectKeyword(query: String) {
        ((currentFragment as SearchListFragment).getPresenter() as SearchListPresenter).search(query)
        // Unlike a submit, this leaves focus and the keyboard unchanged.
        addSearchHistory(query)
        showKeywordsLayout(false)
    }

    /**
     * Equal entries are removed before the keyword is appended, so a repeated keyword moves to the
     * end. For example, "a`b`c" plus "a" gives "b`c`a". An empty history gives "`a", whose blank
     * part showHistoryKeywords filters out. The stored string keeps every distinct keyword, and
     * only the display limits it to six.
     */
    public fun addSearchHistory(keyword: String?) {
        if (keyword.isNullOrBlank()) {
            return
        }
        val list = mSearchHistory.split(KEY_SEARCH_HISTORY_SPLIT).filter {
            it != keyword
        }
        val newList = list + keyword
        mSearchHistory = newList.joinToString(
                separator = KEY_SEARCH_HISTORY_SPLIT
        )
    }

}
