/*
 * Runs a four-step flow for answering a need or posting a recommendation: a pick step (0), a list
 * step (1), a fill-info step (2) and a publish step (3). Each step is shown by its own delegate,
 * bound to a layout section, and all of them share one presenter. The companion checks the login
 * session and packs ids into the launch Uri; onCreate reads them back, builds the presenter and
 * then the delegates, and shows the saved or first step. showNextStep and showPreviousStep move
 * currentStep, hand tiles from one delegate to the next and redraw the toolbar through
 * invalidateOptionsMenu. Publishing first uploads local picture files and swaps their urls into
 * the tiles, then sends one publish request whose kind depends on the presenter's isForNeed.
 */
package com.taobao.android.need.answer

import android.app.Activity
import android.app.ActivityOptions
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import com.alibaba.fastjson.JSONObject
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.utils.NeedServiceUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.answer.delegate.listener.AnswerTagDelegate
import com.taobao.android.need.answer.delegate.steplist.SearchStepDelegate
import com.taobao.android.need.answer.delegate.steppick.PickStepDelegate
import com.taobao.android.need.answer.delegate.publish.AnswerPostDelegate
import com.taobao.android.need.databinding.SegmentReplyStepFillInfoBinding
import com.taobao.android.need.databinding.SegmentReplyStepListBinding
import com.taobao.android.need.databinding.SegmentReplyStepPickBinding
import com.taobao.android.need.databinding.SegmentReplyStepPublishBinding
import com.taobao.android.need.postneed.transition.RevealTransition
import com.taobao.login4android.Login
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.answer.request.AnswerPublishRequest
import com.taobao.need.acds.answer.service.IAnswerPublishService
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import com.ut.mini.UTAnalytics

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import kotlin.properties.Delegates

import mtopsdk.mtop.upload.DefaultFileUploadListener
import mtopsdk.mtop.upload.FileUploadMgr
import mtopsdk.mtop.upload.domain.UploadFileInfo

class AnswerActivity : AbsActivity(), AnswerContract.View {

