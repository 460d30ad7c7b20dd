/*
 * Tests the profile settings screen: editing the nickname and signature, refusing bad nicknames,
 * and changing the avatar and location, with each change checked both in NeedServer's store and on
 * screen. Text edits go through edit, which taps a row, checks that BaseEditorActivity was started
 * for a result, and feeds the text back as that result. The second test enters from MainActivity's
 * own homepage, so it can also check that the page shows the saved avatar and location. Both
 * fields hold activities built here, and leave tears them down before logging out.
 */
package com.taobao.android.need.setting;

import static com.taobao.android.need.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PickerActivity;

import com.taobao.android.need.R;
import com.taobao.android.need.baseeditor.BaseEditorActivity;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;
import com.taobao.android.need.databinding.SettingInfoActivityBinding;
import com.taobao.android.need.main.MainActivity;
import com.taobao.android.need.setting.infosetting.InfoSettingActivity;
import com.taobao.login4android.Login;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;


import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class InfoSettingActivityTest {
    private ActivityController<InfoSettingActivity> controller;
    /**
     * Only the second test sets it; because it was set up to the resumed state, leave takes it
     * through pause and stop before destroy.
     */
    private ActivityController<MainActivity> main;

    @After
    public void leave() {
        if (controller != null) {
            controller.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        Login.logout();
    }

    /** The user edits one row: the editor opens and comes back with the text. */
    private static void edit(InfoSettingActivity activity, android.view.View row, String text) {
        // getNextStartedActivityForResult removes the record it returns, so each call to edit sees
        // only the request made by its own tap.
        com.taobao.android.need.Screens.tap(row);
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BaseEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The text comes back under BaseEditorActivity's content key, the way the editor returns
        // it.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(BaseEditorActivity.Companion.getContentKey(), text));
    }

    @Test
    public void nicknameAndSignatureAreSavedToTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        // not opened from my page: the screen loads my profile from the backend
        UserSession.INSTANCE.setLoggedIn(false);
        int[] edits = new int[1];
        // The receiver counts broadcasts on the edit action in edits, so the test can tell
        // accepted changes from refused ones.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                edits[0]++;
            }
        }, new IntentFilter(InfoSettingActivity.Companion.getActionEdit()));

        controller = Robolectric.buildActivity(InfoSettingActivity.class).setup();
        InfoSettingActivity activity = controller.get();
        SettingInfoActivityBinding b = activity.getMBinding();
        long me = Long.parseLong(Login.getUserId());
        // The first nickname shown is need_ followed by the user id, loaded from the backend.
        await(() -> ("need_" + me).contentEquals(b.nicknameText.getText()));

        edit(activity, b.nicknameRow, "Alice");
        await(() -> "Alice".contentEquals(b.nicknameText.getText()));
        edit(activity, b.signatureRow, "I like tea");
        await(() -> "I like tea".contentEquals(b.signatureText.getText()));

        assertEquals("Alice", NeedServer.store().findUser(me).nick);
        assertEquals("I like tea", NeedServer.store().findUser(me).desc);
        // Two accepted edits give two broadcasts.
        assertEquals(2, edits[0]);

        // refused, in the app's language: an empty nick, a nick another user has
        edit(activity, b.nicknameRow, "");
        await(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Gives the user with the next id the nickname Bob, so that name is taken.
        NeedServer.store().user(me + 1).nick = "Bob";
        edit(activity, b.nicknameRow, "Bob");
        await(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the screen, the store and the broadcast count all keep the last
        // accepted state.
        assertEquals("Alice", b.nicknameText.getText().toString());
        assertEquals("Alice", NeedServer.store().findUser(me).nick);
        assertEquals(2, edits[0]);
    }

    @Test
    public void avatarAndLocationAreSavedAndShowOnMyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        // Camera, storage and location permissions are granted up front so that the avatar and
        // location flows run without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setData(Uri.parse("need://need.app/selfHomepage"))).setup();
        long me = Long.parseLong(Login.getUserId());
        View[] page = new View[1];
        // The fragment's view and its nickname are polled together; page[0] keeps the view for the
        // checks at the end.
        await(() -> (page[0] = main.get().getSupportFragmentManager().findFragmentByTag("SelfHomepageFragment").getView()) != null
                && ((TextView) page[0].findViewById(R.id.tv_nickname)).length() > 0);
        // my page's header opens the profile
        page[0].findViewById(R.id.rl_header).performClick();
        Intent info = shadowOf(main.get()).getNextStartedActivity();
        // The header tap may be preceded by other started activities, so intents are taken from
        // the queue until the profile screen's appears.
        while (!InfoSettingActivity.class.getName().equals(info.getComponent().getClassName())) {
            info = shadowOf(main.get()).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(InfoSettingActivity.class, info).setup();
        SettingInfoActivityBinding b = controller.get().getMBinding();

        // avatar: taken with the camera (拍照), uploaded, saved
        b.avatarRow.performClick();
        // In the dialog opened by the avatar row, tv_camera chooses to take a photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        Activity pickerActivity = Robolectric.buildActivity(PickerActivity.class, picker).setup().get();
        // The picker asks for a result with an intent whose EXTRA_OUTPUT is the Uri where it
        // expects the photo.
        ShadowActivity.IntentForResult ask = shadowOf(pickerActivity).getNextStartedActivityForResult();
        try (OutputStream photo = app.getContentResolver().openOutputStream( // the host's camera writes the photo
                (Uri) ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // With EXTRA_OUTPUT the photo is already at the Uri, so the result carries no data.
        shadowOf(pickerActivity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // The upload and save run asynchronously; the icon field stays null until the backend has
        // stored it.
        await(() -> NeedServer.store().findUser(me).icon != null);
        String icon = NeedServer.store().findUser(me).icon;
        assertTrue(icon.contains("needserver-uploads")); // the file the upload kept, not the picked one
        // The avatar view's image url must become the stored url.
        await(() -> icon.equals(b.avatarView.getImageUrl()));

        // location: located by the device, confirmed, saved
        b.locationRow.performClick();
        // The location row first asks for confirmation in a NeedYesOrNoDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof NeedYesOrNoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        await(() -> "Hangzhou".contentEquals(b.locationText.getText()));
        assertEquals("Hangzhou", NeedServer.store().findUser(me).address);
        // Saving the address leaves the icon saved earlier unchanged.
        assertEquals(icon, NeedServer.store().findUser(me).icon);

        // my page shows the change
        await(() -> "Hangzhou".contentEquals(((TextView) page[0].findViewById(R.id.tv_location)).getText()));
        assertEquals(icon, ((TUrlImageView) page[0].findViewById(R.id.imgv_avatar)).getImageUrl());
    }
}
