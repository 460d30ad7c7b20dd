/*
 * Runs the domain-picking step. setData sends the KEY keywords to a user-service query, whose
 * DomainRecommendCallback fills the recommendation and the grid. refreshData keeps the earlier
 * items, and getData appends one users entry listing the checked domain ids. showSelector and
 * showWrongHint switch the step between grid and hint views.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.postneed.widget.BigDomainView
import com.taobao.android.need.postneed.widget.DomainView
import com.taobao.android.need.postneed.widget.MyGridLayout
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.service.INeedUserService

class DomainStep(view: View) : StepView() {
    val recommendDomain: View
    val title: TextView
    val bigDomain: BigDomainView
    val domainSelector: MyGridLayout
    private val hint: TextView
    /**
     * Items set by refreshData; getData returns null until this is set.
     */
    private var items: List<StepData>? = null

    init {
        stepView = view.findViewById<View>(R.id.post_need_step_2)
        recommendDomain = stepView.findViewById(R.id.step_2_recommend_domain) as View
        title = recommendDomain.findViewById(R.id.step_2_recommend_domain_title) as TextView
        bigDomain = recommendDomain.findViewById(R.id.step_2_recommend_domain_big) as BigDomainView
        domainSelector = stepView.findViewById(R.id.step_2_domain_selector) as MyGridLayout
        hint = stepView.findViewById(R.id.step_2_domain_hint) as TextView
        hint.setOnClickListener(DomainHintClickListener(this))
    }

    override fun setData(items: List<StepData>?) {
        val request = NeedUserRequest()
        // Only KEY-type items contribute, and their keywords are serialized together as one JSON
        // array string.
        request.setKeywords(JSON.toJSONString(items?.filter{DataType.KEY == it.type }?.map { i ->
            i.keywords
        }))
        val callback = DomainRecommendCallback(this)
        val service = NeedUtils.buildService(INeedUserService::class.java)
        service.queryInviteCatListAcds(request, NeedUtils.wrap(callback))
    }

    override fun refreshData(items: List<StepData>?) {
        this.items = items
    }

    override fun getData(): List<StepData>? {
            val domainSb = StringBuilder()
            // The big recommendation's id comes first, followed by each checked grid DomainView.
            // Every id ends with a semicolon, for example "3_5;8_1;".
            if (bigDomain.isChecked) {
                domainSb.append(bigDomain.domainId).append(";")
            }
            for (i in 0..domainSelector.childCount - 1) {
                val item = domainSelector.getChildAt(i)
                // Grid children that are not DomainViews are skipped.
                if (item is DomainView && item.isChecked) {
                    domainSb.append(item.domainId).append(";")
                }
            }
            // An empty selection still appends an entry, holding an empty string.
            return items?.plus(StepData.ofUsers(domainSb.toString()))
    }

    /**
     * Also unchecks the big recommendation, so it no longer counts in getData unless it is checked
     * again.
     */
    internal fun showSelector() {
        hint.setText(R.string.hint_domain_select)
        hint.setTextColor(hint.context.resources.getColor(R.color.need_color_gray_cc))
        domainSelector.visibility = View.VISIBLE
        bigDomain.setChecked(false)
    }

    /**
     * Hides the grid and restyles the hint in purple; tapping the hint then calls showSelector
     * through DomainHintClickListener.
     */
    internal fun showWrongHint() {
        hint.setText(R.string.hint_domain_wrong)
        hint.setTextColor(hint.context.resources.getColor(R.color.need_color_purple))
        domainSelector.visibility = View.GONE
    }
}
