/*
 * Shows one business type of secondary messages as a list, where the type is an integer stored in
 * the fragment's arguments. That type decides the layout, the item decoration, the page name, the
 * activity title, the header filled on reload, and whether a load-history footer is added. The
 * adapter forwards item clicks to mListPresenter.elementClick. The show methods of the View
 * contract each open one screen from the item's bizParam, and pass 0 for any id that is missing.
 * showPageReload refreshes the header on every reload but adds the footer only once per instance,
 * tracked by mAddLoadHistory.
 */
package com.taobao.android.need.msg.secondary

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.answerdetail.AnswerDetailActivity
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.TagViewUtils
import com.taobao.android.need.detail.need.NeedDetailActivity
import com.taobao.android.need.homepage.HomepageActivity
import com.taobao.android.need.msg.main.vm.MessageType
import com.taobao.android.need.msg.secondary.vm.ItemSecondary
import com.taobao.need.acds.response.NeedMessageResponse
import com.taobao.uikit.extend.feature.view.TUrlImageView

class MsgSecondaryListFragment : ListFragment<ItemSecondary, NeedMessageResponse>(), MsgSecondaryContract.View {

    /**
     * Read lazily from the arguments, so the first access must come after arguments are set, which
     * newInstance does before returning. A missing key yields 0.
     */
    val mBizType by lazy { arguments.getInt(KEY_BIZ_TYPE, 0) }
    /**
     * Without this guard, every reload would append another history footer to the list.
     */
    var mAddLoadHistory = false

    companion object {

        @JvmField
        val KEY_BIZ_TYPE = "biz_type"

        /**
         * A null bizType is stored as 0, the same default that mBizType uses when the key is
         * absent.
         */
        fun newInstance(bizType: Int?): MsgSecondaryListFragment {
            var fragment = MsgSecondaryListFragment()
            fragment.arguments = Bundle().apply {
                this.putInt(KEY_BIZ_TYPE, bizType ?: 0)
            }
            return fragment
        }
    }

    override fun injectAdapter(): ListAdapter<ItemSecondary> {
        // The lambda hands the clicked view, position and item to the presenter, so the adapter
        // itself holds no click logic.
        return MsgSecondaryAdapter(arrayListOf()) { view, position, data -> mListPresenter.elementClick(view, position, data) }
    }

    override fun injectLayoutRes(): Int {
        // ANSWER and OFFER use their own layouts, which hold the header views that showPageReload
        // later looks up; all other types keep the base layout.
        when (mBizType) {
            MessageType.ANSWER -> return R.layout.fragment_msg_answer_list
            MessageType.OFFER -> return R.layout.fragment_msg_offer_list
            else -> return super.injectLayoutRes()
        }
    }

    override fun injectItemDecoration(): RecyclerView.ItemDecoration? {
        // Only TOPIC lists get spacing between items; for every other type this returns null.
        return if (MessageType.TOPIC != mBizType) null else SpacingItemDecoration()
    }

    override fun injectErrorLayoutRes(): Int = R.layout.stub_list_msg_error

    override fun emptyHintResId(): Int = R.string.msg_secondary_empty

    override fun selfSpm(): String? = ""

    override fun selfPageName(): String? = "Page_" + MessageType.typeName(mBizType)

    override fun showClickable(view: View, clickable: Boolean) {
        view.isClickable = clickable
    }

    /**
     * A null item, bizParam or userId falls back to id 0, so navigation still happens.
     * showComment, showBpu and showDetail apply the same fallback to each of their ids.
     */
    override fun showHome(data: ItemSecondary?) = HomepageActivity.start(activity, data?.bizParam?.userId?.toLong() ?: 0)

    override fun showComment(data: ItemSecondary?) = AnswerDetailActivity.startWithScrollToComment(activity, data?.bizParam?.needId
            ?: 0, data?.bizParam?.needAnswerId ?: 0)

    override fun showUrl(data: ItemSecondary?) {
        // Comparing with true treats a null item, null param, null URL and blank URL alike, and
        // returns before Uri.parse is reached.
        if (data?.bizParam?.actionUrl?.isNotBlank() != true) return
        UriRouter.invokeByUri(Uri.parse(data?.bizParam?.actionUrl), activity, true)
    }

    override fun showBpu(data: ItemSecondary?) = UriRouter.callBpuDetail(activity,
            data?.bizParam?.bpuId?.toLong() ?: 0,
            data?.bizParam?.bpuPicId?.toLong() ?: 0,
            data?.bizParam?.bpuAnswerId?.toLong() ?: 0,
            data?.bizParam?.bpuUserId?.toLong() ?: 0)

    override fun showDetail(data: ItemSecondary?) = NeedDetailActivity.start(activity,
            data?.bizParam?.needId?.toLong() ?: 0,
            data?.bizParam?.needUserId?.toLong() ?: 0,
            data?.bizParam?.needAnswerId?.toLong() ?: 0)

