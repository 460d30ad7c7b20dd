/*
 * Robolectric tests cover the single-field text editor screen. The screen is started with an
 * initial text, an optional minimum length and a maximum of 20, and returns the edited text as its
 * result. open starts it from a plain host activity, takes the started intent back from the host's
 * shadow and builds the editor from it, so each test sees the editor as a caller would launch it.
 * The tests cover submitting, refusing text that is too short, confirming before discarding
 * changes, and the length counter shown while editing a nickname reached from the profile settings
 * screen. leave logs out after every test, since the counter test signs in.
 */
package com.taobao.android.need.baseeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.setting.infosetting.InfoSettingActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class BaseEditorActivityTest {

    @After
    public void leave() {
        // Undoes the sign-in from nickCounterFollowsTyping, so later tests start signed out.
        Login.logout();
    }

    /** Starts the editor from a host screen, as the profile and offer screens do. */
    private BaseEditorActivity open(String content, Integer minLength) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseEditorActivity.Companion.start(host, content, minLength, 20, "Nickname", "hint", 1, null, 7);
        Intent started = shadowOf(host).getNextStartedActivity();
        BaseEditorActivity editor = Robolectric.buildActivity(BaseEditorActivity.class, started).setup().get();
        // Idles the main looper so work posted during setup has run before the test reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private EditText input(BaseEditorActivity editor) {
        return editor.getMBinding().contentEdit;
    }

    @Test
    public void submitReturnsTrimmedSingleLineText() {
        BaseEditorActivity editor = open(null, 2);
        assertEquals("", input(editor).getText().toString());
        // Leading and trailing spaces and the line break are all removed, so "  new\nname  " comes
        // back as "newname". That is 7 characters, above the minimum of 2.
        input(editor).setText("  new\nname  ");
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_submit));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("newname", shadowOf(editor).getResultIntent().getStringExtra("key_content"));
    }

    @Test
    public void textUnderMinimumIsRefused() {
        BaseEditorActivity editor = open("", 5);
        // Trimmed, " abc " is 3 characters, under the minimum of 5. The editor stays open and
        // shows a toast naming the 5 and 20 bounds.
        input(editor).setText(" abc ");
        shadowOf(editor).clickMenuItem(R.id.action_submit);
        assertFalse(editor.isFinishing());
        assertEquals("请输入5到20个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithChangesAsksBeforeLeaving() {
        BaseEditorActivity editor = open("old", null);
        // No dialog at this point shows that only the changed text, not opening the screen, raises
        // the question.
        assertNull(ShadowDialog.getLatestDialog());
        input(editor).setText("changed");
        Screens.tapBack(editor.getMBinding().toolbar);
        assertFalse(editor.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        // Choosing to abandon finishes with RESULT_CANCELED, so no edited text reaches the caller.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_abandon).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    /** The counter the editor shows, whole on screen: its text. */
    private static String counter(Activity editor) {
        // Idles first, so a counter update posted after a text change is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return counter(editor.getWindow().getDecorView());
    }

    private static String counter(View v) {
        // The counter is the first text view, searching depth first, whose text is two numbers
        // around " / ", such as "9 / 20". It must be shown and fully visible, with its one line
        // fitting inside its padding and its right edge on the display.
        if (v instanceof TextView && ((TextView) v).getText().toString().matches("\\d+ / \\d+")) {
            TextView t = (TextView) v;
            Rect shown = new Rect();
            assertTrue(t.isShown() && t.getGlobalVisibleRect(shown) && shown.width() == t.getWidth()
                    && t.getLayout().getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight()
                    && shown.right <= t.getResources().getDisplayMetrics().widthPixels);
            return t.getText().toString();
        }
        // Returns null when no view in this subtree matches, which makes the caller's assertEquals
        // fail.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = counter(((ViewGroup) v).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void nickCounterFollowsTyping() throws Exception {
        NeedServer.reset();
        Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        // 设置 → 个人资料 → nick
        InfoSettingActivity info = Robolectric.buildActivity(InfoSettingActivity.class).setup().get();
        // The nick the signed-in user starts with is "need_" followed by the user id. Its length
        // sets the first counter value.
        String nick = "need_" + Login.getUserId();
        Screens.await(() -> nick.contentEquals(info.getMBinding().nicknameText.getText()));
        Screens.tap(info.getMBinding().nicknameRow);
        BaseEditorActivity editor = Robolectric.buildActivity(BaseEditorActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nick.length() + " / 20", counter(editor));
        input(editor).setText("need_user");
        // "need_user" has 9 characters, and appending "s" makes 10.
        assertEquals("9 / 20", counter(editor));
        input(editor).append("s");
        assertEquals("10 / 20", counter(editor));
        // Both activities are finished so they do not outlast the test.
        editor.finish();
        info.finish();
    }
}
