/*
 * Drives the settings screen under Robolectric: each test builds SettingActivity, either from the
 * intent its launcher queued or with a default one, clicks a row and checks which activity the
 * application or activity shadow recorded next. The first test signs in, opens the info and
 * message rows, walks into the QR card screen to save its picture and then uses the logout row.
 * The second hands text back from the editor and polls NeedServer's store, and the third reads the
 * version row of the about screen without signing in. Login state lives beyond a single test, so
 * the @After hook logs out to keep one test's session from leaking into the next.
 */
package com.taobao.android.need.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.baseeditor.BaseEditorActivity;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.qrcode.encodewechatpublic.EncodeWeChatPublicActivity;
import com.taobao.android.need.setting.aboutneed.AboutNeedActivity;
import com.taobao.android.need.setting.infosetting.InfoSettingActivity;
import com.taobao.android.need.setting.msgsetting.MsgSettingActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Runs after every test, so a session opened by Screens.signIn is not still valid when the
     * next test starts checking Login.checkSessionValid.
     */
    @After
    public void leave() {
        Login.logout();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved picture goes through the media store's decoder
    public void rowsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.taobao.android.need.Screens.signIn();
        // Drains main-looper work posted by the sign-in, so any callbacks it queued have run
        // before the settings screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        // launch only queues a start intent on the application; buildActivity then creates the
        // screen from that intent, so whatever launch put into it is what the screen sees.
        SettingActivity.Companion.launch(app, 0);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // performClick runs synchronously, so the start it triggers is the next one the
        // application shadow recorded; getNextStartedActivity also consumes it, so the following
        // check sees only the message row's intent.
        activity.findViewById(R.id.fl_info).performClick();
        assertEquals(InfoSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.fl_msg_setting).performClick();
        assertEquals(MsgSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 官方微信: the card shows its picture at a card's size, and 保存到相册 saves it and says so
        com.taobao.android.need.Screens.tap(activity.findViewById(R.id.fl_wechat));
        // The intent recorded by the tap is turned into a real activity, so its layout, picture
        // and save button exist for the checks below.
        EncodeWeChatPublicActivity wechat = Robolectric.buildActivity(EncodeWeChatPublicActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ImageView card = (ImageView) wechat.findViewById(R.id.imgv_qrcode);
        // The card picture arrives asynchronously, so the test waits until a bitmap drawable is
        // set before measuring the view.
        com.taobao.android.need.Screens.await(() -> card.getDrawable() instanceof BitmapDrawable);
        // The card must be at least half the display width; on a 1080-pixel display that means 540
        // or more, and integer division rounds an odd width down.
        assertTrue(card.getWidth() >= app.getResources().getDisplayMetrics().widthPixels / 2);
        // Granting storage permission first keeps the save path from stopping at a permission
        // request, so the success toast can be checked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.taobao.android.need.Screens.tap(wechat.findViewById(R.id.tv_save));
        assertEquals(app.getString(R.string.qrcode_save_succeeded), ShadowToast.getTextOfLatestToast());
        wechat.finish();

        activity.findViewById(R.id.fl_exit).performClick();
        // Logout work posted to the main looper must run before the session checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the login library's session and the app's own UserSession must report signed out,
        // and the settings screen must close itself.
        assertFalse(Login.checkSessionValid());
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackWrittenInTheEditorIsStored() throws Exception {
        // Clears stored feedback so the polling loop below waits for this test's entry rather than
        // one left from earlier work.
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.fl_feedback).performClick();
        // The feedback row starts the editor for a result, so its intent is read from the activity
        // shadow's result queue, not from the application's started list.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BaseEditorActivity.class.getName(), editor.getComponent().getClassName());
        // Feeding RESULT_OK back with the text under the editor's content key is what makes the
        // settings screen submit the feedback.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(BaseEditorActivity.Companion.getContentKey(), "the search is slow"));
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // round so callbacks from the background submit can run; it stops as soon as one feedback
        // is stored.
        for (int i = 0; i < 100 && NeedServer.store().feedbacks.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // If nothing arrived within the limit, get(0) throws instead of the assertion failing.
        assertEquals("the search is slow", NeedServer.store().feedbacks.get(0).get("feedback").getAsString());
        activity.finish();
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // Built with a default intent and no sign-in, unlike the other two tests.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.fl_about).performClick();
        AboutNeedActivity about = Robolectric.buildActivity(AboutNeedActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Idles after setup so work the about screen posted while filling its rows has run before
        // the version text is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup version = (ViewGroup) about.findViewById(R.id.fl_curr_version);
        // The version text is the first child of the fl_curr_version group and must equal 1.0.0.
        assertEquals("1.0.0", ((TextView) version.getChildAt(0)).getText().toString());
        about.finish();
        settings.finish();
    }
}
