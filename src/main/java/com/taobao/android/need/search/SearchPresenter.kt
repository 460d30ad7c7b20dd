/*
 * Connects HotKeywordsBiz to the search view. start requests hot keywords and then calls
 * showHistoryKeywords(false); clearing history calls it with true.
 */
package com.taobao.android.need.search

class SearchPresenter(private val biz: HotKeywordsBiz, view: SearchContract.View) : SearchContract.Presenter {

    var view: SearchContract.View

    init {
        this.view = view
        // The view receives its presenter during construction, before start can run.
        this.view.setPresenter(this)
    }

    override fun start() {
        loadHotKeywords()
        view.showHistoryKeywords(false)
    }

    override fun loadHotKeywords() {
        biz.requestHotKeywords(HotKeywordsCallback(this))
    }

    override fun clearHistoryKeywords() {
        view.showHistoryKeywords(true)
    }

}
