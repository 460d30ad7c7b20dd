/*
 * Shows the detail screen of one answer. onCreate builds a presenter from the needId, replyId and
 * tagId values and the scroll-to-comment flag, then wires a two-column RecyclerView, the like and
 * comment buttons and a comment fragment to it, and calls start. The presenter then drives the
 * screen through the show, scroll, insert and delete methods here, which become adapter
 * notifications, dialogs, toasts and navigation. The presenter must be set before the adapter is
 * built, because the adapter takes the presenter's data list. The companion object packs the
 * parameters into a Uri's query and launches the activity with that Uri as the intent data.
 */
package com.taobao.android.need.answerdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerActivity
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.share.ShareHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.getLikeCntString
import com.taobao.android.need.basic.utils.getLikeCntStringByMinus
import com.taobao.android.need.basic.utils.getLikeCntStringByPlus
import com.taobao.android.need.basic.widget.HintDialog
import com.taobao.android.need.basic.widget.KEY_HINT_LIKE
import com.taobao.android.need.basic.widget.LikeButton
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.databinding.AnswerDetailBinding
import com.taobao.android.need.detail.need.NeedDetailActivity
import com.taobao.android.need.easycomment.EasyCommentContract
import com.taobao.android.need.easycomment.EasyCommentFragment
import com.taobao.android.need.easycomment.EasyCommentPresenter
import com.taobao.android.need.easycomment.EasyCommentModel
import com.taobao.android.need.fansfollowing.FansFollowActivity
import com.taobao.android.need.homepage.HomepageActivity
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.uikit.component.LoopViewPager
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.ut.mini.UTAnalytics
import com.ut.share.data.ShareData
import kotlin.properties.Delegates

class AnswerDetailActivity : BaseActivity(), AnswerDetailContract.View {

    /**
     * A notNull delegate throws IllegalStateException if it is read before setPresenter runs, so
     * the AnswerDetailPresenter constructor in onCreate has to call setPresenter; the field is
     * read straight after it.
     */
    private var presenterDelegate: AnswerDetailContract.Presenter by Delegates.notNull()

    internal var binding: AnswerDetailBinding? = null

    internal var adapter: AnswerDetailAdapter? = null

    /**
     * Passed to AnswerActivity.startForEdit; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    private val editRequestCode = 2016

    private var commentFragment: EasyCommentFragment? = null

    /**
     * Built once, on the first showErrorView, and then reused as the list footer on every later
     * error.
     */
    internal var errorView: View? = null
    private var errorButton: View? = null
    private var errorTitle: TextView? = null

    /**
     * Lazy, so the dialog is built only when showLikeHint first runs, on an activity that already
     * exists; the likeHintDialog getter at the end reads it.
     */
    private val likeHintLazy = lazy {
        HintDialog(KEY_HINT_LIKE, R.drawable.ic_hint_dialog_like,
                R.string.hint_action_like,
                NeedUtils.getString(R.string.native_self_homepage), this)
    }

    override fun getPresenter(): AnswerDetailContract.Presenter = presenterDelegate

