/*
 * Defines how the tag answer list screen and its presenter talk. View extends the generic list
 * view with navigation and action callbacks for answer, need and tag cards. Presenter adds nothing
 * beyond the list presenter. BriefView lets the host screen set its follow button from tag
 * details.
 */
package com.taobao.android.need.detail.tag

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.detail.tag.vm.ItemAnswerCard
import com.taobao.android.need.detail.tag.vm.ItemRelativeNeedCard
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO
import com.taobao.android.need.detail.tag.vm.TagAnswerItemData
import com.taobao.android.need.detail.tag.vm.TagAnswerResponse

class TagAnswerContract {

    interface View : ListContract.View<TagAnswerItemData, TagAnswerResponse> {

        fun followAction()

        fun scrollToTop()

        fun likeAction(pos: Int, view: android.view.View, cardItem: ItemAnswerCard?)

        fun showUserDetail(view: android.view.View, cardItem: ItemAnswerCard?)

        fun showAnswerDetail(view: android.view.View, cardItem: ItemAnswerCard?)

        fun showRelativeNeed(view: android.view.View, needItem: ItemRelativeNeedCard?)

        fun showReload()

        fun showRelativeTag(view: android.view.View, tagItem: TagAnswerDTO.RelatedTagsFeed.TagItem)

    }

    interface Presenter : ListContract.Presenter<TagAnswerItemData> {

    }

    interface BriefView {
        fun setInterestBtn(tagDetail: TagAnswerDTO.TagDetail)
    }

}
