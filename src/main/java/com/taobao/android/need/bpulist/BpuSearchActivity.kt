/*
 * Opens one screen that searches by keyword, hosting a BpuSearchFragment. It reads the keyword
 * from the launch intent and connects the fragment to a presenter and biz built from it.
 */
package com.taobao.android.need.bpulist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity

class BpuSearchActivity : BaseSingleFragmentActivity() {
    companion object {
        const val KEY_WORD = "key_word"

        /**
         * A null keyword is still put into the extras and comes back as null from mKeyword.
         */
        fun start(context: Context, keyWord: String?) {
            val intent = Intent(context, BpuSearchActivity::class.java).apply {
                putExtra(KEY_WORD, keyWord)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The value is read from the intent on first use and then kept.
     */
    val mKeyword: String? by lazy { intent?.getStringExtra(KEY_WORD) }

    override fun createFragment(savedInstanceState: Bundle?): Fragment? {
        return BpuSearchFragment()
    }

    override fun bindFragment(fragment: Fragment?, savedInstanceState: Bundle?) {
        (fragment as BpuSearchFragment?)?.run {
            BpuSearchPresenter(BpuSearchBiz(mKeyword), this)
        }
    }
}
