/*
 * Drives a page that picks answer steps either from a keyword search or from history, sharing one
 * activity SearchView and one list container between two fragments. switchMode, called from
 * onPageAppear, sets the title, the search view state and which fragment is shown. The listener
 * classes wired in init handle submit, focus and taps. Past queries live in one preference string
 * joined by a backtick, newest last, and are shown as up to six tags, newest first.
 */
package com.taobao.android.need.answer.delegate.steplist

import android.graphics.Color
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerContract
import com.taobao.android.need.answer.delegate.ViewPageDelegate
import com.taobao.android.need.answer.delegate.steplist.fromhistory.FromHistoryBiz
import com.taobao.android.need.answer.delegate.steplist.fromhistory.FromHistoryFragment
import com.taobao.android.need.answer.delegate.steplist.fromhistory.FromHistoryPresenter
import com.taobao.android.need.answer.delegate.steplist.fromsearch.FromSearchBiz
import com.taobao.android.need.answer.delegate.steplist.fromsearch.FromSearchFragment
import com.taobao.android.need.answer.delegate.steplist.fromsearch.FromSearchPresenter
import com.taobao.android.need.basic.delegate.PreferenceDelegate
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.TagViewUtils
import com.taobao.android.need.databinding.SegmentReplyStepListBinding
import com.taobao.need.acds.answer.dto.AnswerTileDTO

