/*
 * Tests the interests editor end to end against the NeedServer store. The signed-in user starts
 * with interest 101, shown as selected "Fashion". A tap moves "Beauty" into the selected list, and
 * a long press plus confirmation moves "Fashion" out. The finish menu item saves, and the store
 * must then hold only 102 and a toast must show. The same started intent is then reused to check
 * that the back icon closes a fresh screen.
 */
package com.taobao.android.need.people;

import static com.taobao.android.need.people.People.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.editinterests.EditInterestsActivity;
import com.taobao.login4android.Login;

import java.util.Collections;

import needserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditInterestsTest {
    /**
     * Reassigned by the second half of the test, so close destroys only the last screen built.
     */
    private ActivityController<EditInterestsActivity> controller;

    @After
    public void close() {
        controller.destroy();
        Login.logout();
    }

    @Test
    public void addAndRemoveInterestsAreSaved() {
        Store store = People.signedIn();
        store.user(ME).interests.add(101L);

        Application app = RuntimeEnvironment.getApplication();
        EditInterestsActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(EditInterestsActivity.class, started).setup();
        EditInterestsActivity activity = controller.get();
        View selected = activity.findViewById(R.id.bl_selected_interests);
        View unselected = activity.findViewById(R.id.bl_unselected_interests);
        // Both lists fill asynchronously, so it waits until each holds its expected entry before
        // clicking.
        People.until(() -> People.text(selected, "Fashion") != null && People.text(unselected, "Beauty") != null);

        People.text(unselected, "Beauty").performClick();
        assertNotNull(People.text(selected, "Beauty"));
        People.text(selected, "Fashion").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Removing an interest needs the dialog's positive button; without it "Fashion" stays
        // selected.
        confirm.findViewById(R.id.btn_dialog_positive).performClick();
        assertNotNull(People.text(unselected, "Fashion"));

        shadowOf(activity).clickMenuItem(R.id.action_finish);
        People.until(activity::isFinishing);
        // 101 ("Fashion") removed and 102 ("Beauty") added leaves exactly {102}.
        assertEquals(Collections.singleton(102L), store.user(ME).interests);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // opened again, the back icon closes it
        controller.destroy();
        controller = Robolectric.buildActivity(EditInterestsActivity.class, started).setup();
        Screens.tapBack(controller.get());
        assertTrue(controller.get().isFinishing());
    }
}
