/*
 * Turns the first square-home response held by the biz into a flat list of GoodsItemData rows and
 * routes clicks on those rows to view navigation plus TBS click tracking. extractItems builds the
 * home layout when biz.topicId is 0 and the topic layout otherwise. The hint, banner and
 * pending-scroll fields persist across calls, so each hint row and the activity banner are added
 * once per load cycle. reload clears the hint and banner flags before delegating, and
 * scrollToActivityBanner depends on the index that extractItems records.
 */
package com.taobao.android.need.goods

import android.text.TextUtils
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.getLikeCntStringByMinus
import com.taobao.android.need.basic.utils.getLikeCntStringByPlus
import com.taobao.android.need.basic.widget.LikeButton
import com.taobao.android.need.goods.vm.GoodsItemData
import com.taobao.android.need.goods.vm.ItemGoodsBanner
import com.taobao.android.need.goods.vm.ItemHint
import com.taobao.android.need.goods.vm.ItemRmd
import com.taobao.android.need.goods.vm.ItemSuperAct
import com.taobao.android.need.goods.vm.ItemTodayAct
import com.taobao.android.need.goods.vm.ItemTopic
import com.taobao.android.need.goods.vm.ItemTopicBanner
import com.taobao.android.need.goods.vm.ItemTopicBanner.Companion.toItemTopicBanner
import com.taobao.need.acds.response.SquareHomeResponse
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class GoodsListPresenter(biz: GoodsListBiz, view: GoodsListContract.View)
: AbstractListPresenter<GoodsItemData, SquareHomeResponse, GoodsListBiz, GoodsListContract.View>(biz, view)
, GoodsListContract.Presenter {

    /**
     * These flags survive between extractItems calls, so a later page never repeats a hint row;
     * only reload clears them.
     */
    private var hasTopicHint = false
    private var hasRecommendHint = false

    private var hasActivityBannerLoaded = false
    /**
     * Row position of the activity banner in the list built by the call that added it; 0 is
     * treated as not yet known.
     */
    private var activityBannerIndex = 0
    private var scrollPending = false

    /**
     * Passing true arms a scroll request. If the banner index is already known, the view scrolls
     * at once and the request is cleared. Otherwise the request stays armed, so a later call with
     * false fires it once extractItems has set the index.
     */
    override fun scrollToActivityBanner(isScrollToActivityBannerReset: Boolean) {
        if (isScrollToActivityBannerReset) scrollPending = true
        if (scrollPending) {
            if (activityBannerIndex != 0) {
                view.showActivityBanner(activityBannerIndex)
                scrollPending = false
            }
        }
    }

    override fun elementClick(view: View, which: Int, dataObj: GoodsItemData?) {
        when (view.id) {
            //点击头像
            R.id.imgv_avatar -> {
                // A missing record falls back to user id 0 rather than skipping navigation.
                this.view.showHomepage(dataObj?.rmd?.userId ?: 0)

                TBS.Ctrl.ctrlClicked(CT.Button, "Shaiwutouxiang", "user_id=${dataObj?.rmd?.userId}")
            }
            //点击单品有用
            R.id.btn_like -> {
                updateUseful(view, dataObj)

                TBS.Ctrl.ctrlClicked(CT.Button, "Shaiwuyouyong", "answer_id=${dataObj?.rmd?.answerId}")
            }
            //点击话题活动图片
            R.id.rl_topic_pic -> {
                this.view.showTopicShowAll(dataObj?.topic?.topicId?.toLong() ?: 0, dataObj?.topic?.desc ?: "")

                TBS.Ctrl.ctrlClicked(CT.Button, "Activitypic", "topic_id=${dataObj?.topic?.topicId}")
            }
            //点击爆单
            R.id.ll_rmd, R.id.ll_topic_banner -> {
                // A recommendation record takes precedence over a topic banner. A non-empty
                // actionUrl opens that URL; otherwise the item detail opens with each missing id
                // defaulting to 0.
                if (dataObj?.rmd != null) {
                    if (!TextUtils.isEmpty(dataObj?.rmd?.actionUrl)) {
                        this.view.showUrl(dataObj?.rmd?.actionUrl)
                    } else {
                        this.view.showBpu(dataObj?.rmd?.bpuId?.toLong() ?: 0,
                                dataObj?.rmd?.picId?.toLong() ?: 0,
                                dataObj?.rmd?.answerId?.toLong() ?: 0,
                                dataObj?.rmd?.userId?.toLong() ?: 0)
                    }

                    // The tracking label differs between the home list (topicId 0) and a topic
                    // list.
                    TBS.Ctrl.ctrlClicked(CT.Button, if (biz.topicId == 0L) "Shaiwudesc" else "item", "bpu_id=${dataObj?.rmd?.bpuId}")

                } else if (dataObj?.topicBanner != null) {
                    this.view.showBpu(dataObj?.topicBanner?.bpuId?.toLong() ?: 0,
                            dataObj?.topicBanner?.picId?.toLong() ?: 0,
                            dataObj?.topicBanner?.answerId?.toLong() ?: 0,
                            dataObj?.topicBanner?.userId?.toLong() ?: 0)

                    TBS.Ctrl.ctrlClicked(CT.Button, "Topicitem", "bpu_id=${dataObj?.topicBanner?.bpuId}")
                }
            }
            R.id.rl_act -> {
                this.view.showUrl(dataObj?.todayAct?.actionUrl)

                TBS.Ctrl.ctrlClicked(CT.Button, "Todaysale")
            }
            //点击秒杀，今日好货
            R.id.rl_act_left -> {
                this.view.showUrl(dataObj?.superAct?.actionLeftUrl)

                TBS.Ctrl.ctrlClicked(CT.Button, "Miaosha")
            }
            R.id.rl_act_right -> {
                this.view.showUrl(dataObj?.superAct?.actionRightUrl)

                TBS.Ctrl.ctrlClicked(CT.Button, "Todaysale")
            }
        }
    }

    /**
     * 单品有用
     */
    private fun updateUseful(view: View?, dataObj: GoodsItemData?) {
        (view as LikeButton).toggle()
        // The button was toggled before the request is sent, so success needs no work; only the
        // two failure callbacks undo the change.
        val listener = object : IRemoteBaseListener {
            override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, context: Any?) {
            }

            override fun onError(requestType: Int, response: MtopResponse?, context: Any?) {
                rollback()
            }

            override fun onSystemError(requestType: Int, response: MtopResponse?, context: Any?) {
                rollback()
            }

            // 请求失败时恢复按钮状态和计数
            private fun rollback() {
                // Toggles back and then adjusts the count to match the restored state. For
                // example, with a count of "10", a like shows checked and "11"; if the request
                // fails, the button returns to unchecked and the minus helper gives "10" again.
                val button = view as LikeButton
                button.toggle()
                val str = dataObj?.rmd?.cnt?.get()
                dataObj?.rmd?.cnt?.set(if (str != null) {
                    if (button.isChecked) getLikeCntStringByPlus(str) else getLikeCntStringByMinus(str)
                } else null)
            }
        }
        // isChecked already reflects the toggled state, so unchecked here means the user removed
        // the like: decrement the count and send false.
        if (!view.isChecked) {
            val str = dataObj?.rmd?.cnt?.get();
            dataObj?.rmd?.cnt?.set(if(str != null) getLikeCntStringByMinus(str) else null)
            // Missing answer or user ids are sent as 0.
            biz.setUseful(false, dataObj?.rmd?.answerId?.toLong() ?: 0,
                    dataObj?.rmd?.answerUserId?.toLong() ?: 0, listener)
        } else {
            val str = dataObj?.rmd?.cnt?.get();
            dataObj?.rmd?.cnt?.set(if(str != null) getLikeCntStringByPlus(str) else null)
            biz.setUseful(true, dataObj?.rmd?.answerId?.toLong() ?: 0,
                    dataObj?.rmd?.answerUserId?.toLong() ?: 0, listener)
        }
    }

    override fun extractItems(biz: GoodsListBiz) : List<GoodsItemData>? {
        val list = ArrayList<GoodsItemData>()
        // Only the first response in biz.items is read, even if more are present.
        val response:SquareHomeResponse? = biz.items?.firstOrNull();
        if(!biz.items.isNullOrEmpty()){
            if(biz.topicId == 0L){
                if (!response?.banners.isNullOrEmpty()) {
                    list.add(GoodsItemData.ofBanner(ItemGoodsBanner.fromBannerDtos(response?.banners)));
                }
                // When both activities are present they share one combined row. todayActivity
                // alone gets its own row, and superActivity alone adds nothing.
                if (response?.superActivity != null && response?.todayActivity != null) {
                    list.add(GoodsItemData.ofSuperAct(ItemSuperAct.create(response?.superActivity, response?.todayActivity)))
                } else if (response?.todayActivity != null) {
                    list.add(GoodsItemData.ofTodayAct(ItemTodayAct.fromDto(response?.todayActivity)))
                }

                response?.topics?.let {
                    var itemIndex = 0
                    it.forEach {
                        ++itemIndex

                        // The first topic ever seen in this cycle is preceded by the topic hint
                        // and built with false; every later topic, including those on later pages,
                        // is built with true.
                        if (!hasTopicHint) {
                            list.add(GoodsItemData.ofHint(ItemHint(NeedUtils.getString(R.string.topic_activity), true)))
                            hasTopicHint = true
                            list.add(GoodsItemData.ofTopic(ItemTopic.fromDto(it, false)))
                        } else {
                            list.add(GoodsItemData.ofTopic(ItemTopic.fromDto(it, true)))
                        }
                    }
                }

                // The index is list.size before the add. For example, banner, combined activity,
                // hint and two topics give index 5.
                if (!hasActivityBannerLoaded && response?.activityBanner != null) {
                    activityBannerIndex = list.size
                    list.add(GoodsItemData.ofActivityBanner(ItemGoodsBanner.fromBannerDtos(listOf(response?.activityBanner!!))));
                    hasActivityBannerLoaded = true
                }

                response?.recommendItems?.forEach {
                    if(!hasRecommendHint){
                        // The hint's flag is false whenever the activity banner was loaded in this
                        // call or in any earlier one.
                        list.add(GoodsItemData.ofHint(ItemHint(NeedUtils.getString(R.string.everybody_posting), !hasActivityBannerLoaded)))
                        hasRecommendHint = true
                    }
                    list.add(GoodsItemData.ofRmd(ItemRmd.fromAnswerCard(it)))
                }
            }else {
                // Topic layout: within each call, the first topic item becomes the banner row and
                // the rest become recommendation tiles, so every page starts with a banner.
                var itemIndex=0
                if(!response?.topic?.items.isNullOrEmpty()){
                    response?.topic?.items?.forEach {
                        ++itemIndex
                        if (itemIndex == 1) {
                            list.add(GoodsItemData.ofTopicBanner(it.toItemTopicBanner()))
                        } else {
                            list.add(GoodsItemData.ofRmd(ItemRmd.fromAnswerTile(it)))
                        }
                    }
                }
            }
        }
        // When biz.items is null or empty, an empty list is returned rather than null.
        return list
    }

    /**
     * The flags are cleared before super.reload so that the fresh first page adds its hints and
     * activity banner again.
     */
    override fun reload() {
        hasTopicHint = false
        hasRecommendHint = false
        hasActivityBannerLoaded = false
        super.reload()
    }
}
