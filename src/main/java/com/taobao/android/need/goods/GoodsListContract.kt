/*
 * Contract between the goods list screen and its presenter. Both sides extend the generic
 * ListContract. The view adds navigation to banners, BPU details, homepages, URLs and topic pages,
 * and the presenter adds scrolling to the activity banner.
 */
package com.taobao.android.need.goods

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.goods.vm.GoodsItemData
import com.taobao.need.acds.response.SquareHomeResponse

interface GoodsListContract {
    interface View : ListContract.View<GoodsItemData, SquareHomeResponse> {
        fun showActivityBanner(position: Int)
        fun showBpu(bpuId: Long, picId: Long, answerId: Long, userId: Long)
        fun showHomepage(userId: Long)
        fun showUrl(url: String?)
        fun showTopicShowAll(topicId: Long, desc: String)
    }

    interface Presenter : ListContract.Presenter<GoodsItemData> {
        fun scrollToActivityBanner(isScrollToActivityBannerReset: Boolean)
    }
}