class SearchStepDelegate(
    viewDataBinding: SegmentReplyStepListBinding,
    private val presenter: AnswerContract.Presenter
) : ViewPageDelegate(), View.OnClickListener {
    private val tiles: MutableList<AnswerTileDTO> = mutableListOf<AnswerTileDTO>()
    /**
     * Backed by PreferenceDelegate under KEY_SEARCH_HISTORY_LIST with an empty-string default; it
     * holds queries joined by KEY_SEARCH_HISTORY_SPLIT.
     */
    var searchHistory by PreferenceDelegate(KEY_SEARCH_HISTORY_LIST, "")
    private val dataBinding: SegmentReplyStepListBinding = viewDataBinding
    /**
     * Both fragments reuse one the activity's FragmentManager already holds under the class-name
     * tag, and a new one is created only when none is found; the same tag is used when adding
     * them.
     */
    private var searchFragment: FromSearchFragment =
        ((dataBinding.root.context as AppCompatActivity)
            .supportFragmentManager.findFragmentByTag(FromSearchFragment::class.java.simpleName)
            as FromSearchFragment?) ?: FromSearchFragment()
    private var historyFragment: FromHistoryFragment =
        ((dataBinding.root.context as AppCompatActivity)
            .supportFragmentManager.findFragmentByTag(FromHistoryFragment::class.java.simpleName)
            as FromHistoryFragment?) ?: FromHistoryFragment()
    /**
     * Looked up in the activity rather than in this binding, so the search view is shared beyond
     * this page, which is why onPageDisappear hides it.
     */
    private val searchView: SearchView = (dataBinding.root.context as AppCompatActivity)
        .findViewById(R.id.searchview) as SearchView
    /**
     * Last mode other than reshow that was passed to switchMode; it is null until then, and reshow
     * reads it to restore the title and the search view.
     */
    private var currentMode: String? = null

    init {
        setView(dataBinding.root)
        // The presenters are built with their fragments and not stored; later code reaches them
        // only through each fragment's getPresenter().
        FromSearchPresenter(FromSearchBiz(""), searchFragment)
        FromHistoryPresenter(FromHistoryBiz(), historyFragment)
        searchView.onActionViewCollapsed()
        searchView.setVisibility(View.GONE)
        val searchAutoComplete = searchView.findViewById(R.id.search_src_text) as AutoCompleteTextView
        searchAutoComplete.setTextColor(Color.BLACK)
        searchAutoComplete.setHintTextColor(NeedUtils.getColor(R.color.need_color_gray_99))
        searchAutoComplete.setTextSize(15f)
        searchAutoComplete.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        // The plate, its close button and the text field are shared by the listeners below, which
        // move tag views into and out of the plate.
        val searchPlateLayout = searchView.findViewById(R.id.search_plate) as LinearLayout
        val searchCloseBtn = searchView.findViewById<View>(R.id.search_close_btn)
        searchCloseBtn.setOnClickListener(CloseButtonListener(this, searchPlateLayout, searchAutoComplete))
        searchView.setOnQueryTextListener(QueryTextListener(this, searchAutoComplete))
        searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(this, searchPlateLayout, searchAutoComplete))
        searchPlateLayout.setOnClickListener(SearchPlateClickListener(this, searchPlateLayout, searchAutoComplete))
        dataBinding.clearSearchesText.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.tv_clear_searches) {
            clearSearch()
        }
    }

    override fun onPageDisappear() {
        super.onPageDisappear()
        searchView.setVisibility(View.GONE)
        dataBinding.historyLayout.setVisibility(View.GONE)
        dataBinding.listContainer.setVisibility(View.GONE)
    }

    override fun onPageAppear(pageType: String?, spmUrl: String?) {
        // The page type is the mode to switch to: search, history or reshow.
        switchMode(pageType)
        super.onPageAppear(pageType, spmUrl)
    }

    /**
     * History mode reloads history. Any other mode reloads search with the newest stored query, so
     * stored "`a`b" reloads with b, or with an empty query if there is none. Both paths then
     * unfocus the search view and show the list instead of the history panel.
     */
    fun submitSearch() {
        presenter.setTitle("")
        if (TextUtils.equals(currentMode, historyMode)) {
            historyFragment.getPresenter().reload()
        } else {
            val tagSplitList = searchHistory.split(KEY_SEARCH_HISTORY_SPLIT)
            val cacheList = ArrayList<String>()
            tagSplitList.forEach {
                if (it.isNotBlank()) {
                    cacheList.add(it)
                }
            }
            // newest six entries, newest first
            val last = cacheList.takeLast(6).reversed()
            (searchFragment.getPresenter() as FromSearchPresenter).reload(if (last.isEmpty()) "" else last[0])
        }
        searchView.clearFocus()
        dataBinding.historyLayout.setVisibility(View.GONE)
        dataBinding.listContainer.setVisibility(View.VISIBLE)
    }

    /**
     * reshow only restores visibility and title for the current mode and leaves currentMode, tags
     * and tiles alone; with no mode set yet, it just shows the list and hides the keyboard. Any
     * other value clears plate tags and tiles and becomes currentMode, but only search and history
     * then change the views.
     */
    private fun switchMode(newMode: String?) {
        val searchAutoComplete = searchView.findViewById(R.id.search_src_text) as AutoCompleteTextView
        val searchPlateLayout = searchView.findViewById(R.id.search_plate) as LinearLayout
        if (TextUtils.equals(newMode, reshowMode)) {
            dataBinding.listContainer.setVisibility(View.VISIBLE)
            if (currentMode != null) {
                if (TextUtils.equals(currentMode, historyMode)) {
                    searchView.setVisibility(View.GONE)
                    presenter.setTitle(NeedUtils.getString(R.string.pick_from_history))
                } else {
                    searchView.setVisibility(View.VISIBLE)
                    presenter.setTitle("")
                }
            }
            KeyboardUtils.hideSoftInput(dataBinding.root.context, searchView)
        } else {
            // the search plate keeps its own two children last; anything before them is a tag view
            val tagCount = searchPlateLayout.childCount - 2
            if (tagCount > 0) searchPlateLayout.removeViews(0, tagCount)

            searchAutoComplete.visibility = View.VISIBLE
            tiles.clear()
            currentMode = newMode
            // Search mode expands the view, empties the query without submitting and lists history
            // tags while the keyboard opens.
            if (newMode == searchMode) {
                searchView.onActionViewExpanded()
                presenter.setTitle("")
                KeyboardUtils.showSoftInput(dataBinding.root.context, searchAutoComplete)
                searchView.setVisibility(View.VISIBLE)
                searchView.setQuery("", false)
                showHistoryTags()
            } else if (newMode == historyMode) {
                searchView.onActionViewCollapsed()
                presenter.setTitle(NeedUtils.getString(R.string.pick_from_history))
                historyFragment.getPresenter().reload()
                val supportFragmentManager =
                    (dataBinding.root.context as AppCompatActivity).supportFragmentManager
                val ft = supportFragmentManager.beginTransaction()
                if (searchFragment.isAdded()) {
                    ft.hide(searchFragment)
                }
                if (!historyFragment.isAdded()) {
                    ft.add(R.id.fl_list_container, historyFragment, FromHistoryFragment::class.java.simpleName)
                } else {
                    ft.show(historyFragment)
                }
                ft.commit()
                searchView.setVisibility(View.GONE)
                dataBinding.listContainer.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Empties the stored history and hides its panel; tag views already in historyBricks stay
     * until showHistoryTags rebuilds them.
     */
    fun clearSearch() {
        searchHistory = ""
        dataBinding.historyLayout.setVisibility(View.GONE)
    }

    /**
     * Rebuilds the history tags from the stored string, dropping blank entries, newest first and
     * at most six: stored a through g gives g, f, e, d, c, b. Each tag gets a TagClickListener,
     * and the panel shows only when at least one tag view comes back.
     */
    fun showHistoryTags() {
        val tagSplitList = searchHistory.split(KEY_SEARCH_HISTORY_SPLIT)
        val cacheList = ArrayList<String>()
        tagSplitList.forEach {
            if (it.isNotBlank()) {
                cacheList.add(it)
            }
        }
        val last = cacheList.takeLast(6).reversed()
        dataBinding.historyBricks.removeAllViews()
        val tagView = TagViewUtils.initHisSearchTagViews(last, TagClickListener(this), false)
        if (tagView != null && !tagView.isEmpty()) {
            for (tv in tagView) {
                dataBinding.historyBricks.addView(tv)
            }
            dataBinding.historyLayout.setVisibility(View.VISIBLE)
        } else {
            dataBinding.historyLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Ignores null or blank queries. Otherwise it drops entries equal to the query before
     * appending it, so each query is stored once. For example, "a`b`c" with b gives "a`c`b". From
     * an empty history, x gives "`x", and readers skip its blank first entry.
     */
    fun saveSearchHistory(query: String?) {
        if (query == null) {
            return
        }
        if (!TextUtils.isEmpty(query.trim())) {
            // move the query to the end of the stored history
            searchHistory.split(KEY_SEARCH_HISTORY_SPLIT)
                .filterNot {
                    it == query
                }
                .plus(query)
                .joinToString(KEY_SEARCH_HISTORY_SPLIT)
                .also {
                    searchHistory = it
                }
        }
    }

    /**
     * Copies the given tiles into the internal list, so later changes to the caller's list do not
     * show here; null leaves it empty.
     */
    fun setTiles(tiles: List<AnswerTileDTO>?) {
        this.tiles.clear()
        if (tiles != null) {
            for (tile in tiles) {
                this.tiles.add(tile)
            }
        }
    }

    /**
     * Returns the internal list itself, which switchMode and setTiles clear in place.
     */
    fun getTiles(): List<AnswerTileDTO>? {
        return tiles
    }

    override fun selfSpm(): String = "a312c.7852644.0.0"

    override fun selfPageName(): String = "Page_AnswerItem"

    fun getDataBinding(): SegmentReplyStepListBinding = dataBinding

    fun getSearchFragment(): FromSearchFragment = searchFragment

    fun getHistoryFragment(): FromHistoryFragment = historyFragment

    fun getSearchView(): SearchView = searchView

    fun getCurrentMode(): String? = currentMode

    /**
     * Mode names compared against the pageType given to onPageAppear; they can be read from
     * outside but changed only here.
     */
    companion object {
        const val KEY_SEARCH_HISTORY_LIST = "reply_search_history_list"
        const val KEY_SEARCH_HISTORY_SPLIT = "`"
        var searchMode = "search"
            private set
        var historyMode = "history"
            private set
        var reshowMode = "reshow"
            private set
    }
}