    override fun setPresenter(presenter: AnswerDetailContract.Presenter) {
        presenterDelegate = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets this activity as its view, and the constructor is where setPresenter
        // must be called.
        AnswerDetailPresenter(getBooleanParam(KEY_SCROLL_TO_COMMENT), AnswerDetailViewModel(
                getLongParam("needId"),
                getLongParam("replyId"),
                getLongParam("tagId")), this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_answer_detail)
        setSupportActionBar(binding?.toolbar)
        binding?.toolbar?.setNavigationOnClickListener { finish() }
        // The adapter shows the presenter's list, and each element click goes back to
        // presenterDelegate.elementClick with the view, the action and the data.
        adapter = AnswerDetailAdapter(presenterDelegate.loadDataList()) { view, action, data ->
            presenterDelegate.elementClick(view, action, data)
        }
        val layoutManager = android.support.v7.widget.GridLayoutManager(this, 2)
        // The grid has 2 spans per row, and ItemSpanSizeLookup sets how many of them each item
        // takes.
        layoutManager.spanSizeLookup = ItemSpanSizeLookup(this)
        // The like count shows the string for 0 and the button shows unliked until showSelf brings
        // the real values.
        binding?.text = ObservableField<String>(getLikeCntString(0))
        binding?.liked = ObservableBoolean(false)
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter
        // With no item animator, the range notifications in insertAt and deleteAt redraw rows at
        // once instead of animating them.
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.addItemDecoration(AnswerDetailItemDecoration())

        binding?.addCommentButton?.setOnClickListener{
            // The click is logged under this page's spm before the presenter handles it; the like
            // button below does the same.
            NeedUtils.fromSpm("${selfSpm()}.writeComment.1")
            presenterDelegate.comment(it)
        }
        binding?.likeButton?.setOnClickListener{
            NeedUtils.fromSpm("${selfSpm()}.favoriteIcon.1")
            presenterDelegate.like(it)
        }

        // After a recreation, the fragment manager may still hold the old comment fragment under
        // its simple class name tag; it is reused, and a new one is made only if none is found.
        commentFragment = supportFragmentManager.findFragmentByTag(EasyCommentFragment::class.java.simpleName) as EasyCommentFragment?
        if (commentFragment === null) {
            commentFragment = EasyCommentFragment()
        }
        commentFragment?.run {
            // A new EasyCommentPresenter is made on every onCreate with the fragment as its view,
            // and its listener is this screen's presenter; a restored fragment that is still added
            // is dismissed.
            EasyCommentPresenter(EasyCommentModel(),
                    commentFragment as EasyCommentContract.View).listener = presenterDelegate
            if (isAdded) {
                dismiss()
            }
        }
        // Called last, once the adapter and the comment fragment are wired, so the loaded data has
        // somewhere to go.
        presenterDelegate.start()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_answer_detail, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // For the user's own answer, share moves to the overflow menu and delete and edit appear;
        // otherwise only share shows, always on the bar. invalidateOptionsMenu in showSelf runs
        // this again after loading.
        menu.findItem(R.id.action_share)?.setShowAsAction(if (presenterDelegate.isMyAnswer()) MenuItem.SHOW_AS_ACTION_NEVER else MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.findItem(R.id.action_delete)?.isVisible = presenterDelegate.isMyAnswer()
        menu.findItem(R.id.action_edit)?.isVisible = presenterDelegate.isMyAnswer()
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // Takes the row at adapter position 1, finds its auction_viewpager and uses its
                // first child as the share image; if any step is null, share gets null.
                val targetView = (binding?.recyclerView?.findViewHolderForAdapterPosition(1)?.itemView?.findViewById(R.id.auction_viewpager) as LoopViewPager?)?.getChildAt(0) as TUrlImageView?
                presenterDelegate.share(targetView)
                return true
            }
            R.id.action_delete -> {
                // The answer is deleted only after the user confirms in this dialog;
                // DeleteConfirmListener gets the activity.
                NeedYesOrNoDialog(this, NeedUtils.getString(R.string.delete_confirm), NeedUtils.getString(R.string.action_delete), NeedUtils.getString(R.string.cancel), DeleteConfirmListener(this)).show()
                return true
            }
            R.id.action_edit -> {
                presenterDelegate.edit()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun selfPageName(): String {
        return "Page_Recommendation"
    }

    override fun selfSpm(): String {
        return "a312c.8101158.0.0"
    }

    override fun uploadSpm() {
        super.uploadSpm()
        val props = HashMap<String, String>()
        // The replyId parameter is sent as the answer_id page property.
        val answerId = getLongParam("replyId")
        props.put("answer_id", answerId.toString())
        UTAnalytics.getInstance().defaultTracker.updatePageProperties(this, props)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //编辑后回来重新加载答案详情
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            presenterDelegate.start()
        }
    }

    override fun showSelf(likeCnt: Int?, isLike: Boolean?, title: String?) {
        // A full refresh; a null likeCnt sets the like text itself to null.
        adapter?.notifyDataSetChanged()
        binding?.text?.set(likeCnt?.let { getLikeCntString(it) })
        binding?.liked?.set(isLike ?: false)
        setTitle(title)
        invalidateOptionsMenu()
    }

    override fun showErrorView() {
        if (errorView === null) {
            // The first call builds the error layout and hooks its retry button to
            // presenter.start; later calls reuse the view.
            errorView = NeedUtils.inflate(this, R.layout.stub_list_error, binding?.recyclerView, false)
            errorView?.apply {
                errorButton = findViewById<View>(R.id.error_button)?.apply {
                    setOnClickListener {
                        presenterDelegate.start()
                    }
                }
            }
            errorButton?.visibility = View.VISIBLE
            errorTitle = errorView?.findViewById(R.id.error_title) as TextView?
        }
        if (null != errorView) {
            // On every call, the retry button is made visible again and the title is set to the
            // network error text.
            errorButton?.visibility = View.VISIBLE
            errorTitle?.setText(R.string.need_network_error)
        }
        binding?.recyclerView?.run {
            // Removing before adding at index 0 keeps the list to a single error footer when
            // errors repeat.
            removeFooterView(errorView)
            addFooterView(0, errorView)
        }
    }


    override fun showShare(accuseData: ShareHelper.ShareParams, shareData: ShareData, vararg trackParam: String) {
        ShareHelper.share(this, presenterDelegate.isMyAnswer(), accuseData, shareData, *trackParam)
    }

    override fun showHomePage(userId: Long) {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "RecommendAccount.1"))
        HomepageActivity.start(this, userId)
    }

    override fun showBpu(bpuId: Long?, picId: Long?, answerId: Long?, userId: Long?) {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "bpu.1"))
        // Null ids are passed on as 0.
        UriRouter.callBpuDetail(this, bpuId ?: 0, picId ?: 0, answerId ?: 0,
                userId ?: 0)
    }

    override fun showNeedDetail(needId: Long, needUserId: Long, answerId: Long) {
        //判断是否是从需求详情进来的
        if (getBooleanParam(KEY_IS_FROM_NEED)) {
            // Going back returns to the need detail already underneath, rather than opening a
            // second copy of it.
            onBackPressed()
        } else {
            NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "need.1"))
            NeedDetailActivity.start(this, needId, needUserId, answerId)
        }
    }

    override fun showLikeCnt(plus: Boolean) {
        if (plus) {
            // The shown string is moved up or down by the plus or minus helpers, without asking
            // for the real count again.
            binding?.text?.let {
                it.set(getLikeCntStringByPlus(it.get()))
            }
        } else {
            binding?.text?.let {
                it.set(getLikeCntStringByMinus(it.get()))
            }
        }
    }

    override fun showLikers(answerId: Long) {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "good.1"))
        FansFollowActivity.startForUser(this, answerId, FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL)
    }

    override fun showCommentAt(pId: Long?, answerId: Long?, answerUserId: Long?, parentUserId: Long?, parentUserNick: String?) {
        commentFragment?.showSelfAt(supportFragmentManager, pId, answerId, answerUserId, parentUserId, parentUserNick, null)
    }

    override fun showAnswerDetail(needId: Long?, answerId: Long?) {
        // Opens another instance of this screen for a different answer.
        start(this, needId, answerId)
    }

    override fun scrollTo(pos: Int) {
        // Only positions above 0 scroll; for 0 the list is already at the top.
        if (pos > 0) {//需要滚动到
            binding?.run {
                recyclerView?.smoothScrollToPosition(pos)
            }
        }
    }

    override fun insertAt(pos: Int, size: Int) {
        // For example, 2 rows inserted at 4 into a list that now holds 10 notify rows 4 to 5 as
        // inserted, then 10-4-2=4 rows from 6, which is rows 6 to 9, as changed.
        adapter?.notifyItemRangeInserted(pos, size)
        // the rows below moved: bound again, so that their tags hold their new positions
        adapter?.run { notifyItemRangeChanged(pos + size, itemCount - pos - size) }
    }

    override fun deleteAt(pos: Int, size: Int) {
        adapter?.notifyItemRangeRemoved(pos, size)
        // itemCount is read after the removal; if 2 rows at 4 left 8, the rows from 4, a count of
        // 8-4=4, which is rows 4 to 7, are bound again.
        adapter?.run { notifyItemRangeChanged(pos, itemCount - pos) }
    }

    override fun showDeleteCommentConfirm(commentId: Long, pos: Int) {
        // The comment id and its position go to the listener, so the delete runs only after
        // confirmation.
        NeedYesOrNoDialog(this, NeedUtils.getString(R.string.delete_comment_confirm), NeedUtils.getString(R.string.action_delete),
                NeedUtils.getString(R.string.cancel),
                DeleteCommentListener(this, commentId, pos)).show()
    }

    override fun showDeleteSuccess() {
        // The toast uses the application context because the activity finishes on the next line.
        Toast.makeText(NeedApplication.sApplication, R.string.delete_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun showDeleteFail(tip: String?) {
        Toast.makeText(NeedApplication.sApplication, tip, Toast.LENGTH_SHORT).show()
    }

    override fun showEditForNeed(answerId: Long, needId: Long, needUserId: Long, pics: ArrayList<AnswerTileDTO>) {
        NeedUtils.fromSpm(selfSpm())
        // The need version passes non-null need ids and true; the share-item version below passes
        // nullable ids and false.
        AnswerActivity.startForEdit(this@AnswerDetailActivity, answerId, needId, needUserId, "", editRequestCode, pics, true)
    }

    override fun showEditForShareItem(answerId: Long, needId: Long?, needUserId: Long?, pics: ArrayList<AnswerTileDTO>) {
        NeedUtils.fromSpm(selfSpm())
        AnswerActivity.startForEdit(this@AnswerDetailActivity, answerId, needId, needUserId, "", editRequestCode, pics, false)
    }

    override fun showLikeHint() {
        likeHintDialog.show()
    }

    companion object {

        /**
         * Keys in the launch Uri's query; onCreate reads them back through getBooleanParam.
         */
        const val KEY_IS_FROM_NEED = "key_is_from_need"
        const val KEY_SCROLL_TO_COMMENT = "key_scroll_to_comment"

        fun start(context: Context, needId: Long?, answerId: Long?) {
            startWithParams(context, needId, answerId, null, false, false)
        }

        // Opened from a need; optionally scrolls to the comments
        fun startFromNeed(context: Context, needId: Long?, answerId: Long?, scrollToComment: Boolean) {
            startWithParams(context, needId, answerId, null, true, scrollToComment)
        }

        /**
         * Same as start but also carries a tag id, which reaches the view model through
         * getLongParam("tagId").
         */
        fun startWithTagId(context: Context, needId: Long?, answerId: Long?, tagId: Long?) = startWithParams(context, needId, answerId, tagId, false, false)

        fun startWithScrollToComment(context: Context, needId: Long?, replyId: Long?) {
            startWithParams(context, needId, replyId, null, false, true)
        }


        fun startWithUri(context: Context, uri: Uri) {
            val intent = Intent(context, AnswerDetailActivity::class.java)
            // The intent carries only the Uri; every parameter lives in its query.
            intent.data = uri
            context.startActivity(intent)
        }

        private fun startWithParams(context: Context, needId: Long?, replyId: Long?, tagId: Long?, isFromNeed: Boolean, scrollToComment: Boolean) {
            // Each nested appendParam adds one key to the builder, from the inside out: needId,
            // replyId, tagId, the from-need flag, then the scroll flag.
            val uri = AbsActivity.appendParam(
                    AbsActivity.appendParam(
                            AbsActivity.appendParam(
                                    AbsActivity.appendParam(
                                            AbsActivity.appendParam(Uri.Builder(), "needId", needId),
                                            "replyId", replyId),
                                    "tagId", tagId),
                            KEY_IS_FROM_NEED, isFromNeed),
                    KEY_SCROLL_TO_COMMENT, scrollToComment)
                    .build()
            startWithUri(context, uri)
        }

    }


    /**
     * Each read goes through the lazy, so the first read builds the dialog and later reads return
     * the same one.
     */
    private val likeHintDialog: HintDialog
        get() = likeHintLazy.value
}
