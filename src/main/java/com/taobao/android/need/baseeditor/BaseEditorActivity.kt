/*
 * Full-screen text editor opened for a result: start packs content, lengths, title, hint, lines
 * count and description into the intent, onCreate binds them to the layout, and submitting returns
 * the trimmed text under the content key. Leaving with changed text, by the back key or the
 * toolbar arrow, shows a dialog whose save path also goes through submitResult. Text counts as
 * changed only when its trimmed form differs from the trimmed initial content, and both submit
 * paths check the minimum length first.
 */
package com.taobao.android.need.baseeditor

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.app.Activity
import com.taobao.android.need.R
import com.taobao.android.need.baseeditor.vm.BaseEditorData
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.databinding.ActivityBaseEditorBinding
import kotlin.properties.Delegates

/**
 * @Function: 编辑
 */
class BaseEditorActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it before then throws, since Delegates.notNull holds no value yet.
     */
    var mBinding: ActivityBaseEditorBinding by Delegates.notNull()

    /**
     * Content the editor opened with, compared against the current text to decide whether back or
     * submit has anything new.
     */
    private var initialContent: String? = null

    companion object {
        /**
         * Extra keys shared by start, onCreate and submitResult; the content key carries both the
         * input text and the result.
         */
        private var contentKey: String = "key_content"
        private var titleKey: String = "key_title"
        private var hintKey: String = "key_hint"
        private var descKey: String = "key_desc"
        private var linesCountKey: String = "key_lines_cnt"
        private var minLengthKey: String = "key_min_length"
        private var maxLengthKey: String = "key_max_length"

        /**
         * A lines count equal to this switches the edit field to single-line mode; the default of
         * 3 keeps multi-line mode.
         */
        private var typeSingleLine: Int = 1
        private var defaultLinesCount: Int = 3
        private var maxLinesCount: Int  = 5
        /**
         * Fallback for missing min and max length extras; no trimmed length is below -1, so an
         * unset minimum passes the length check.
         */
        private var unsetValue: Int = -1

        fun getContentKey(): String {
            return contentKey
        }

        fun getTitleKey(): String {
            return titleKey
        }

        fun getHintKey(): String {
            return hintKey
        }

        fun getDescKey(): String {
            return descKey
        }

        fun getLinesCountKey(): String {
            return linesCountKey
        }

        fun getMinLengthKey(): String {
            return minLengthKey
        }

        fun getMaxLengthKey(): String {
            return maxLengthKey
        }

        fun getTypeSingleLine(): Int {
            return typeSingleLine
        }

        fun getDefaultLinesCount(): Int {
            return defaultLinesCount
        }

        fun getMaxLinesCount(): Int {
            return maxLinesCount
        }

        fun getUnsetValue(): Int {
            return unsetValue
        }

        /** Longest nickname the profile screen lets the editor take. */
        fun getNicknameMaxLength(): Int = 20

        /** Longest signature the profile screen lets the editor take. */
        fun getSignatureMaxLength(): Int = 60

        /**
         * The shorter overloads pass null for description and lengths and all end in the full
         * start below.
         */
        fun start(
            context: Context, content: String?, title: String?,
            hint: String?, linesCount: Int?, requestCode: Int
        ) {
            start(context, content, title, hint, linesCount, null, requestCode)
        }

        fun start(
            context: Context, content: String?, title: String?,
            hint: String?, linesCount: Int?, desc: String?, requestCode: Int
        ) {
            start(context, content, null, null, title, hint, linesCount, desc, requestCode)
        }

        fun start(
            context: Context, content: String?, minLength: Int?, maxLength: Int?,
            title: String?, hint: String?, linesCount: Int?, desc: String?, requestCode: Int
        ) {
            val intent = Intent(context, BaseEditorActivity::class.java)
            intent.putExtra(getContentKey(), content)
            intent.putExtra(getMinLengthKey(), minLength)
            intent.putExtra(getMaxLengthKey(), maxLength)
            intent.putExtra(getTitleKey(), title)
            intent.putExtra(getHintKey(), hint)
            intent.putExtra(getLinesCountKey(), linesCount)
            intent.putExtra(getDescKey(), desc)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
                DataBindingUtil.setContentView<ActivityBaseEditorBinding>(this, R.layout.activity_base_editor)
        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        // Missing content becomes an empty string, so initialContent is non-null from here on.
        initialContent = intent.getStringExtra(getContentKey()) ?: ""

        mBinding.setData(
            BaseEditorData(initialContent,
                intent.getIntExtra(getMinLengthKey(), getUnsetValue()),
                intent.getIntExtra(getMaxLengthKey(), getUnsetValue()),
                intent.getStringExtra(getHintKey()), intent.getIntExtra(
                    getLinesCountKey()
                    , getDefaultLinesCount()),
                intent.getStringExtra(getTitleKey()), intent.getStringExtra(getDescKey())
            )
        )

        // The extra is read again with the same default: 1 gives single line, while an absent
        // value means 3 and stays multi-line.
        if (intent.getIntExtra(getLinesCountKey(), getDefaultLinesCount()) == getTypeSingleLine()) {
            // The watcher is attached before setText below, so it also sees the initial content.
            mBinding.contentEdit.addTextChangedListener(SingleLineTextWatcher())
            mBinding.contentEdit.setSingleLine(true)
        }

        mBinding.contentEdit.setText(initialContent)
        mBinding.contentEdit.setSelection(mBinding.contentEdit.length())
    }

    override fun onBackPressed() {
        // Trimming both sides means edits that only add or remove outer spaces leave without the
        // dialog.
        if (!TextUtils.equals(initialContent?.trim(), mBinding.contentEdit.text.toString().trim())) {
            showDiscardDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_base_editor, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_submit) {
            // The length check runs before the change check, so unchanged text that is too short
            // shows the toast instead of closing.
            if (!isInputLengthValid()) {
                NeedUtils.toast("请输入" + mBinding.getData().minLen + "到" + mBinding.getData().maxLen + "个字")
            } else {
                if (!TextUtils.equals(
                        initialContent?.trim(),
                        mBinding.contentEdit.text.toString().trim()
                    )
                ) {
                    submitResult()
                } else {
                    // Unchanged text closes without setResult, so the caller gets RESULT_CANCELED.
                    finish()
                }
            }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    fun isInputLengthValid(): Boolean {
        // without a minimum length any input is accepted
        val minLen = mBinding.getData().minLen
        // The result is true when minLen is at most the trimmed length; for example, minLen 2 with
        // "  a " gives compare(2, 1) = 1, so the input is rejected.
        var ret = (if (minLen != null) Integer.compare(
            minLen.toInt(),
            mBinding.contentEdit.text.toString().trim().length
        ) else 0) <= 0
        return ret
    }

    fun showDiscardDialog() {
        // In DialogItemClickListener, save submits, abandon finishes without a result, and cancel
        // has no action.
        NeedListDialog(
            this,
            DialogItemClickListener(this),
            R.layout.widget_dlg_base_editor,
            R.id.tv_save,
            R.id.tv_abandon,
            R.id.tv_cancel
        ).show()
    }

    fun submitResult() {
        // Checked again here because the dialog's save item calls this directly, without the
        // menu's length check.
        if (!isInputLengthValid()) {
            NeedUtils.toast("请输入" + mBinding.getData().minLen + "到" + mBinding.getData().maxLen + "个字")
        } else {
            // The launching intent is reused, so the result also carries every extra that start
            // put in, with content overwritten by the trimmed text.
            val resultIntent = intent
            resultIntent.putExtra(getContentKey(), mBinding.contentEdit.text.toString().trim())
            setResult(AppCompatActivity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun selfSpm(): String? {
        return null
    }

    override fun selfPageName(): String? {
        return null
    }
}
