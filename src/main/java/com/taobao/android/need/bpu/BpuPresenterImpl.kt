/*
 * Drives the BPU detail page. It registers itself with the view, asks the model to load the
 * detail, and turns user actions into model operations or view navigation. Operations go out
 * through the model with callback objects, and those callbacks read this presenter's view and
 * repository to report results. The model's itemList is the list the adapter shows. elementClick
 * filters it to build answer id lists and refills its answers through fillAnswers before telling
 * the view which range to redraw.
 */
package com.taobao.android.need.bpu

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View

import com.alibaba.fastjson.JSON
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.bpu.vm.BpuItemData
import com.taobao.login4android.Login
import com.taobao.need.acds.answer.response.BpuDetailResponse
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class BpuPresenterImpl(
    var recordId: Long,
    var repository: BpuModel,
    var view: BpuContract.View
) : BpuContract.Presenter {
    /**
     * Holds the last chosen answer order and is passed on whenever the answer list opens. Only the
     * header's hot and time clicks change it.
     */
    private var sortType = BpuModel.HOT

    init {
        // The view gets its presenter as soon as the presenter is built, before start runs.
        view.setPresenter(this)
    }

    override fun start() {
        // Only a successful detail reaches the listener, which binds the page and opens a pending
        // offer when recordId asks for one.
        repository.loadDetail(BpuPresenterStartListener(this))
    }

    override fun cancelOffer() {
        // Operation code 1 goes with CancelOfferCallback, and code 0 in begOffer goes with
        // BegOfferCallback.
        repository.operate(1, CancelOfferCallback(this))
    }

    override fun giveOffer() {
        val clue = repository.response
        view.showGiveOffer(clue?.url)
    }

    override fun begOffer() {
        repository.operate(0, BegOfferCallback(this))

        // The click is tracked as soon as the request is sent and does not wait for its reply.
        TBS.Ctrl.ctrlClicked(
            CT.Button,
            "request",
            "user_id=${Login.getUserId()}",
            "bpu_id=${repository.request.bpuId}"
        )
    }

    override fun viewOffer() {
        var price: CharSequence = ""
        // With no price, an empty text is passed to the view. Otherwise the currency sign and the
        // trailing character are shrunk to 70%. For price 99 the text "￥ 99 起" has length 6, so
        // the spans cover indexes 0 and 5.
        if (!repository.response?.bpu?.tagInfo?.price.isNullOrBlank()) {
            val span = "￥ ${repository.response?.bpu?.tagInfo?.price} 起"
            price = SpannableString(span)
            price.setSpan(
                RelativeSizeSpan(0.7f),
                0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            price.setSpan(
                RelativeSizeSpan(0.7f),
                price.length - 1, price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view.showVendorList(
            repository.response?.bpu?.path, price,
            repository.request.bpuId,
            repository.request.picId,
            repository.request.answerId,
            repository.request.userId,
            recordId,
            repository.request.paramString
        )
    }

    override fun buy() {
        val bpu = repository.response
        // Only level-limited items need the server check first, and BuyCallback opens the detail
        // only if the check allows it. Every other item opens its detail url at once.
        if (bpu?.isLevelLimit == true) {
            repository.checkUserCanBuy(NeedUtils.wrap(BuyCallback(this)))
        } else {
            view.showTaobaoDetail(repository.response?.url)
        }
    }

    override fun elementClick(view: View, pos: Int, data: BpuItemData?) {
        when (view.id) {
            R.id.bpu_footer -> {
                // The view gets the prefix of every answer row as one JSON array.
                val answerIdList =
                    repository.itemList
                        .filter { i -> i.type == BpuItemData.ItemDataType.ANSWER }
                        .map { i -> i.answer?.prefix }
                val idListString = JSON.toJSONString(answerIdList)
                // The footer opens the list just past the answers already shown, so with 3 answer
                // rows the index is 3.
                val index = repository.itemList
                    .filter { i -> i.type == BpuItemData.ItemDataType.ANSWER }.size
                this.view.showAnswerList(index, sortType, idListString)
            }
            R.id.bpu_answer -> {
                val answerIdList =
                    repository.itemList
                        .filter { i -> i.type == BpuItemData.ItemDataType.ANSWER }
                        .map { i -> i.answer?.prefix }
                val idListString = JSON.toJSONString(answerIdList)
                // Maps an adapter position to an answer index by skipping the rows above the
                // answers. Position 1 gives 0, and position 4 gives 2.
                val index = if (pos > 1) {
                    pos - 2
                } else {
                    pos - 1
                }
                this.view.showAnswerList(index, sortType, idListString)
            }
            R.id.bpu_grid -> {
                this.view.showBpu(data?.bpu?.invoke)
            }
            R.id.bpu_hot -> {
                sortType = BpuModel.HOT
                // The tapped header's colours mark hot as chosen. They are set before the redraw
                // so the refreshed header shows them.
                data?.header?.firstColor = NeedUtils.getColor(R.color.colorPrimary)
                data?.header?.secondColor = NeedUtils.getColor(R.color.need_color_black_33)

                // refresh view
                repository.fillAnswers(sortType)
                // The refresh starts at the header's position and runs to the end of the list, as
                // the rows below the answers move when the two lists differ in length.
                this.view.showByHotOrTime(pos, repository.itemList.size - pos)
            }
            R.id.bpu_time -> {
                sortType = BpuModel.TIME
                data?.header?.firstColor = NeedUtils.getColor(R.color.need_color_black_33)
                data?.header?.secondColor = NeedUtils.getColor(R.color.colorPrimary)

                // refresh view
                repository.fillAnswers(sortType)
                this.view.showByHotOrTime(pos, repository.itemList.size - pos)
            }
        }
    }

    override fun loadDataList(): ArrayList<BpuItemData> {
        // Hands over the model's itemList, the same list that elementClick filters and fillAnswers
        // refills.
        return repository.itemList
    }
}
