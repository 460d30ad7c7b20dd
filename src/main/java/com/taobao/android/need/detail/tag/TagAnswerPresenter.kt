/*
 * Binds TagAnswerLoader data to the tag answer view through the generic list presenter.
 * extractItems returns the loader's items as they are. Element clicks are routed by the clicked
 * view's id to a view callback, with the item's answerCard cast to the card type that id expects.
 * reload shows the reload state before delegating to the base reload.
 */
package com.taobao.android.need.detail.tag

import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.detail.tag.answer.TagAnswerLoader
import com.taobao.android.need.detail.tag.vm.ItemAnswerCard
import com.taobao.android.need.detail.tag.vm.ItemRelativeNeedCard
import com.taobao.android.need.detail.tag.vm.TagAnswerItemData
import com.taobao.android.need.detail.tag.vm.TagAnswerResponse

class TagAnswerPresenter(biz: TagAnswerLoader, view: TagAnswerContract.View)
    : AbstractListPresenter<TagAnswerItemData, TagAnswerResponse, TagAnswerLoader, TagAnswerContract.View>(biz, view), TagAnswerContract.Presenter {

    override fun extractItems(biz: TagAnswerLoader): List<TagAnswerItemData>? {
        return fetchAnswers(biz)
    }

    override fun elementClick(view: android.view.View, pos: Int, data: TagAnswerItemData?) {
        onItemAction(view, pos, data)
    }

    override fun reload() {
        // The view is told first, so its reload state is in place before the base reload begins.
        view.showReload()
        super.reload()
    }

    fun fetchAnswers(biz: TagAnswerLoader): List<TagAnswerItemData>? {
        return biz.items
    }

    fun onItemAction(view: android.view.View, pos: Int, answerData: TagAnswerItemData?) {

        // Ids not listed fall through with no action. The need card id casts to
        // ItemRelativeNeedCard and the others to ItemAnswerCard, and null data passes a null card
        // on.
        when (view.id) {
            R.id.tag_answer_need_card_layout -> this.view.showRelativeNeed(view, answerData?.answerCard as ItemRelativeNeedCard?)
            R.id.tag_answer_card_layout -> this.view.showAnswerDetail(view, answerData?.answerCard as ItemAnswerCard?)
            R.id.tag_answer_user_avatar, R.id.tag_answer_user_name -> this.view.showUserDetail(view, answerData?.answerCard as ItemAnswerCard?)
            R.id.tag_answer_like_btn -> this.view.likeAction(pos, view, answerData?.answerCard as ItemAnswerCard?)
        }
    }

}
