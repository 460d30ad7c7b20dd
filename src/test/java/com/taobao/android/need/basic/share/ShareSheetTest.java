/*
 * Shows a ShareDialogView with one WeChat entry, taps it and checks that the share reached the
 * target recorder and raised the success toast. The sheet's listener hands the chosen app to
 * ShareApi.share, whose result goes to ShareResultListener; ShareTargets.delivered records what
 * each target received.
 */
package com.taobao.android.need.basic.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.share.dialog.ShareDialogView;
import com.ut.share.ShareApi;
import com.ut.share.ShareAppRegister;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;
import com.ut.share.view.ShareViewListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servicehost.ShareTargets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareSheetTest {

    @Test
    public void sheetSharesToChosenTarget() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> weixin = new HashMap<>();
        weixin.put("appId", "need-weixin-app");
        // Weixin needs an appId registered before ShareApi can share to it.
        ShareAppRegister.registerApp(SharePlatform.Weixin, weixin);
        final ShareListener listener = new ShareResultListener(activity);
        ShareDialogView sheet = new ShareDialogView(activity);
        // Without this listener a tap on an entry would share nowhere.
        sheet.setShareViewListener(new ShareViewListener() {
            @Override
            public void onShare(ShareAppInfo app, ShareData data) {
                ShareApi.getInstance().share(activity, app.getSpt(), data, false, listener);
            }
        });
        ShareData data = new ShareData();
        data.setTitle("A need");
        data.setText("Who knows a good lamp?");
        data.setLink("https://need.local/need/7");

        // The sheet is shown as a dialog, which ShadowDialog.getLatestDialog then finds.
        ShareApi.getInstance().shareWithView(sheet, "share", Collections.singletonList(
                new ShareAppInfo(SharePlatform.Weixin, "WeChat", R.drawable.ic_share_wechat_friends)), data);
        // share_main_menu1 is the view of the single entry given above.
        View entry = ShadowDialog.getLatestDialog().findViewById(R.id.share_main_menu1);
        entry.performClick();
        // Idling runs the share and the listener's toast, which are posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the newest delivery is checked, so earlier entries in the shared list don't matter.
        ShareTargets.Delivery last = ShareTargets.delivered.get(ShareTargets.delivered.size() - 1);
        assertEquals("Weixin", last.platform);
        assertEquals("https://need.local/need/7", last.link);
        // The toast text is the success message of ShareResultListener.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
