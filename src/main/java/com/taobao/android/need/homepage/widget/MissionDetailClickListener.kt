/*
 * Click handler for a whole mission card. It opens the mission URL through UriRouter with the
 * owning layout's context. It then records a Missiondetail button click that carries the current
 * user id and the mission title.
 */
package com.taobao.android.need.homepage.widget

import android.net.Uri
import android.view.View
import android.widget.LinearLayout

import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.databinding.ItemHomepageSelfMissionBinding
import com.taobao.android.need.homepage.vm.ItemMissionData
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

internal class MissionDetailClickListener(private val url: String,private val binding: ItemHomepageSelfMissionBinding,
                                         private val data: ItemMissionData,private val layout :MissionItemsLayout,
                                         private val layoutParams :LinearLayout.LayoutParams) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Routing runs first, so the statistic is sent only after invokeByUri returns.
        UriRouter.invokeByUri(Uri.parse(url), layout.context, true)
        TBS.Ctrl.ctrlClicked(CT.Button,"Missiondetail","user_id=${UserSession.userId}","mission_name=" + data.title)
    }
}
