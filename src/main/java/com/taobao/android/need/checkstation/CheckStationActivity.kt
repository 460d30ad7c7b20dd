/*
 * Runs a server permission check for a deep link before opening the post, answer or share screen.
 * onCreate shows a blocking progress dialog, builds a CheckStationPresenter that registers itself
 * through setPresenter, then dispatchIntent reads the ids from the uri query and picks the check
 * type from the uri path. The request callbacks come back to the show methods, which either launch
 * the target screen and finish, or show a dialog whose dismissal finishes this activity.
 */
package com.taobao.android.need.checkstation

import android.app.ActivityOptions
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window

import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.postneed.PostNeedActivity
import com.taobao.uikit.extend.material.TBCircularProgressDrawable

import kotlin.properties.Delegates

class CheckStationActivity : BaseActivity(), CheckStationContract.View {
    override fun selfPageName(): String? = null

    override fun selfSpm(): String? = null

    private var spout: String? = null

    /**
     * Created on first use, the showProgressDlg call in onCreate. It cannot be cancelled by back
     * or an outside touch; its negative button finishes the activity.
     */
    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setCancelable(false)
            setMessage(resources.getString(R.string.loading))
            setProgressDrawable(TBCircularProgressDrawable(android.graphics.Color.WHITE, 16f))
            setButton(DialogInterface.BUTTON_NEGATIVE, "取消", ProgressCancelListener(this@CheckStationActivity))
        }
    }

    /**
     * Delegates.notNull throws if read before set, so the presenter must be built before
     * dispatchIntent runs.
     */
    private var mPresenter: CheckStationContract.Presenter by Delegates.notNull()

    override fun getPresenter(): CheckStationContract.Presenter = mPresenter

    override fun setPresenter(presenter: CheckStationContract.Presenter) {
        mPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must be called before any content is added to the window, so it comes
        // before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
        super.onCreate(savedInstanceState)
        showProgressDlg(true, null)
        // The constructor calls setPresenter on this view, which fills mPresenter for
        // dispatchIntent.
        CheckStationPresenter(NeedUserBiz(), this)
        dispatchIntent()
        // Kept for the launch methods, which hand it to NeedUtils.fromSpm before starting the next
        // screen.
        spout = intent?.data?.getQueryParameter("key_spm")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the intent getter return the new link, so dispatchIntent reads the new
        // ids and path.
        setIntent(intent)
        dispatchIntent()
    }

    fun dispatchIntent() {
        val needId: Long = ParseUtils.parseLong(intent?.data?.getQueryParameter("needId"))
        val userId = ParseUtils.parseLong(intent?.data?.getQueryParameter("userId"))
        // setVariables ignores a zero id, so on a new intent a zero keeps the earlier value.
        mPresenter.setVariables(needId, userId)

        // The path prefix chooses the type code, e.g. /answer/x sends ANSWER_TYPE (2); any
        // unmatched path finishes at once.
        if (intent?.data?.path?.startsWith("/post") == true) { /* 发需求显示黄页 */
            mPresenter.check(CheckStationActivity.getPostType())
        } else if (intent?.data?.path?.startsWith("/answer") == true) { /* 回答需求显示黄页 */
            mPresenter.check(CheckStationActivity.getAnswerType())
        } else if (intent?.data?.path?.startsWith("/shareItem") == true) { /* 分享宝贝显示黄页 */
            mPresenter.check(CheckStationActivity.getShareType())
        } else if (intent?.data?.path?.startsWith("/itemQuotation") == true) {
            mPresenter.check(CheckStationActivity.getItemQuotationType())
        } else {
            finish()
        }
    }

    override fun showFinish() {
        finish()
    }


    /**
     * Passes the incoming uri on unchanged with isForNeed false. The scene transition bundle is
     * used only from Lollipop on, and this activity finishes after starting the next.
     */
    override fun showAnswerActivityForShare() {
        NeedUtils.fromSpm(spout);
        val intent = Intent(this@CheckStationActivity, AnswerActivity::class.java)
        /* 是回复需求还是分享宝贝，true代表回复需求，false代表分享宝贝 */
        intent.putExtra("isForNeed", false)
        intent.data = this@CheckStationActivity.intent?.data
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        } else {
            startActivity(intent)
        }
        finish()
    }

    /**
     * 显示回复需求活动页
     */
    override fun showAnswerActivityForNeed() {
        NeedUtils.fromSpm(spout);
        val intent = Intent(this@CheckStationActivity, AnswerActivity::class.java)
        /* 是回复需求还是分享宝贝，true代表回复需求，false代表分享宝贝 */
        intent.putExtra("isForNeed", true)
        // The answer screen reads the flag and the need owner ("needUserId") from the uri query.
        intent.data = this@CheckStationActivity.intent?.data?.let {
            // Example: ?needId=5&userId=9 becomes ?needId=5&userId=9&isForNeed=true&needUserId=9.
            it.buildUpon().appendQueryParameter("isForNeed", "true")
                    .appendQueryParameter("needUserId", it.getQueryParameter("userId")).build()
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        } else {
            startActivity(intent)
        }
        finish()
    }

    /**
     * 显示发需求页
     */
    override fun showPostNeedActivity() {
        NeedUtils.fromSpm(spout);
        val intent = Intent(this@CheckStationActivity, PostNeedActivity::class.java)
        intent.data = this@CheckStationActivity.intent?.data
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // KEY_ANIMATOR is set true only when the scene transition bundle is also passed.
            intent.putExtra(PostNeedActivity.KEY_ANIMATOR, true)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        } else {
            startActivity(intent)
        }
        finish()
    }

    /**
     * Hides the progress dialog first. A null or blank title, or a null btnUrl, shows nothing; a
     * blank btnUrl turns the title into a toast. Otherwise the yes/no dialog opens btnUrl on the
     * positive button and finishes the activity on any dismissal.
     */
    override fun showDialog(title: String?, btnText: String?, btnUrl: String?) {
        showProgressDlg(false, null)
        if (title != null && !title.isBlank() && btnUrl != null) {
            if (!btnUrl.isBlank()) {
                val dialog = NeedYesOrNoDialog(this, title, btnText,
                        NeedUtils.getString(R.string.close), PositiveClickListener(btnUrl, this, btnUrl, title, btnText))
                dialog.setOnDismissListener(DismissListener(this, btnUrl, title, btnText))
                dialog.show()
            } else {
                NeedUtils.toast(title)
            }
        }
    }


    /**
     * Overridden so exits through showFinish, dialog dismissal, the cancel button or an unmatched
     * path dismiss the progress dialog before closing.
     */
    override fun finish() {
        showProgressDlg(false, null)
        super.finish()
    }

    companion object {
        private val POST_TYPE = 0
        private val SHARE_TYPE = 1
        private val ANSWER_TYPE = 2
        private val QUOTATION_TYPE = 3

        fun getPostType(): Int {
            return POST_TYPE
        }

        fun getShareType(): Int {
            return SHARE_TYPE
        }

        fun getAnswerType(): Int {
            return ANSWER_TYPE
        }

        fun getItemQuotationType(): Int {
            return QUOTATION_TYPE
        }
    }

    override fun showProgressDlg(isShow: Boolean, msgStr: String?) {
        // The message is reset on each call; a null or empty one falls back to the loading string.
        mProgressDialog.setMessage(if (msgStr.isNullOrEmpty()) resources.getString(R.string.loading) else msgStr)
        // Once the activity is finishing, the dialog is neither shown nor dismissed here.
        if (!isFinishing) {
            if (isShow) {
                mProgressDialog.show()
            } else {
                if (mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
            }
        }
    }
}
