package com.taobao.android.need.setting;

import static com.taobao.android.need.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.taobao.android.need.databinding.SettingMsgActivityBinding;
import com.taobao.android.need.setting.msgsetting.MsgSettingActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import needserver.Call;
import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class MsgSettingActivityTest {
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<MsgSettingActivity> controller;

    @After
    public void leave() {
        TimeZone.setDefault(zone);
        if (controller != null) {
            controller.destroy();
        }
        Login.logout();
    }

    @Test
    public void switchesAndQuietHoursLoadAndSave() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // stored in China time (UTC+8), shown in UTC
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        long me = Long.parseLong(Login.getUserId());
        JsonObject stored = new JsonObject();
        stored.addProperty("allowPush", true);
        stored.addProperty("openNotDisturb", false);
        stored.addProperty("startHour", 22);
        stored.addProperty("startMinute", 30);
        stored.addProperty("endHour", 7);
        stored.addProperty("endMinute", 0);
        NeedServer.store().pushSettings.put(me, stored);

        controller = Robolectric.buildActivity(MsgSettingActivity.class).setup();
        MsgSettingActivity activity = controller.get();
        SettingMsgActivityBinding b = activity.getMBinding();
        await(() -> "14:30".contentEquals(b.startTimeText.getText()) && b.msgPushSwitch.isClickable());
        assertTrue(b.msgPushSwitch.isChecked());

        b.doNotDisturbSwitch.performClick();
        b.doNotDisturbHintLayout.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("23:15", b.startTimeText.getText().toString());

        com.taobao.android.need.Screens.tapBack(activity);
        assertTrue(activity.isFinishing());
        await(() -> Call.bool(NeedServer.store().pushSettings.get(me), "openNotDisturb"));
        JsonObject saved = NeedServer.store().pushSettings.get(me);
        assertEquals(7, Call.integer(saved, "startHour", -1));
        assertEquals(15, Call.integer(saved, "startMinute", -1));
        assertEquals(7, Call.integer(saved, "endHour", -1));
        assertTrue(Call.bool(saved, "allowPush"));
    }
}
