/*
 * On a swipe-down refresh, clears the drag feature's negative-refresh-finished flag, reloads the
 * first page through the presenter and logs a Refresh button click.
 */
package com.taobao.android.need.basic.listcomponent

import android.support.v4.widget.SwipeRefreshLayout
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

/**
 * 下拉刷新， 重新请求第一页
 */
internal class RefreshListener(private val fragment: ListFragment<*, *>) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.mRefreshFeature.setNegativeRefreshFinish(false)
        fragment.mListPresenter.reload()
        TBS.Ctrl.ctrlClicked(CT.Button, "Refresh")
    }
}
