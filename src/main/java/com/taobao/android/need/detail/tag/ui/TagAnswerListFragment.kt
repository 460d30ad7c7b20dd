/*
 * Builds the fragment from a deep-link uri's tag, need and answer ids, passes them to a
 * TagAnswerPresenter and TagAnswerLoader, and renders the pages that the base ListFragment
 * delivers. The first page's tag detail inflates one header into the grid and is kept in
 * tagDetail, which the follow button, the banner dialog and the activity's brief view all share.
 * Follow and like taps change local state first and send the request afterwards. LikeListener
 * flips a failed like back. Card and need taps leave through route or TagDetailActivity.
 */
package com.taobao.android.need.detail.tag.ui

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.business.interact.InteractApi
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.getLikeCntStringByMinus
import com.taobao.android.need.basic.utils.getLikeCntStringByPlus
import com.taobao.android.need.databinding.SegmentTagBannerInfoBinding
import com.taobao.android.need.databinding.SegmentTagDetailInfoBinding
import com.taobao.android.need.detail.tag.TagAnswerContract
import com.taobao.android.need.detail.tag.TagAnswerPresenter
import com.taobao.android.need.detail.tag.TagDetailActivity
import com.taobao.android.need.detail.tag.answer.TagAnswerLoader
import com.taobao.android.need.detail.tag.vm.ItemAnswerCard
import com.taobao.android.need.detail.tag.vm.ItemRelativeNeedCard
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO
import com.taobao.android.need.detail.tag.vm.TagAnswerItemData
import com.taobao.android.need.detail.tag.vm.TagAnswerResponse
import com.taobao.need.acds.request.SquareRenderRequest
import com.taobao.need.acds.service.ISquareOperateService
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * A tag's page: the tag header (detail, or banner when the tag has a picture), then a two-column
 * grid of answer cards with related tags and related needs mixed in by the loader.
 */
class TagAnswerListFragment : ListFragment<TagAnswerItemData, TagAnswerResponse>(), TagAnswerContract.View {

    /**
     * Zero when the argument is missing; it is still logged and still passed on in the
     * answer-detail link.
     */
    private var tagId: Long = 0
    private var briefView: TagAnswerContract.BriefView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var headerView: View? = null
    private var headerBinding: ViewDataBinding? = null
    /**
     * Replaced by each page that carries a tag. The click handlers read this field rather than a
     * captured copy, so they act on the latest detail.
     */
    private var tagDetail: TagAnswerDTO.TagDetail? = null

    companion object {
        private const val KEY_TAG_ID = "tagId"
        private const val KEY_NEED_ID = "needId"
        private const val KEY_ANSWER_ID = "answerId"

        /**
         * Each id is stored as a Long under the same key that onCreate reads back.
         */
        fun newInstance(uri: Uri?): TagAnswerListFragment {
            val args = Bundle()
            args.putLong(KEY_TAG_ID, NeedUtils.getLongParam(uri, KEY_TAG_ID))
            args.putLong(KEY_NEED_ID, NeedUtils.getLongParam(uri, KEY_NEED_ID))
            args.putLong(KEY_ANSWER_ID, NeedUtils.getLongParam(uri, KEY_ANSWER_ID))
            val fragment = TagAnswerListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when no arguments were set, for example when the fragment was created
        // without newInstance.
        tagId = arguments?.getLong(KEY_TAG_ID) ?: 0L
        // The loader takes (tagId, answerId, needId).
        TagAnswerPresenter(TagAnswerLoader(tagId, arguments?.getLong(KEY_ANSWER_ID) ?: 0L,
                arguments?.getLong(KEY_NEED_ID) ?: 0L), this)
    }

    override fun selfPageName(): String = "Page_Tag"

    override fun selfSpm(): String = "a312c.7906419.0.0"

    override fun injectAdapter(): ListAdapter<TagAnswerItemData> {
        // The adapter starts with an empty list. Element taps go to the list presenter, and
        // related-tag taps go straight to showRelativeTag.
        return TagAnswerAdapter(arrayListOf(), { v, p, d -> mListPresenter.elementClick(v, p, d) }, { v, tag -> showRelativeTag(v, tag) })
    }

    /**
     * Two vertical columns; the header is laid across both through isFullSpan in showTagDetail.
     */
    override fun injectLayoutManager(context: Context): RecyclerView.LayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    override fun injectItemDecoration(): RecyclerView.ItemDecoration? =
            SpaceItemDecoration(NeedUtils.toDp(4), NeedUtils.toDp(8))

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Attaches a listener that was handed over before the view existed; setScrollListener
        // covers the later case.
        scrollListener?.let { recyclerView.addOnScrollListener(it) }
    }

