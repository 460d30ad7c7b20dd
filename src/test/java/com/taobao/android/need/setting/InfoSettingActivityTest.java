package com.taobao.android.need.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.need.baseeditor.BaseEditorActivity;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.databinding.SettingInfoActivityBinding;
import com.taobao.android.need.setting.infosetting.InfoSettingActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class InfoSettingActivityTest {
    private ActivityController<InfoSettingActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.destroy();
        }
        Login.logout();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The user edits one row: the editor opens and comes back with the text. */
    private static void edit(InfoSettingActivity activity, android.view.View row, String text) {
        row.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BaseEditorActivity.class.getName(), editor.getComponent().getClassName());
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(BaseEditorActivity.Companion.getContentKey(), text));
    }

    @Test
    public void nicknameAndSignatureAreSavedToTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        Login.login(true);
        shadowOf(Looper.getMainLooper()).idle();
        // not opened from my page: the screen loads my profile from the backend
        UserSession.INSTANCE.setLoggedIn(false);
        int[] edits = new int[1];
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
        await(() -> ("need_" + me).contentEquals(b.nicknameText.getText()));

        edit(activity, b.nicknameRow, "Alice");
        await(() -> "Alice".contentEquals(b.nicknameText.getText()));
        edit(activity, b.signatureRow, "I like tea");
        await(() -> "I like tea".contentEquals(b.signatureText.getText()));

        assertEquals("Alice", NeedServer.store().findUser(me).nick);
        assertEquals("I like tea", NeedServer.store().findUser(me).desc);
        assertEquals(2, edits[0]);
    }
}
