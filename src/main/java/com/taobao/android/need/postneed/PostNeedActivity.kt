/*
 * Runs a three-step form for posting or editing a need, with one StepView delegate for each step,
 * all built on the window's decor view. currentStep selects the active delegate. Moving forward
 * first checks isSkippable on the current step. It then passes step data forward, hides the old
 * step and shows the new one. On the last step, after NeedUtils.checkNeedPublish, the third
 * delegate's data is split by DataType. A local picture is uploaded through FileUploadMgr,
 * otherwise the request goes straight to INeedPublishService. The companion start methods require
 * a valid login session and put noun and adjectives into the intent's data URI, which onCreate
 * reads back with getStringParam.
 */
package com.taobao.android.need.postneed

import android.app.Activity
import android.app.ActivityOptions
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.alibaba.fastjson.JSON
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.postneed.delegate.DataType
import com.taobao.android.need.postneed.delegate.DomainStep
import com.taobao.android.need.postneed.delegate.PostNeedStep0Delegate
import com.taobao.android.need.postneed.delegate.StepData
import com.taobao.android.need.postneed.delegate.StepView
import com.taobao.android.need.postneed.delegate.StepOneDelegate
import com.taobao.android.need.postneed.transition.RevealTransition
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.PictureDTO
import com.taobao.need.acds.request.NeedMessageRequest
import com.taobao.need.acds.request.NeedPublishRequest
import com.taobao.need.acds.service.INeedMessageService
import com.taobao.need.acds.service.INeedPublishService
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import kotlin.properties.Delegates
import mtopsdk.mtop.upload.FileUploadMgr
import mtopsdk.mtop.upload.domain.UploadFileInfo

class PostNeedActivity : BaseActivity() {

    override fun selfSpm() = "a312c.7852646.0.0"

    override fun selfPageName() = "Page_PostNeed"

    var isEnabled = true

    /**
     * Index of the active step, from 0 to 2. nextStep and goPreviousStep change it by one, and
     * onPrepareOptionsMenu reads it to choose the action title.
     */
    private var currentStep: Int = 0

    /**
     * Holds steps 0, 1 and 2 in order and is assigned in onCreate; through Delegates.notNull,
     * reading these before then throws IllegalStateException.
     */
    var mStepOneDelegate: StepView by Delegates.notNull()
    var mStepTwoDelegate: StepView by Delegates.notNull()
    var mStepThreeDelegate: StepView by Delegates.notNull()

    /**
     * Built on first use in postNeed; not cancelable, so the user cannot dismiss it while the
     * upload or publish call is in flight.
     */
    val progressDialog by lazy {
        ProgressDialog(this).apply {
            setCancelable(false)
            setMessage(getString(R.string.post_need_ing))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }
    /**
     * Shown by onBackPressed only at step 0. The positive button calls the superclass
     * onBackPressed directly, because calling this class's override would just show the dialog
     * again while currentStep is still 0.
     */
    val mQuitDialog by lazy {
        NeedYesOrNoDialog(this, resources.getString(R.string.post_need_exit_confirm), NeedUtils.getString(R.string.exit), NeedUtils.getString(R.string.cancel),
                NeedYesOrNoDialog.OnPositiveBtnClickListener { super@PostNeedActivity.onBackPressed() })
    }
    /**
     * Defaults to false; only start(Activity, ...) sets this extra, always to true.
     */
    val isEdit by lazy { intent.getBooleanExtra(KEY_IS_EDIT, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView, since
        // requestFeature fails once content has been set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.allowEnterTransitionOverlap = true

            val transitionListener = SoftInputTransitionListener(this)
            window.enterTransition = RevealTransition(RevealTransition.TYPE_BOTTOM_CENTER)
                    .setDuration(450)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .addListener(transitionListener)
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_post_need)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.top_parent_layout)?.setTransitionName("as whole")
        }

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(BackClickListener(this))

        // Step 0 gets the noun and the comma-separated adjectives from the data URI, e.g.
        // "red,big" becomes a mutable list [red, big], or null when absent. Step 1 gets
        // description, picture and anonymous flag from extras, which only start(Activity, ...)
        // supplies.
        mStepOneDelegate = PostNeedStep0Delegate(window.decorView, getStringParam("noun"), getStringParam("adjectives")?.split(",")?.toMutableList())
        mStepTwoDelegate = StepOneDelegate(window.decorView, intent.getStringExtra(KEY_DESC), intent.getStringExtra(KEY_PIC), intent.getBooleanExtra(KEY_ANONYMOUS, false))
        mStepThreeDelegate = DomainStep(window.decorView)

        currentStep = 0
        enterStep(currentStep)

