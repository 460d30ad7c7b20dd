/*
 * Checks that UriRouter.invokeByUri opens one activity per known path and falls back for unknown
 * ones, using Robolectric's record of started intents. Each table row is invoked, and the next
 * started intent is resolved through the package manager and compared with the expected class. A
 * seller session then switches one route, and two calls that should start nothing are checked
 * last. UserSession.INSTANCE is shared state, so the seller switch comes after the table, which
 * the default user must see.
 */
package com.taobao.android.need.basic.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.buyerbpu.BuyerBpuActivity;
import com.taobao.need.acds.dto.BaseUserDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriRouterTest {

    @Test
    public void eachPathOpensItsScreenAndUnknownPathsFallBack() {
        Application app = RuntimeEnvironment.getApplication();
        String h = "https://h5.need.app";
        String[][] routes = {
                {h + "/tagDetail?tagId=3", "detail.tag.TagDetailActivity"},
                {h + "/need/invite/needDetal?needId=1", "detail.need.NeedDetailActivity"},
                {h + "/detail?needId=1", "detail.need.NeedDetailActivity"},
                {h + "/message", "msg.main.MsgActivity"},
                {h + "/need/daily/index", "detail.tag.TagDetailActivity"},
                {h + "/userBarCode", "qrcode.EncodeQrActivity"},
                {h + "/user?userId=2", "homepage.HomepageActivity"},
                {h + "/bpuDetail?bpuId=4", "bpu.BpuActivity"},
                {h + "/buyerBrand?brandId=5", "brandbpulist.BrandBpuListActivity"},
                {h + "/replyDetail?needId=1&replyId=6", "answerdetail.AnswerDetailActivity"},
                {h + "/bonus", "bonus.BonusActivity"},
                {h + "/equities", "member.memberright.MemberRightActivity"},
                {h + "/memberCenter", "member.membercenter.MemberCenterActivity"},
                {h + "/bpuQuotation?bpuId=4", "offerbpu.OfferActivity"},
                {h + "/itemQuotation?itemId=7", "offerglobal.GlobalOfferActivity"},
                {h + "/call?uri=" + Uri.encode("need://need.app/message"), "msg.main.MsgActivity"},
                {h + "/goods", "main.MainActivity"},
                {h + "/taNeeds", "main.MainActivity"},
                {h + "/selfHomepage", "main.MainActivity"},
                {h + "/x?_wx_tpl=a.js", "weex.WeexActivity"},
                {"need://need.app/post?needId=1", "checkstation.CheckStationActivity"},
                {h + "/unknown", "browser.BrowserActivity"},
        };
        for (String[] route : routes) {
            // Every row passes true as the third argument, which is what lets /unknown reach
            // BrowserActivity.
            UriRouter.invokeByUri(Uri.parse(route[0]), app, true);
            Intent started = shadowOf(app).getNextStartedActivity();
            // The URI is the assertion message, so a failure names the route that went wrong.
            assertEquals(route[0], "com.taobao.android.need." + route[1], started.resolveActivity(app.getPackageManager()).getClassName());
        }
        BaseUserDTO seller = new BaseUserDTO();
        seller.setMaishou(true);
        // Marking the session user as maishou is what moves /bpuDetail from BpuActivity to
        // BuyerBpuActivity.
        UserSession.INSTANCE.updateUser(seller);
        UriRouter.invokeByUri(Uri.parse(h + "/bpuDetail?bpuId=4"), app, true);
        assertEquals(BuyerBpuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the third argument false, an unknown path returns false instead of opening the
        // browser.
        assertFalse(UriRouter.invokeByUri(Uri.parse(h + "/unknown"), app, false));
        assertFalse(UriRouter.invokeByUri(Uri.parse("other://x/y"), app, true));
        // Neither call above started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
