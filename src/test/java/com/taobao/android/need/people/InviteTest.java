/*
 * Tests inviting users to a need through InviteActivity against the NeedServer store. Need 5001
 * belongs to user 30001, called "Owner". ME follows Fay (20000), and six more users U1 to U6
 * (20001 to 20006) exist. The screen is opened for that need and owner. Seven rows are checked and
 * the seventh must be refused with a toast. Sending from the menu must then leave invite messages
 * for exactly the first six checked users.
 */
package com.taobao.android.need.people;

import static com.taobao.android.need.people.People.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.invite.InviteActivity;
import com.taobao.login4android.Login;

import java.util.HashSet;
import java.util.Set;

import needserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class InviteTest {
    private ActivityController<InviteActivity> controller;

    @After
    public void close() {
        controller.destroy();
        Login.logout();
    }

    @Test
    public void upToSixCheckedUsersAreInvited() {
        Store store = People.signedIn();
        JsonObject need = new JsonObject();
        need.addProperty("needId", 5001L);
        need.addProperty("userId", 30001L);
        // keyWords is stored as a JSON array, parsed from its text form.
        need.add("keyWords", com.google.gson.JsonParser.parseString("[\"brass\",\"lamp\"]"));
        need.addProperty("desc", "for reading");
        store.needs.put(5001L, need);
        People.user(store, 30001, "Owner");
        People.user(store, 20000, "Fay");
        // Fay is followed by ME; the wait below requires her row to appear along with U6.
        store.follow(ME, 20000);
        for (int i = 1; i <= 6; i++) {
            People.user(store, 20000 + i, "U" + i);
        }

        Application app = RuntimeEnvironment.getApplication();
        InviteActivity.Companion.startWithNeed(app, 5001L, 30001L);
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(InviteActivity.class, started).setup();
        View list = controller.get().findViewById(R.id.recyclerview);
        People.until(() -> People.text(list, "Fay") != null && People.text(list, "U6") != null);
        // The need's owner must not be offered as an invitee.
        assertTrue(People.text(list, "Owner") == null);

        // Order matters: U1 to U5 plus Fay make six checked rows, so U6, the seventh, is the one
        // refused.
        for (String nick : new String[] {"U1", "U2", "U3", "U4", "U5", "Fay", "U6"}) {
            People.row(list, nick).performClick();
        }
        // The toast text is asserted exactly.
        assertEquals("最多邀请6人", ShadowToast.getTextOfLatestToast());

        shadowOf(controller.get()).clickMenuItem(R.id.action_invite);
        Set<Long> invited = new HashSet<>();
        // Collects receivers of invite messages for need 5001 on each pass, until at least one has
        // arrived; the set absorbs repeats across passes.
        People.until(() -> {
            for (JsonObject m : store.messages.values()) {
                if ("invite".equals(m.get("bizType").getAsString()) && m.get("needId").getAsLong() == 5001L) {
                    invited.add(m.get("receiverId").getAsLong());
                }
            }
            return !invited.isEmpty();
        });
        // Fay (20000) and U1 to U5 (20001 to 20005) are invited; U6 (20006) is not.
        assertEquals(new HashSet<>(java.util.Arrays.asList(20000L, 20001L, 20002L, 20003L, 20004L, 20005L)), invited);
        // The message's title must be the need's keyWords joined by a space, and its content the
        // need's desc.
        JsonObject invite = store.messages.values().iterator().next(); // the row shows what the need asks for
        assertEquals("brass lamp", invite.get("msgTitle").getAsString());
        assertEquals("for reading", invite.get("msgContent").getAsString());
        // The screen closes itself after sending.
        assertTrue(controller.get().isFinishing());
    }
}