    companion object {

        private val keyDataList = "data_list"
        fun getDataListKey() = keyDataList
        /**
         * Without a valid session it only calls Login.login(true) and opens nothing. Otherwise it
         * puts the ids, paramStr, isForNeed and isEdit=true into the Uri under the keys onCreate
         * reads back. The isEdit flag sends onCreate to the edit branch, which hands dataList to
         * the publish step instead of running the normal step loop.
         */
        fun startForEdit(context: Context, replyId: Long?, needId: Long?, needUserId: Long?, paramStr: String?, requestCode: Int, dataList: ArrayList<AnswerTileDTO>, isForNeed: Boolean?) {
            if (!Login.checkSessionValid()) {
                Login.login(true)
            } else {
                val uri = Uri.Builder().appendParam("replyId", replyId).appendParam("needId", needId).appendParam("needUserId", needUserId).appendParam("paramStr", paramStr).appendParam("isEdit", true).appendParam("isForNeed", isForNeed).build()
                startWithUri(context, uri, dataList, requestCode)
            }
        }

        /**
         * Opens the flow only when the session is valid and isForNeed is true; with false it shows
         * the reply_need_check_fail toast. No replyId or isEdit goes into the Uri, so onCreate
         * takes the non-edit path.
         */
        fun startForNeed(context: Context, needId: Long?, needUserId: Long?, paramStr: String?, requestCode: Int, isForNeed: Boolean) {
            if (!Login.checkSessionValid()) {
                Login.login(true)
            } else {
                if (isForNeed) {
                    val uri = Uri.Builder().appendParam("needId", needId).appendParam("needUserId", needUserId).appendParam("paramStr", paramStr).appendParam("isForNeed", true).build()
                    startWithUri(context, uri, null, requestCode)
                } else {
                    Toast.makeText(context, R.string.reply_need_check_fail, Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * context must be an Activity, because the result comes back through
         * startActivityForResult; any other Context fails the cast. A null dataList is replaced by
         * an empty list, so the extra is present for every launch made here. From Lollipop on, the
         * scene transition bundle lets the reveal enter transition set up in onCreate run.
         */
        fun startWithUri(context: Context, uri: Uri, dataList: ArrayList<AnswerTileDTO>?, requestCode: Int) {
            val intent = Intent(context, AnswerActivity::class.java)
            intent.data = uri
            intent.putExtra(AnswerActivity.getDataListKey(), dataList ?: arrayListOf<AnswerTileDTO>())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                (context as Activity).startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
            } else {
                (context as Activity).startActivityForResult(intent, requestCode)
            }
        }

        private val keySucceedResult = "succeed_result"
        fun getSucceedResultKey() = keySucceedResult

        /**
         * Bundle key for currentStep in the saved state; onCreate restores only the value 1.
         */
        private val keyStep = "step"
        fun getStepKey() = keyStep

        /**
         * Bundle key for the list step's current mode, handed back to the restored step as its
         * pageType.
         */
        private val keyPageType = "page_type"
        fun getPageTypeKey() = keyPageType

        private val noneValue = "-1"
        private val cancelValue = "-2"

        fun getNoneValue() = noneValue

        fun getCancelValue() = cancelValue

        /** AppMonitor failure code of a recommendation that could not be published */
        fun shareCode() = "ANSWER_SHARE_FAIL"

        /** AppMonitor failure code of an answer to a need that could not be published */
        fun needCode() = "ANSWER_NEED_FAIL"
    }

    /** Leaves through the default back handling, past this screen's step logic. */
    fun superOnBackPressed() {
        super.onBackPressed()
    }


    /**
     * Index of the visible step, 0 to 3, matching the cases of showStep. Only showNextStep and
     * showPreviousStep change it, and abs of a modulo 4 keeps it in that range.
     */
    private var currentStep = 0
    private var stepPick: PickStepDelegate? = null
    private var stepList: SearchStepDelegate? = null
    private var stepFillInfo: AnswerTagDelegate? = null
    private var stepPublish: AnswerPostDelegate? = null
    /**
     * Set only in showPreviousStep, when leaving step 3 by three steps back to step 0, and never
     * cleared. Once set, back on step 0 returns to the publish step instead of asking to quit.
     */
    private var publishVisited = false//publish流程是否已经走过（尝试）除当前阶段
    /**
     * True after showNextStep moves from step 0 straight to step 2; any other forward move that
     * passes isStepReady clears it.
     */
    private var skipToFillInfo = false


    override fun getPresenter(): AnswerContract.Presenter {
        return mPresenter
    }

    /**
     * The only place in this class that assigns mPresenter.
     */
    override fun setPresenter(presenter: AnswerContract.Presenter) {
        mPresenter = presenter
    }


    fun getStepList() = stepList
    fun getStepPublish() = stepPublish
    fun isSkipToFillInfo() = skipToFillInfo


    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature has to be requested before super.onCreate and setContentView, because
        // Android rejects requestFeature once content exists. The reveal runs for 450 ms from the
        // bottom center.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
                allowEnterTransitionOverlap = true
                enterTransition = RevealTransition(RevealTransition.TYPE_BOTTOM_CENTER).setDuration(450)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .addListener(EmptyTransitionListener())
            }
        }
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_answer)
        UTAnalytics.getInstance().defaultTracker.skipPage(this)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        title = resources.getString(R.string.pick_a_good)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(BackClickListener(this))


        val replyId = getLongParam("replyId")
        val needId = getLongParam("needId")
        // The check station forwards its Uri, which names the need's owner userId.
        val fromUserId = getLongParam("needUserId").takeIf { it != 0L } ?: getLongParam("userId")

        // The check station passes isForNeed as an extra; the edit entry puts it in the Uri.
        val isForNeed = intent.getBooleanExtra("isForNeed", getBooleanParam("isForNeed"))
        // Set by startForEdit; it chooses between the step loop and the edit branch below.
        val isEdit = getBooleanParam("isEdit")

        // Raw query string of the launch Uri, or null when the intent has no data; it goes to the
        // presenter unparsed as params.
        val params = intent?.let {
            intent.data?.query
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Names the root layout for the scene transition started by startWithUri.
            findViewById(R.id.top_parent_layout)?.let {
                it.transitionName = "as whole"
            }

        }


        // The constructed presenter is not kept here. mPresenter must already be assigned when
        // the step delegates below read it, or the notNull delegate throws.
        AnswerPresenter(this, false, false,
                isForNeed, needId, fromUserId, replyId, params)


        // The four delegates are created after the presenter and before mPresenter.start(), so
        // start runs with every delegate already bound.
        stepPick = PickStepDelegate(DataBindingUtil.bind<SegmentReplyStepPickBinding>(findViewById(R.id.layout_step_pick)), mPresenter)

        SearchStepDelegate.KEY_SEARCH_HISTORY_LIST
        stepList = SearchStepDelegate(DataBindingUtil.bind<SegmentReplyStepListBinding>(findViewById(R.id.layout_step_list)), mPresenter)

