/*
 * Pairs the search screen's view and presenter. The presenter loads hot keywords and clears
 * history, while the view shows history and hot keywords and switches between the keyword panel
 * and the search results.
 */
package com.taobao.android.need.search

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.need.acds.dto.KeywordDTO

interface SearchContract{
    interface View: BaseView<Presenter> {
        /**
         * 显示历史搜索记录
         */
        fun showHistoryKeywords(needClear: Boolean)

        /**
         * 显示即时热门搜索关键字
         */
        fun showHotKeywords(list: List<KeywordDTO>?)

        /**
         * 切换关键字布局与搜索结果的显示
         */
        fun showKeywordsLayout(isLayoutVisible: Boolean)
    }

    interface Presenter: BasePresenter {
        /**
         * 加载热门搜索关键字
         */
        fun loadHotKeywords()

        /**
         * 清除历史搜索记录
         */
        fun clearHistoryKeywords()
    }
}