        // KEY_ANIMATOR is set only by the scene-transition launch in start(Context, ...); every
        // other launch asks for the soft keyboard to be visible at once.
        if (!intent.getBooleanExtra(KEY_ANIMATOR, false)) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_post_need, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val nextMenu = menu?.findItem(R.id.action_next_step)
        if (nextMenu != null) {
            // Steps 0 and 1 show "next step" and step 2 shows "post", e.g. currentStep 1 gives the
            // next-step title.
            nextMenu.setTitle(if (2 > currentStep) R.string.menu_next_step else R.string.menu_post)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_next_step) {
            nextStep()
            // Makes the menu be prepared again so the title follows the new currentStep, even when
            // validation blocked the move.
            invalidateOptionsMenu()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        if (currentStep > 0) {
            goPreviousStep()
            invalidateOptionsMenu()
        } else {
            mQuitDialog.show()
        }
    }

    private fun nextStep() {
        // A false result from the current delegate's isSkippable stops the move entirely, keyboard
        // included.
        if (validateStep(currentStep)) {
            KeyboardUtils.hideSoftInput(this)

            when (currentStep) {
                0, 1 -> {
                    if (currentStep == 0) {
                        // 将第一步的数据传送到第二步和第三步
                        val firstData = mStepOneDelegate.getData()
                        // Step two receives the first step's list through both refreshData and
                        // setData, and step three gets setData now. Step three later gets
                        // refreshData with step two's data when leaving step 1.
                        mStepTwoDelegate!!.refreshData(firstData)

                        // 第二步
                        mStepTwoDelegate!!.setData(firstData)
                        mStepThreeDelegate!!.setData(firstData)
                    } else {
                        // 第三步
                        val data = mStepTwoDelegate!!.getData()
                        mStepThreeDelegate!!.refreshData(data)
                    }

                    // The old index must be hidden before currentStep changes, since leaveStep and
                    // enterStep pick their delegate by the index passed in.
                    leaveStep(currentStep)
                    currentStep += 1
                    enterStep(currentStep)
                }
                // The last step never advances; publishing runs only inside the checkNeedPublish
                // callback, using the third delegate's data.
                2 -> NeedUtils.checkNeedPublish(this, { it: Context ->
                    postNeed(mStepThreeDelegate!!.getData())
                })
                else -> return
            }
        }
    }

    /**
     * No lower bound is checked here; the only caller, onBackPressed, calls it only when
     * currentStep is above 0.
     */
    private fun goPreviousStep() {
        KeyboardUtils.hideSoftInput(this)
        leaveStep(currentStep)
        currentStep -= 1
        enterStep(currentStep)
    }

    private fun leaveStep(currentStep: Int) {
        when (currentStep) {
            0 -> mStepOneDelegate!!.hide()
            1 -> mStepTwoDelegate!!.hide()
            2 -> mStepThreeDelegate!!.hide()
            else -> return
        }
    }

    private fun enterStep(currentStep: Int) {
        when (currentStep) {
            0 -> mStepOneDelegate!!.show()
            1 -> mStepTwoDelegate!!.show()
            2 -> mStepThreeDelegate!!.show()
            else -> return
        }
    }

    /**
     * Any index outside 0 to 2 returns false, so nextStep then does nothing.
     */
    private fun validateStep(currentStep: Int): Boolean {
        return when (currentStep) {
            0 -> mStepOneDelegate!!.isSkippable()
            1 -> mStepTwoDelegate!!.isSkippable()
            2 -> mStepThreeDelegate!!.isSkippable()
            else -> false
        }
    }

    private fun postNeed(data: List<StepData>?) {
        progressDialog.show()

        // Picture, description, anonymous flag and users each come from the first entry of their
        // DataType, while keywords gather every KEY entry into one JSON array string. Anonymous is
        // true only when the value reads "true", ignoring case.
        val pic = data?.firstOrNull { it.type == DataType.PIC }?.value
        val key = JSON.toJSONString(data?.filter { it.type == DataType.KEY }?.map { it.keywords })
        val desc = data?.firstOrNull { it.type == DataType.DESC }?.value
        val anonymous = data?.firstOrNull { it.type == DataType.ANONYMOUS }?.value?.toBoolean()
        val users = data?.firstOrNull { it.type == DataType.USERS }?.value

        // Values starting with "//" or "http" are treated as remote and published as they are;
        // anything else, e.g. "/storage/a.jpg", is uploaded first.
        if (pic != null && !pic.startsWith("//") && !pic.startsWith("http")) {
            // 本地地址，上传图片
            uploadPic(key, desc, anonymous, users, pic)
        } else {
            // 远程地址，无需上传图片
            publishNeed(key, desc, anonymous, users, pic)
        }
    }

    private fun uploadPic(keyword: String?, desc: String?, anonymous: Boolean?, users: String?, pic: String?) {
        val uploadRequest = UploadFileInfo()
        uploadRequest.filePath = pic
        uploadRequest.bizCode = "need"

        // The other form fields travel with UploadPicListener, since the upload completes
        // asynchronously.
        FileUploadMgr.getInstance().addTask(uploadRequest, UploadPicListener(this, keyword, desc, anonymous, users))
    }

