/*
 * Opens TopicShowAllActivity with the topic id and title the layout holds when tapped, then logs a
 * button click tagged with that topic id.
 */
package com.taobao.android.need.goods.widget

import android.view.View

import com.taobao.android.need.goods.TopicShowAllActivity
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class ShowAllClickListener(private val layout: TopicItemsLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        TopicShowAllActivity.startWithTopic(layout.context, layout.mTopicId, layout.mTopicTitle)
        TBS.Ctrl.ctrlClicked(CT.Button, "Activityshowall", "topic_id=" + layout.mTopicId)
    }
}
