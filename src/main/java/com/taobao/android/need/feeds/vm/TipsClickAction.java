/*
 * Runs when a mission tip is clicked. As a Kotlin Function0, invoke hands off to handleClick,
 * which opens the tip's URL through UriRouter if one is set, then records the mark time and asks
 * the owning FeedsVM to remove the tip, returning Unit.
 */
package com.taobao.android.need.feeds.vm;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.feeds.biz.FeedsMissionTipsConfig;
import com.taobao.android.need.feeds.widget.FeedsMissionTipsView;

import kotlin.jvm.functions.Function0;

class TipsClickAction implements Function0 {
    final FeedsVM owner;
    final FeedsMissionTipsView.FeedsMissionTipsInfo tipsItem;

    TipsClickAction(FeedsVM owner, FeedsMissionTipsView.FeedsMissionTipsInfo tipsItem) {
        this.owner = owner;
        this.tipsItem = tipsItem;
    }

    @Override
    public Object invoke() {
        return this.handleClick();
    }

    public kotlin.Unit handleClick() {
        if (!TextUtils.isEmpty(tipsItem.getUrl())) {
            UriRouter.invokeByUri(Uri.parse(tipsItem.getUrl()), owner.mHost.getContext(), true);
        }
        // Recording and removal run even when the URL is empty, so a tip without a link still
        // closes on click.
        FeedsMissionTipsConfig.MissionTipsHelper.recordMarkTime();
        owner.removeMissionTips();
        return kotlin.Unit.INSTANCE;
    }

}