        stepFillInfo = AnswerTagDelegate(DataBindingUtil.bind<SegmentReplyStepFillInfoBinding>(findViewById(R.id.layout_step_fill_info)), mPresenter)

        stepPublish = AnswerPostDelegate(DataBindingUtil.bind<SegmentReplyStepPublishBinding>(findViewById(R.id.layout_step_publish)), mPresenter)

        mPresenter.start()
        // Only a saved step of 1 is restored; no saved state, or a saved 0, 2 or 3, starts at step
        // 0. For example, recreating the activity while on step 3 comes back at step 0.
        currentStep = if (savedInstanceState?.getInt(getStepKey()) == 1) 1 else 0

        if (!isEdit) {

            // Shows currentStep, passing the saved list mode as pageType, and hides the other
            // three steps; a restored list step also reruns its search.
            for (i in 0..3) {
                if (i == currentStep) {
                    showStep(true, i, savedInstanceState?.getString(getPageTypeKey()), null)
                    if (i == 1) {
                        stepList?.submitSearch()
                    }
                } else {
                    hideStep(i)
                }
            }
            return
        }

        // Edit path: with a non-empty list, showNextStep(3) from step 0 hands the list to the
        // publish delegate and lands on (0 + 3) % 4 = 3. This happens only when the pick step
        // passes isStepReady. An empty or absent list shows no step here.
        val dataList = intent.getSerializableExtra(getDataListKey()) as ArrayList<AnswerTileDTO>?
        if (dataList != null && dataList.isNotEmpty()) {
            showNextStep(3, null, null, dataList)
        }
    }


    /**
     * Stores the step and the list step's current mode; onCreate reads both back.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.putInt(AnswerActivity.getStepKey(), currentStep)
        outState?.putString(AnswerActivity.getPageTypeKey(), stepList?.getCurrentMode())
        super.onSaveInstanceState(outState)
    }


    override fun onPause() {
        super.onPause()
        UTAnalytics.getInstance().defaultTracker.pageDisAppear(this)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_reply, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        menu?.let {
            val nextMenu = menu.findItem(R.id.action_next_step)
            // The next/post item is visible only on steps 2 and 3.
            nextMenu?.isVisible = (currentStep !in 0..1)
        }

        menu?.let {
            val nextMenu = menu.findItem(R.id.action_next_step)
            // Labelled next below step 3 and post on step 3, where selecting it opens the publish
            // confirmation in showNextStep.
            nextMenu?.setTitle(if (3 > currentStep) R.string.menu_next_step else R.string.menu_post)
        }


        (findViewById(R.id.toolbar) as Toolbar).run {
            // Step 0 gets the backward icon. Steps 1 and 2 get the back icon unless the
            // presenter's isUpdateOne is set. Step 3, and any step while isUpdateOne is set, get
            // the close icon.
            navigationIcon = this.resources.getDrawable(when {
                currentStep == 0 -> R.drawable.ic_backward
                currentStep < 3 && !mPresenter.isUpdateOne -> R.drawable.ic_action_back
                else -> R.drawable.ic_close_action
            })



            // Step 0 has white text on the purple bar; every other step has dark text on white.
            setTitleTextColor(when (currentStep) {
                0 -> {
                    Color.WHITE
                }
                else -> {
                    NeedUtils.getColor(R.color.need_color_black_33)
                }
            })

            setBackgroundColor(when (currentStep) {
                0 -> {
                    NeedUtils.getColor(R.color.need_color_purple_6c)
                }
                else -> {
                    Color.WHITE
                }
            })

        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_next_step) {
            // Moves one step forward: on step 2 this goes to step 3, and on step 3 it asks to
            // confirm publishing. The menu is then redrawn for the new step.
            showNextStep(1, null, null)
            invalidateOptionsMenu()


        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Decision order: step 3 asks to quit everything; step 2, or any step while isUpdateOne is
     * set, asks to quit the edit; step 1 goes back to step 0; step 0 returns to the publish step
     * if publishVisited is set, and otherwise asks to quit everything.
     */
    override fun onBackPressed() {
        if (currentStep != 3) {
            if (!mPresenter.isUpdateOne && currentStep != 2) {
                if (currentStep > 0 && !mPresenter.isUpdateOne) {
                    showPreviousStep(1)
                } else if (publishVisited) {
                    showNextStep(3, null, null)
                } else {
                    mQuitAllDialog.show()
                }
            } else {
                mQuitDialog.show()
            }
        } else {
            mQuitAllDialog.show()
        }
    }

    override fun showNextStep(step: Int, type: String?, spm: String?, list: ArrayList<AnswerTileDTO>) {
        // isUpdateCancel is set first, even when the current step is not ready, because the step 2
        // branch below reads it to choose between the first tile list and prepareTiles. A step
        // that fails isStepReady leaves everything else unchanged.
        mPresenter.isUpdateCancel = TextUtils.equals(type, AnswerTagDelegate.updateTag)
        if (isStepReady(currentStep)) {
            skipToFillInfo = (currentStep == 0 && step == 2)
            KeyboardUtils.hideSoftInput(this)
            when (currentStep) {
                0, 1, 2 -> {
                    when (currentStep) {
                        0 -> {
                            // Leaving step 0: a non-empty list goes straight to the publish
                            // delegate, as in the edit entry; otherwise the fill-info delegate
                            // receives the pick delegate's tiles.
                            if (!list.isEmpty()) {
                                stepPublish?.showTiles(list)
                            } else {
                                stepFillInfo?.addTiles(stepPick?.tiles)
                            }

                        }

                        1 -> {
                            stepFillInfo?.addTiles(stepList?.getTiles())
                        }
                        else -> {
                            // Leaving step 2 for publish: with isUpdateCancel the fill-info
                            // delegate's first tile list is used, and otherwise its prepared
                            // tiles. The cast fails if stepFillInfo is null.
                            stepPublish?.showTiles(if (mPresenter.isUpdateCancel)
                                (stepFillInfo as AnswerTagDelegate).getFirstTileList()
                            else
                                stepFillInfo?.prepareTiles())
                        }
                    }
                    // Default spm for the step being left; steps 0 and 1 share one value, and a
                    // non-null spm from the caller wins over it.
                    val specialSpm = when (currentStep) {
                        0 -> "a312c.7852644.0.0"
                        1 -> "a312c.7852644.0.0"
                        2 -> "a312c.7906588.0.0"
                        else -> null
                    }


                    // The old step is hidden before currentStep changes, so its own delegate gets
                    // onPageDisappear. Examples: 0 + 1 gives 1, 0 + 2 gives 2, 0 + 3 gives 3, and
                    // 2 + 1 gives 3.
                    hideStep(currentStep)
                    currentStep = Math.abs((currentStep + step) % 4)
                    showStep(true, currentStep, type, spm ?: specialSpm)
                    invalidateOptionsMenu()


                }
                3 -> {
                    // Step 3 does not move. With at least one collected tile it opens a
                    // confirmation dialog driven by PublishClickListener; a null or empty
                    // collection shows the reply_no_any_good toast.
                    if (stepPublish?.collectTileContents() != null) {
                        val list = stepPublish?.collectTileContents()!!
                        if (list.size > 0) {
                            val replyPublishConfirmDialog = NeedYesOrNoDialog(this, NeedUtils.getString(R.string.reply_publish_confirm), NeedUtils.getString(R.string.menu_post), NeedUtils.getString(R.string.cancel), PublishClickListener(this))
                            replyPublishConfirmDialog.show()
                        } else {
                            NeedUtils.toast(resources.getString(R.string.reply_no_any_good))
                        }
                    } else {
                        NeedUtils.toast(resources.getString(R.string.reply_no_any_good))
                    }


                }
            }
        }

    }

    override fun showPreviousStep(step: Int) {
        KeyboardUtils.hideSoftInput(this)
        hideStep(currentStep)
        // isUpdateOne becomes true only when going back one step from step 3 to step 2, and every
        // other backward move clears it.
        mPresenter.isUpdateOne = (1 == step && 3 == currentStep)
        if (!publishVisited) publishVisited = (3 == step && 3 == currentStep)
        // Examples: 3 - 1 gives 2, 3 - 3 gives 0, and 1 - 1 gives 0. The step 1 view is then shown
        // with SearchStepDelegate.reshowMode; the other steps ignore pageType.
        currentStep = Math.abs((currentStep - step) % 4)
        invalidateOptionsMenu()

        showStep(true, currentStep, SearchStepDelegate.reshowMode, null)
    }

    private fun hideStep(step: Int) {
        showStep(false, step, null, null)
    }

    /**
     * Calls the matching delegate's onPageAppear or onPageDisappear. pageType reaches only step 1,
     * and numbers outside 0 to 3 do nothing.
     */
    override fun showStep(isShow: Boolean, step: Int, pageType: String?, spm: String?) {
        if (isShow) {
            when (step) {

                0 -> {
                    stepPick?.onPageAppear(null, spm)

                }

                1 -> {
                    stepList?.onPageAppear(pageType, spm)
                }

                2 -> {
                    // Each time step 2 appears it is given the publish delegate's current tiles,
                    // after any tiles showNextStep has already added. The cast fails while
                    // stepPublish is null, so this needs onCreate to have run.
                    stepFillInfo?.addTiles((stepPublish as AnswerPostDelegate).currentTileList)
                    stepFillInfo?.onPageAppear(null, spm)
                }

                3 -> {
                    stepPublish?.onPageAppear(null, spm)
                }

            }
        } else {
            when (step) {
                0 -> {
                    stepPick?.onPageDisappear()
                }
                1 -> {
                    stepList?.onPageDisappear()
                }
                2 -> {
                    stepFillInfo?.onPageDisappear()
                }
                3 -> {
                    stepPublish?.onPageDisappear()
                }
            }
        }
    }

    /**
     * Steps 0 and 1 both ask the pick delegate, not the list delegate. A missing delegate, or a
     * step outside 0 to 3, counts as not ready, so showNextStep does nothing.
     */
    private fun isStepReady(step: Int) = when (step) {
        0, 1 -> stepPick?.isValid() == true
        2 -> stepFillInfo?.isValid() == true
        3 -> stepPublish?.isValid() == true
        else -> false
    }


    /**
     * Non-cancelable, so back cannot close it while uploads and the publish request are under way;
     * it is built on first use in publishReply.
     */
    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setCancelable(false)
            setMessage(resources.getString(R.string.reply_publish_goods_ing))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }


    /**
     * Both quit dialogs share one prompt but differ in confirm label and listener. onBackPressed
     * uses this one on step 3 and on step 0, and the other on step 2 or while isUpdateOne is set.
     */
    val mQuitAllDialog: NeedYesOrNoDialog by lazy {
        NeedYesOrNoDialog(this, NeedUtils.getString(R.string.reply_need_exit_confirm), NeedUtils.getString(R.string.quit_all_edit)
                , NeedUtils.getString(R.string.cancel), QuitAllConfirmListener(this))
    }
    val mQuitDialog: NeedYesOrNoDialog by lazy {
        NeedYesOrNoDialog(this, NeedUtils.getString(R.string.reply_need_exit_confirm), NeedUtils.getString(R.string.quit_edit)
                , NeedUtils.getString(R.string.cancel), QuitDialogConfirmListener(this))
    }


    internal fun publishReply(data: List<AnswerTileDTO>) {

        mProgressDialog.show()
        // uploadPics returns 0 when nothing is left to wait for (no local files, or every upload
        // already finished), and publishing happens here. Otherwise the onFinish that brings the
        // pending count back to 0 publishes instead.
        if (uploadPics(data) == 0) {
            // With isForNeed a reply request is sent; otherwise a recommendation is published.
            if (mPresenter.isForNeed) {
                uploadReplies(data)
            } else {
                uploadRecommend(data)
            }
        }
    }


    /**
     * isFile is false for missing paths and for directories, so any other string in pathList is
     * left as it is and goes into the published JSON unchanged.
     */
    private fun fileExists(path: String): Boolean {
        val file = File(path)
        return file.isFile
    }

    /**
     * Starts one upload task for each non-empty pathList entry that names an existing file. It
     * returns how many tasks it started, or 0 when none remain pending, which tells publishReply
     * whether it has to publish itself.
     */
    private fun uploadPics(list: List<AnswerTileDTO>): Int {

        var count: Int = 0
        // pending starts at 1 as a guard held by this loop, so an upload that finishes while tasks
        // are still being added cannot bring it to 0 early. The final decrement releases the
        // guard; because the counter is atomic, at most one of that decrement and the onFinish
        // callbacks sees 0, so the publish request is sent at most once.
        val pending = AtomicInteger(1)
        for (answerTileDTO in list) {
            if (null != answerTileDTO.pathList) {
                for ((index, path) in answerTileDTO.pathList.withIndex()) {
                    if (!TextUtils.isEmpty(path)) {
                        if (fileExists(path)) {
                            ++count
                            pending.incrementAndGet()
                            val uploadListener = object : DefaultFileUploadListener() {

                                override fun onStart() {
                                    super.onStart()
                                    runOnUiThread(ShowUploadingRunnable(this@AnswerActivity))
                                }

                                override fun onProgress(percentage: Int) {
                                    super.onProgress(percentage)
                                }

                                override fun onFinish(fileInfo: UploadFileInfo?, url: String?) {
                                    super.onFinish(fileInfo, url)
                                    // Puts the url passed to onFinish in place of the local
                                    // path at the same index. The JSON built later from this list
                                    // therefore carries it.
                                    answerTileDTO.pathList.set(index, url)
                                    // The finish that brings pending to 0 publishes the whole
                                    // list, with every uploaded path already replaced. UI feedback
                                    // is posted with runOnUiThread, while the publish call is made
                                    // from the callback itself.
                                    if (pending.decrementAndGet() == 0) {
                                        runOnUiThread(ShowGoodsUploadingRunnable(this@AnswerActivity))
                                        if (mPresenter.isForNeed) {
                                            uploadReplies(list)
                                        } else {
                                            uploadRecommend(list)
                                        }
                                    }

                                }

                                // onError leaves pending unchanged and only posts the failure
                                // message, or an empty string when msg is null, to the UI thread.
                                override fun onError(type: String?, code: String?, msg: String?) {
                                    super.onError(type, code, msg)
                                    runOnUiThread(UploadFailedRunnable(this@AnswerActivity, msg ?: ""))

                                }
                            }

                            FileUploadMgr.getInstance().addTask(UploadFileInfo().apply {
                                this.filePath = path
                                this.bizCode = "need"
                            }, uploadListener)
                        }

                    }

                }
            }

        }
        // Worked example with two files: pending goes 1, 2, 3. If both finish during the loop it
        // falls to 1, this decrement makes 0, and 0 is returned so the caller publishes. If one is
        // still running, this decrement leaves 1, 2 is returned, and that upload's onFinish
        // publishes.
        return if (pending.decrementAndGet() == 0) 0 else count
    }

    /**
     * Sends the whole tile list as JSON in pics, with the presenter's ids and paramStr and the
     * logged-in user's id parsed to Long. The result goes to ReplyPublishCallback through
     * NeedServiceUtils.wrap.
     */
    private fun uploadReplies(data: List<AnswerTileDTO>) {
        val publishCallback = ReplyPublishCallback(this)
        val service = NeedServiceUtils.instance(IAnswerPublishService::class.java)
        val answerPublishRequest = AnswerPublishRequest()
        answerPublishRequest.apply {
            this.answerId = mPresenter.replyId
            this.needId = mPresenter.needId
            this.needUserId = mPresenter.needUserId
            this.userId = ParseUtils.parseLong(Login.getUserId())
            this.pics = JSONObject.toJSONString(data)
            this.paramString = mPresenter.paramStr
        }
        service.publishAnswerAcds(answerPublishRequest, NeedServiceUtils.wrap(publishCallback))
    }

    /**
     * Builds the same request as uploadReplies except that needUserId is not set; it goes to
     * publishAnswer2TagAcds and reports to AnswerPublishCallback.
     */
    private fun uploadRecommend(data: List<AnswerTileDTO>) {
        val publishCallback = AnswerPublishCallback(this)
        val service = NeedServiceUtils.instance(IAnswerPublishService::class.java)
        val answerPublishRequest = AnswerPublishRequest()
        answerPublishRequest.apply {
            this.needId = mPresenter.needId
            this.answerId = mPresenter.replyId
            this.userId = ParseUtils.parseLong(Login.getUserId())
            this.pics = JSONObject.toJSONString(data)
            this.paramString = mPresenter.paramStr
        }
        service.publishAnswer2TagAcds(answerPublishRequest, NeedServiceUtils.wrap(publishCallback))
    }

    /**
     * Only step 1 takes data, which is handed to the list delegate; other step numbers are
     * ignored. The cast fails while stepList is null.
     */
    override fun showDelegateInput(stepNum: Int, data: List<AnswerTileDTO>?) {
        when (stepNum) {
            1 -> {
                (stepList as SearchStepDelegate).setTiles(data)

            }
        }
    }

    /**
     * Writes straight to the toolbar rather than through the activity title.
     */
    override fun showTitle(titleStr: String) {
        (findViewById(R.id.toolbar) as Toolbar).title = titleStr
    }


    /**
     * Delegates.notNull throws IllegalStateException on any read made before setPresenter has
     * assigned it.
     */
    var mPresenter: AnswerContract.Presenter by Delegates.notNull()
}
