package com.taobao.android.need.baseeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.taobao.android.need.R;
import com.taobao.android.need.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseEditorActivityTest {

    /** Starts the editor from a host screen, as the profile and offer screens do. */
    private BaseEditorActivity open(String content, Integer minLength) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseEditorActivity.Companion.start(host, content, minLength, 20, "Nickname", "hint", 1, null, 7);
        Intent started = shadowOf(host).getNextStartedActivity();
        BaseEditorActivity editor = Robolectric.buildActivity(BaseEditorActivity.class, started).setup().get();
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
        input(editor).setText("  new\nname  ");
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_submit));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("newname", shadowOf(editor).getResultIntent().getStringExtra("key_content"));
    }

    @Test
    public void textUnderMinimumIsRefused() {
        BaseEditorActivity editor = open("", 5);
        input(editor).setText(" abc ");
        shadowOf(editor).clickMenuItem(R.id.action_submit);
        assertFalse(editor.isFinishing());
        assertEquals("请输入5到20个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithChangesAsksBeforeLeaving() {
        BaseEditorActivity editor = open("old", null);
        assertNull(ShadowDialog.getLatestDialog());
        input(editor).setText("changed");
        Screens.tapBack(editor.getMBinding().toolbar);
        assertFalse(editor.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_abandon).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
