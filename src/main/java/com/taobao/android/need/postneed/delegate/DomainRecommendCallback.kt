/*
 * Fills a DomainStep from a NeedUserResponse. Each recommendCats entry becomes a checkable
 * DomainView in the selector grid. When recommendCat is present, it fills the pre-checked big
 * recommendation and switches the hint to its purple style. With no recommendCat, or on a failed
 * call, the recommendation block is hidden and the selector shown instead.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.postneed.widget.DomainView
import com.taobao.need.acds.response.NeedUserResponse

class DomainRecommendCallback(private val owner: DomainStep) : ACDSRPCBizCallback<NeedUserResponse>() {
    override fun onSuccess(response: NeedUserResponse) {
        populateDomains(response)
    }

    fun populateDomains(response: NeedUserResponse) {
        // Cleared first so that a repeated response replaces the grid entries rather than
        // appending to them.
        owner.domainSelector.removeAllViews()
        var rank = 0
        if (response.recommendCats != null) {
            for (item in response.recommendCats!!) {
                rank++
                val domainView = DomainView(owner.domainSelector.context)
                domainView.setDomainInfo(item.tag.icon, item.tag.name, item.size)
                // domainId is pid and vid joined by an underscore; for example, pid 12 and vid 7
                // give "12_7". DomainStep.getData later joins these ids with semicolons.
                domainView.domainId = item.tag?.pid.toString() + "_" + item.tag?.vid
                owner.domainSelector.addView(domainView)
            }
        }
        if (response.recommendCat != null) {
            // A missing name becomes an empty string, so the title format still gets its argument.
            val name = if (response.recommendCat?.tag?.name != null) response.recommendCat?.tag?.name.toString() else ""
            owner.title.setText(owner.stepView.context?.getString(R.string.txt_domain_title, name))
            owner.bigDomain.setChecked(true)
            owner.bigDomain.domainId = response.recommendCat?.tag?.pid.toString() + "_" + response.recommendCat?.tag?.vid
            val icons = response.recommendCat?.users?.map { userDTO ->
                userDTO.userIcon
            }
            owner.bigDomain.setDomainInfo(icons, name, response.recommendCat?.size ?: 0)
            owner.showWrongHint()
        } else {
            owner.recommendDomain.visibility = View.GONE
            owner.showSelector()
        }

    }


    override fun onError(acdsError: ACDSError) {
        owner.recommendDomain.visibility = View.GONE
        owner.showSelector()
    }
}
