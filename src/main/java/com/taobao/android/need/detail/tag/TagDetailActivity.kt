/*
 * Hosts one TagAnswerListFragment created from the launch intent's URI, inside a bound layout with
 * a brief header and a follow button. onCreate attaches a scroll listener that toggles the header
 * and a shared click listener that forwards to the fragment. The fragment receives this activity
 * as its BriefView and reports tag details back through setInterestBtn.
 */
package com.taobao.android.need.detail.tag

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity
import com.taobao.android.need.databinding.ActivityTagDetailBinding
import com.taobao.android.need.detail.tag.ui.TagAnswerListFragment
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO
import kotlin.properties.Delegates

class TagDetailActivity : BaseSingleFragmentActivity(), TagAnswerContract.BriefView {

    /**
     * The notNull delegate throws if binding is read before initContentView assigns it.
     */
    internal var binding: ActivityTagDetailBinding by Delegates.notNull()
        private set

    private val clickListener = TagDetailClickListener(this)

    override fun initContentView(): Int {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tag_detail)
        return R.id.fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (currentFragment as TagAnswerListFragment?)?.setScrollListener(TagDetailScrollListener(this))

        // Raised above the fragment container so it overlays the list, and hidden until
        // TagDetailScrollListener shows it.
        binding.briefHead.bringToFront()
        binding.briefHead.visibility = View.INVISIBLE

        binding.briefHead.setOnClickListener(clickListener)
        binding.followButton.setOnClickListener(clickListener)

    }

    override fun createFragment(savedInstanceState: Bundle?): Fragment? {
        // The fragment gets the intent's URI, such as the one built by startWithIds.
        return TagAnswerListFragment.newInstance(intent.data)
    }

    override fun bindFragment(fragment: Fragment?, params: Bundle?) {
        (fragment as TagAnswerListFragment?)?.setBriefView(this@TagDetailActivity)
    }

    override fun setInterestBtn(tagDetail: TagAnswerDTO.TagDetail) {
        binding.setVariable(9, tagDetail)
    }

    companion object {

        fun startWithUri(context: Context, uri: Uri) {
            val intent = Intent(context, TagDetailActivity::class.java)
            intent.setData(uri)
            context.startActivity(intent)
        }

        // uri query parameters: tagId, needId, answerId
        fun startWithIds(context: Context, tagId: Long, needId: Long?, answerId: Long?) {
            // Parameters are added in the order tagId, needId, answerId.
            val uribuilder = AbsActivity.appendParam(
                    AbsActivity.appendParam(
                            AbsActivity.appendParam(Uri.Builder(), "tagId", tagId),
                            "needId", needId),
                    "answerId", answerId)
            // The ids travel only as URI query parameters, which createFragment hands to the
            // fragment.
            startWithUri(context, uribuilder.build())
        }

        /**
         * For example, startWithTagId(ctx, 5) calls startWithIds(ctx, 5, null, null).
         */
        fun startWithTagId(context: Context, tagId: Long) {
            startWithIds(context, tagId, null, null)
        }
    }
}