    override fun showAdapterCount(): Int = mListAdapter.itemCount

    override fun showPageReload(receivedData: List<ItemSecondary>?, result: NeedMessageResponse?) {
        super.showPageReload(receivedData, result)
        when (mBizType) {
            // The title is set and shown only when the response has needHead and the view exists;
            // otherwise the header stays as it was inflated.
            MessageType.ANSWER -> if (result?.needHead != null) view?.findViewById<TextView>(R.id.msg_answer_header_title)?.let {
                it.text = TagViewUtils.getBriefString(result?.needHead!!.keyWordsJson, true)
                it.visibility = View.VISIBLE
            }
            // The offer header is shown only when bpuHead is present, and its flag icon is hidden
            // whenever locationPic is null or blank.
            MessageType.OFFER -> if (result?.bpuHead != null) result!!.bpuHead!!.let {
                view?.findViewById<View>(R.id.msg_offer_header)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.msg_offer_header_title)?.text = it.tagInfo?.name
                view?.findViewById<TUrlImageView>(R.id.msg_offer_header_pic)?.setImageUrl(it.path)
                view?.findViewById<TUrlImageView>(R.id.msg_offer_header_flag)?.let {
                    it.setImageUrl(result.bpuHead!!.tagInfo?.locationPic)
                    it.visibility = if (result.bpuHead!!.tagInfo?.locationPic.isNullOrBlank()) View.GONE else View.VISIBLE
                }
                view?.findViewById<TextView>(R.id.msg_offer_header_brand)?.let {
                    val location = result.bpuHead!!.tagInfo?.location ?: ""
                    val brand = result.bpuHead!!.tagInfo?.brand ?: ""
                    // For example, location "A" and brand "B" give "A · B", and both empty give "
                    // · ", which trims to "·" and then to "". An empty brand with location "A"
                    // gives "A ·", then "A ".
                    it.text = (location + " · " + brand).trim().trim({ it == '·' })
                }
            }
        }
        // SAY and TOPIC never get the footer. Every other type gets it on the first reload only.
        if (!mAddLoadHistory
                && MessageType.SAY != mBizType
                && MessageType.TOPIC != mBizType) {
            val tips = NeedUtils.inflate<TextView>(this, R.layout.item_msg_load_history, recyclerView, false)
            if (tips != null) {
                // Any other type that reaches this point gets an empty label.
                tips.text = when (mBizType) {
                    MessageType.ANSWER -> NeedUtils.getString(R.string.load_msg_answer)
                    MessageType.BEG -> NeedUtils.getString(R.string.load_msg_beg)
                    MessageType.COMMENT -> NeedUtils.getString(R.string.load_msg_comment)
                    MessageType.FOLLOW -> NeedUtils.getString(R.string.load_msg_follow)
                    MessageType.INVITE -> NeedUtils.getString(R.string.load_msg_invite)
                    MessageType.OFFER -> NeedUtils.getString(R.string.load_msg_offer)
                    MessageType.USEFUL -> NeedUtils.getString(R.string.load_msg_useful)
                    MessageType.WANT -> NeedUtils.getString(R.string.load_msg_want)
                    else -> ""
                }
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The NeedUtils.toDp(30) value is applied as the margin on all four sides, and the
                // tip is centred within its parent.
                val margin = NeedUtils.toDp(30)
                lp.setMargins(margin, margin, margin, margin)
                lp.gravity = Gravity.CENTER
                tips.layoutParams = lp
                // The listener receives both the tip view and this fragment.
                tips.setOnClickListener(HistoryClickListener(tips, this))
            }
            recyclerView.addFooterView(tips)
            mAddLoadHistory = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title follows the same type mapping as the footer labels and also covers SAY and
        // TOPIC; an unlisted type sets an empty title.
        activity.setTitle(when (mBizType) {
            MessageType.ANSWER -> NeedUtils.getString(R.string.title_activity_msg_answer)
            MessageType.BEG -> NeedUtils.getString(R.string.title_activity_msg_beg)
            MessageType.COMMENT -> NeedUtils.getString(R.string.title_activity_msg_comment)
            MessageType.FOLLOW -> NeedUtils.getString(R.string.title_activity_msg_follow)
            MessageType.INVITE -> NeedUtils.getString(R.string.title_activity_msg_invite)
            MessageType.OFFER -> NeedUtils.getString(R.string.title_activity_msg_offer)
            MessageType.SAY -> NeedUtils.getString(R.string.title_activity_msg_say)
            MessageType.TOPIC -> NeedUtils.getString(R.string.title_activity_msg_topic)
            MessageType.USEFUL -> NeedUtils.getString(R.string.title_activity_msg_useful)
            MessageType.WANT -> NeedUtils.getString(R.string.title_activity_msg_want)
            else -> ""
        })
    }
}
