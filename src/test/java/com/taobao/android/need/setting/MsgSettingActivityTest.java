/*
 * Tests the message settings screen: the push switch, the do-not-disturb switch and its quiet
 * hours, loaded from and saved to NeedServer's pushSettings. Hours are stored in China time
 * (UTC+8) while the default time zone is set to UTC, so each stored hour is eight hours ahead of
 * the one shown. Each check opens the screen through the settings page with open, changes it by
 * taps and the time picker, leaves with back, and awaits the saved values. The second test leaves
 * before the stored settings have loaded and checks that they stay as they were.
 */
package com.taobao.android.need.setting;

import static com.taobao.android.need.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.databinding.SettingMsgActivityBinding;
import com.taobao.android.need.setting.msgsetting.MsgSettingActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import needserver.Call;
import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class MsgSettingActivityTest {
    /**
     * The default zone at the time the test object is made; leave restores it, since setDefault
     * changes it for the whole JVM.
     */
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

    /** 设置 → 消息设置, tapped as a user would; waits till the stored settings show (their start time). */
    private MsgSettingActivity open(String startTime) throws Exception {
        // Overwrites controller, so the tests destroy the earlier activity before calling open
        // again.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        com.taobao.android.need.Screens.tap(settings.get().findViewById(R.id.fl_msg_setting));
        controller = Robolectric.buildActivity(MsgSettingActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        // The settings page is torn down once the message screen has been built from its intent.
        settings.pause().stop().destroy();
        SettingMsgActivityBinding b = controller.get().getMBinding();
        // The start time appears only after the stored settings have loaded, so it serves as the
        // wait condition.
        await(() -> startTime.contentEquals(b.startTimeText.getText()));
        return controller.get();
    }

    /** The row says what its switch switches, after the padding other settings rows have, beside the whole switch. */
    private static void assertRow(Switch sw, String word, String state) {
        // The label is the first child of the switch's parent row.
        TextView label = (TextView) ((ViewGroup) sw.getParent()).getChildAt(0);
        assertEquals(word, label.getText().toString());
        assertEquals(state, sw.getText().toString());
        // The switch must be checked exactly when its text is 已开启.
        assertEquals("已开启".equals(state), sw.isChecked());
        // 8 dp in pixels: 8 at density 1, 16 at density 2.
        int pad = Math.round(8 * sw.getResources().getDisplayMetrics().density);
        Rect labelAt = new Rect();
        Rect switchAt = new Rect();
        assertTrue(label.isShown() && label.getGlobalVisibleRect(labelAt) && sw.getGlobalVisibleRect(switchAt));
        // wordEnd is where the label's first line of text ends on screen: its left edge plus its
        // left padding plus the line width rounded up.
        int wordEnd = labelAt.left + label.getTotalPaddingLeft() + (int) Math.ceil(label.getLayout().getLineWidth(0));
        // The label keeps at least 8 dp of left padding, and its text ends no later than the point
        // where the switch's content begins.
        assertTrue(label.getTotalPaddingLeft() >= pad && wordEnd <= switchAt.left + sw.getPaddingLeft());
        // The switch is wholly visible, keeps at least 8 dp of right padding and does not pass the
        // screen's right edge.
        assertTrue(switchAt.width() == sw.getWidth() && sw.getPaddingRight() >= pad
                && switchAt.right <= sw.getResources().getDisplayMetrics().widthPixels);
    }

    /** Picks a time in the picker that a tap on row opens, and taps OK. */
    private static void pickTime(android.view.View row, int hour, int minute) {
        com.taobao.android.need.Screens.tap(row);
        // The tap is expected to have shown a TimePickerDialog as the latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        com.taobao.android.need.Screens.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void switchesAndQuietHoursLoadAndSave() throws Exception {
        // Stored 22:30 in UTC+8 is 14:30 in UTC, which is why open waits for 14:30.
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

        // push off, read back after reopening
        MsgSettingActivity activity = open("14:30");
        SettingMsgActivityBinding b = activity.getMBinding();
        assertRow(b.msgPushSwitch, "新消息推送", "已开启");
        assertRow(b.doNotDisturbSwitch, "免打扰", "已关闭");
        com.taobao.android.need.Screens.tap(b.msgPushSwitch);
        assertRow(b.msgPushSwitch, "新消息推送", "已关闭");
        // With push off, the do-not-disturb switch is hidden.
        assertFalse(b.doNotDisturbSwitch.isShown());
        com.taobao.android.need.Screens.tapBack(activity);
        assertTrue(activity.isFinishing());
        // Leaving saves the settings; the await waits until allowPush is false in the store.
        await(() -> !Call.bool(NeedServer.store().pushSettings.get(me), "allowPush"));
        controller.destroy();

        // push on again, do-not-disturb on from 23:15 to 06:45, read back after reopening
        activity = open("14:30");
        SettingMsgActivityBinding again = activity.getMBinding();
        assertRow(again.msgPushSwitch, "新消息推送", "已关闭");
        com.taobao.android.need.Screens.tap(again.msgPushSwitch);
        com.taobao.android.need.Screens.tap(again.doNotDisturbSwitch);
        assertRow(again.doNotDisturbSwitch, "免打扰", "已开启");
        // The hint layout opens the start-time picker and the switch layout opens the end-time
        // picker.
        pickTime(again.doNotDisturbHintLayout, 23, 15);
        pickTime(again.doNotDisturbSwitchLayout, 6, 45);
        assertEquals("23:15", again.startTimeText.getText().toString());
        assertEquals("06:45", again.endTimeText.getText().toString());
        com.taobao.android.need.Screens.tapBack(activity);
        await(() -> Call.bool(NeedServer.store().pushSettings.get(me), "openNotDisturb"));
        JsonObject saved = NeedServer.store().pushSettings.get(me);
        // 23:15 UTC is stored as 7:15 (23 + 8 = 31, minus 24), and 06:45 as 14:45.
        assertEquals(7, Call.integer(saved, "startHour", -1));
        assertEquals(15, Call.integer(saved, "startMinute", -1));
        assertEquals(14, Call.integer(saved, "endHour", -1));
        assertEquals(45, Call.integer(saved, "endMinute", -1));
        assertTrue(Call.bool(saved, "allowPush"));
        controller.destroy();

        // Reopening now waits for 23:15, the start time saved above.
        SettingMsgActivityBinding read = open("23:15").getMBinding();
        assertRow(read.msgPushSwitch, "新消息推送", "已开启");
        assertRow(read.doNotDisturbSwitch, "免打扰", "已开启");
        assertEquals("06:45", read.endTimeText.getText().toString());
        // With do-not-disturb on, both time rows are shown.
        assertTrue(read.doNotDisturbHintLayout.isShown() && read.doNotDisturbSwitchLayout.isShown());
    }

    @Test
    public void backBeforeTheSettingsLoadKeepsTheStoredOnes() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        long me = Long.parseLong(Login.getUserId());
        JsonObject stored = new JsonObject();
        stored.addProperty("allowPush", true);
        stored.addProperty("openNotDisturb", true);
        stored.addProperty("startHour", 22);
        stored.addProperty("startMinute", 30);
        stored.addProperty("endHour", 7);
        stored.addProperty("endMinute", 0);
        NeedServer.store().pushSettings.put(me, stored);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        com.taobao.android.need.Screens.tap(settings.get().findViewById(R.id.fl_msg_setting));

        // The activity is built and left with back while this thread holds the store's monitor, so
        // any server code that locks the store has to wait until the block ends.
        synchronized (NeedServer.store()) { // a slow server: the query has not returned when the user leaves
            controller = Robolectric.buildActivity(MsgSettingActivity.class,
                    shadowOf(settings.get()).getNextStartedActivity()).setup();
            com.taobao.android.need.Screens.tapBack(controller.get());
            assertTrue(controller.get().isFinishing());
        }
        settings.pause().stop().destroy();
        // Waits until the query appears among the server's received calls before the screen is
        // destroyed.
        await(() -> NeedServer.received().contains("accs need/queryUserPushSetting"));
        controller.destroy();
        open("14:30"); // a later query is answered after anything sent on leaving
        // Comparing the JSON strings checks that every stored field, not just one, is what it was
        // before the screen opened.
        assertEquals(stored.toString(), NeedServer.store().pushSettings.get(me).toString());
    }
}