    /**
     * Sends the need id, the user tags and the current user's id to the message service; the
     * result goes to a BooleanResultCallback wrapped by NeedUtils.wrap.
     */
    fun inviteAnswer(needId: Long, userTags: String?) {
        val request = NeedMessageRequest()
        request.setUserTags(userTags)
        request.setNeedId(needId)
        request.setUserId(UserSession.userId)
        NeedUtils.buildService(INeedMessageService::class.java).inviteAnswerAcds(request, NeedUtils.wrap(BooleanResultCallback()))
    }

    internal fun publishNeed(keywords: String?, desc: String?, anonymous: Boolean?, users: String?, pic: String?) {
        val need_id = intent.getLongExtra(KEY_NEED_ID, 0)
        // 发布需求
        val publish: NeedPublishRequest
        publish = NeedPublishRequest()
        // A missing extra reads as 0, and any id that is not positive leaves the request's need id
        // unset.
        if (0 < need_id) {
            publish.setNeedId(need_id)
        }
        publish.setKeywords(keywords)
        publish.setDescription(desc)
        publish.setHidden(anonymous ?: false)

        // The picture is sent only when it is not blank, as a JSON array holding a single
        // PictureDTO with that path.
        if (pic.isNullOrBlank() == false) {
            val req = PictureDTO()
            req.setPath(pic)
            publish.setRefPics(JSON.toJSONString(listOf(req)))
        }

        // Forwards the launch URI's raw query, the noun and adjectives parameters, as the param
        // string; it is null when the intent has no data.
        val mParamString = intent?.data?.query
        publish.setParamString(mParamString)

        NeedUtils.buildService(INeedPublishService::class.java).publishNeedDetailAcds(publish, NeedUtils.wrap(PublishCallback(this, users)))
    }

    companion object {
        /**
         * Intent extra names shared by the start methods and onCreate.
         */
        @JvmField val KEY_NEED_ID = "key_need_id"
        @JvmField val KEY_IS_EDIT = "key_is_edit"
        @JvmField val KEY_ANONYMOUS = "key_anonymous"
        @JvmField val KEY_PIC = "key_pic"
        @JvmField val KEY_DESC = "key_desc"
        @JvmField val KEY_ANIMATOR = "key_animator"

        /**
         * 发布需求
         * @param activity 当前窗口
         */
        fun start(activity: Activity, n: String?, adj: ArrayList<String>?, desc: String?, pic: String?, anonymous: Boolean, needId: Long, requestCode: Int) {
            // Without a valid session it starts login and returns without launching, so the caller
            // must call again once logged in.
            if (Login.checkSessionValid() == false) {
                Login.login(true)
                return
            }

            // Adjectives are joined with commas and appended first, then the noun, e.g. [red, big]
            // and "bag" give parameters adjectives=red,big and noun=bag.
            val uri = AbsActivity.appendParam(AbsActivity.appendParam(Uri.Builder(), "adjectives", adj?.joinToString(",")), "noun", n).build()
            val postNeedIntent = Intent(activity, PostNeedActivity::class.java)
            postNeedIntent.data = uri
            postNeedIntent.putExtra(KEY_DESC, desc)
            postNeedIntent.putExtra(KEY_PIC, pic)
            postNeedIntent.putExtra(KEY_ANONYMOUS, anonymous)
            postNeedIntent.putExtra(KEY_NEED_ID, needId)
            postNeedIntent.putExtra(KEY_IS_EDIT, true)
            activity.startActivityForResult(postNeedIntent, requestCode)
        }

        /**
         * 发布需求
         * @param context 上下文
         */
        fun start(context: Context, n: String?, adj: ArrayList<String>?) {
            if (Login.checkSessionValid() == false) {
                Login.login(true)
                return
            }

            NeedUtils.checkNeedPublish(context, { c: Context ->
                val uri = AbsActivity.appendParam(AbsActivity.appendParam(Uri.Builder(), "adjectives", adj?.joinToString(",")), "noun", n).build()
                val postNeedIntent = Intent(c, PostNeedActivity::class.java)
                postNeedIntent.data = uri
                // The scene transition is used only on Lollipop or later when both noun and
                // adjectives are null. That branch casts the callback's context to Activity, so it
                // must be one, and it sets KEY_ANIMATOR so onCreate does not force the keyboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && n == null && adj == null) {
                    postNeedIntent.putExtra(KEY_ANIMATOR, true)
                    c.startActivity(postNeedIntent, ActivityOptions.makeSceneTransitionAnimation(c as Activity).toBundle())
                } else {
                    c.startActivity(postNeedIntent)
                }
            })
        }
    }


}