    fun setBriefView(briefView: TagAnswerContract.BriefView) {
        this.briefView = briefView
    }

    fun setScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListener = listener
        // The list view may already exist when the activity hands the listener over.
        if (view != null) {
            recyclerView.addOnScrollListener(listener)
        }
    }

    /**
     * Returns 0 until the header is inflated and laid out, so callers get no offset before the
     * first page.
     */
    fun getHeaderViewHeight(): Int = headerView?.height ?: 0

    override fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    override fun showPageReload(receivedData: List<TagAnswerItemData>?, result: TagAnswerResponse?) {
        // Runs before the base reload, so the header is added before the new items are shown. A
        // page without a tagDetail leaves the header as it was.
        result?.data?.tagDetail?.let { showTagDetail(it) }
        super.showPageReload(receivedData, result)
    }

    /**
     * The first page carries the tag: it fills the list header and the activity's brief header.
     */
    private fun showTagDetail(detail: TagAnswerDTO.TagDetail) {
        tagDetail = detail
        // The header is built only once. The first detail's pic picks the layout: an empty pic
        // gives the plain detail layout, a non-empty one the banner. Later pages only rebind, even
        // if pic changes.
        if (headerView == null) {
            val inflater = LayoutInflater.from(context)
            val binding: ViewDataBinding = if (TextUtils.isEmpty(detail.pic)) {
                SegmentTagDetailInfoBinding.inflate(inflater, recyclerView, false).apply {
                    followButton.setOnClickListener { followAction() }
                }
            } else {
                SegmentTagBannerInfoBinding.inflate(inflater, recyclerView, false).apply {
                    followButton.setOnClickListener { followAction() }
                    seeLayout.setOnClickListener {
                        // Reads tagDetail at tap time, so the dialog shows the newest detail, and
                        // its callback follows the tag just as the button does.
                        tagDetail?.let { TagAnswerBannerDialog.show(context, it) { followAction() } }
                    }
                }
            }
            val header = binding.root
            // With isFullSpan the header covers both grid columns instead of sitting in one.
            header.layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT).apply { isFullSpan = true }
            headerBinding = binding
            headerView = header
            recyclerView.addHeaderView(header)
        }
        // binding variable id for the tag detail
        headerBinding?.setVariable(9, detail)
        headerBinding?.executePendingBindings()
        // Runs for every detail, also when the header already existed.
        briefView?.setInterestBtn(detail)
    }

    override fun followAction() {
        // With no detail, no tagged page has loaded yet, so the tap does nothing.
        val detail = tagDetail ?: return
        TBS.Ext.ctrlClicked(CT.Button, "FollowTag", "tag_id=" + detail.tagId)
        // The toggle comes first, so isFollowed below is the new state: an unfollowed tag becomes
        // followed and the add request is sent, and the reverse sends the remove request.
        toggleFollowState()
        val request = SquareRenderRequest()
        request.tagId = detail.tagId
        val service = NeedUtils.buildService(ISquareOperateService::class.java)
        if (detail.isFollowed) {
            service.addRelationAcds(request, NeedUtils.wrap(FollowCallback(this)))
        } else {
            service.removeRelationAcds(request, NeedUtils.wrap(FollowCallback(this)))
        }
    }

    /**
     * Flips the follow state and count; called before the request and again to undo a failure.
     */
    fun toggleFollowState() {
        val detail = tagDetail ?: return
        val followed = !detail.isFollowed
        detail.setFollowed(followed)
        // The count cannot go negative: unfollowing at 0 gives max(0, -1) = 0, while following at
        // 5 gives 6.
        detail.setFollowCount(Math.max(0, detail.followCount + if (followed) 1 else -1))
    }

    override fun likeAction(pos: Int, view: View, cardItem: ItemAnswerCard?) {
        val card = cardItem ?: return
        // The target state is the opposite of the current one. The UI changes before the request,
        // and LikeListener keeps this value so it can undo the change.
        val liked = !card.isLiked.get()
        applyLike(card, liked)
        TBS.Ext.ctrlClicked(CT.Button, "Good", "need_id=" + card.needId, "answer_id=" + card.replyId)
        val api = InteractApi(LikeListener(this, card, liked))
        // Adding needs the answer author's id, while removing needs only the reply id; pos goes to
        // both calls.
        if (liked) {
            api.addUseful(card.replyId, card.answerUserId, pos)
        } else {
            api.removeUseful(card.replyId, pos)
        }
    }

    /**
     * Shared by likeAction and LikeListener, so a rollback uses the same count helpers as the tap.
     */
    internal fun applyLike(card: ItemAnswerCard, liked: Boolean) {
        card.isLiked.set(liked)
        card.likeCnt.set(if (liked) getLikeCntStringByPlus(card.likeCnt.get()) else getLikeCntStringByMinus(card.likeCnt.get()))
    }

    /**
     * Undoes an optimistic like when the request fails.
     */
    private class LikeListener(private val fragment: TagAnswerListFragment,
                               private val card: ItemAnswerCard,
                               private val liked: Boolean) : IRemoteBaseListener {
        /**
         * Success keeps the state that likeAction already set.
         */
        override fun onSuccess(requestType: Int, response: MtopResponse?, output: BaseOutDo?, requestContext: Any?) {
        }

        override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            // Applies the opposite of the sent state, so a failed like on an unliked card unlikes
            // it again.
            fragment.applyLike(card, !liked)
        }

        override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            onError(requestType, response, requestContext)
        }
    }

    /**
     * Other screens open through the app's router by their uri paths, as deep links reach them.
     */
    private fun route(path: String, vararg params: Pair<String, Any?>) {
        // The string resource supplies the scheme and host, and path replaces its path.
        val builder = Uri.parse(getString(R.string.native_answer_need)).buildUpon().path(path)
        // Null values are dropped rather than written out. A tagId of 0 is not null, so it is
        // still appended as "0".
        params.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value.toString()) }
        UriRouter.invokeByUri(builder.build(), activity, false)
    }

    override fun showUserDetail(view: View, cardItem: ItemAnswerCard?) {
        val card = cardItem ?: return
        route("/user", UriRouter.KEY_USER_ID to card.answerUserId)
    }

    override fun showAnswerDetail(view: View, cardItem: ItemAnswerCard?) {
        val card = cardItem ?: return
        route("/replyDetail", UriRouter.KEY_NEED_ID to card.needId, UriRouter.KEY_REPLY_ID to card.replyId,
                UriRouter.KEY_TAG_ID to tagId)
    }

    /**
     * Posting a need like the related ones goes through the check station, the gate of publishing.
     */
    override fun showRelativeNeed(view: View, needItem: ItemRelativeNeedCard?) {
        // A card without words returns before the tap is logged.
        val words = needItem?.needsFeed?.words ?: return
        TBS.Ext.ctrlClicked(CT.Button, "BuildNeed", "tag_id=$tagId")
        // Tags are joined with commas, so [a, b] gives "a,b". A null tag list leaves the parameter
        // out through route's null check.
        route(UriRouter.TYPE_POST, UriRouter.KEY_NOUN to words.itemName,
                UriRouter.KEY_ADJECTIVES to words.itemTag?.joinToString(","))
    }

    override fun showRelativeTag(view: View, tagItem: TagAnswerDTO.RelatedTagsFeed.TagItem) {
        val id = tagItem.tagDetail?.tagId ?: return
        TBS.Ext.ctrlClicked(CT.Button, "RelatedTag", "tag_id=$id")
        // Opens a new TagDetailActivity instead of reloading this fragment.
        TagDetailActivity.startWithTagId(activity, id)
    }

    override fun showReload() {
        // Only scrolls to the top; no data is fetched here.
        recyclerView.scrollToPosition(0)
    }
}
