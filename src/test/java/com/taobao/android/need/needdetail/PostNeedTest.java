package com.taobao.android.need.needdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.checkstation.CheckStationActivity;
import com.taobao.android.need.detail.need.NeedDetailActivity;
import com.taobao.android.need.postneed.PostNeedActivity;
import com.taobao.android.need.postneed.widget.TextInput;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class PostNeedTest {
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        Waits.signIn();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        com.taobao.login4android.Login.logout();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The publish button's route: the check station lets the user through to step 0. */
    private PostNeedActivity openPostNeed() {
        UriRouter.invokeByUri(Uri.parse(app.getString(R.string.native_post_need)), app, false);
        CheckStationActivity station = open(CheckStationActivity.class, shadowOf(app).getNextStartedActivity());
        Waits.until("check station passes", station::isFinishing);
        return open(PostNeedActivity.class, shadowOf(station).getNextStartedActivity());
    }

    private void typeWords(PostNeedActivity post, String noun, String... adjectives) {
        ((TextInput) post.findViewById(R.id.post_need_n)).setInnerText(noun);
        for (String adj : adjectives) {
            post.findViewById(R.id.step_0_add_adj).performClick();
            // the new field goes in after the others, before the add button, "的" and the noun
            ViewGroup brick = (ViewGroup) post.findViewById(R.id.step_0_brick);
            ((TextInput) brick.getChildAt(brick.getChildCount() - 4)).setInnerText(adj);
        }
    }

    private void next(PostNeedActivity post) {
        shadowOf(post).clickMenuItem(R.id.action_next_step);
    }

    @Test
    public void postedNeedIsStoredAndShownOnItsDetailPage() throws Exception {
        long expert = Long.parseLong(com.taobao.login4android.Login.getUserId()) + 1;
        NeedServer.store().user(expert).interests.add(103L); // follows "Digital"
        PostNeedActivity post = openPostNeed();
        typeWords(post, "Digital", "复古", "便携");
        next(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_1).getVisibility());

        ((EditText) post.findViewById(R.id.step_1_edit)).setText("旅行用");
        File pic = new File(app.getCacheDir(), "need.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[] {1, 2, 3});
        }
        ((TUrlImageView) post.findViewById(R.id.step_1_img)).setImageUrl(pic.getPath());
        next(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_2).getVisibility());
        Waits.until("domains offered", () -> ((TextView) post.findViewById(R.id.step_2_recommend_domain_title)).length() > 0);
        next(post);

        Waits.until("need published", post::isFinishing);
        JsonObject need = NeedServer.store().needs.values().iterator().next();
        assertEquals("[\"海外\",\"复古\",\"便携\",\"Digital\"]", need.get("keyWords").toString());
        assertEquals("旅行用", need.get("desc").getAsString());
        String path = need.getAsJsonArray("pics").get(0).getAsJsonObject().get("path").getAsString();
        assertTrue(path, path.contains("needserver-uploads/need/"));

        Waits.until("expert invited", () -> !NeedServer.store().messages.isEmpty());
        JsonObject invite = NeedServer.store().messages.values().iterator().next();
        assertEquals(expert, invite.get("receiverId").getAsLong());
        assertEquals(need.get("needId").getAsLong(), invite.get("needId").getAsLong());

        NeedDetailActivity detail = open(NeedDetailActivity.class, shadowOf(post).getNextStartedActivity());
        TextView title = (TextView) detail.findViewById(R.id.need_detail_title);
        Waits.until("detail shown", () -> title.getText().length() > 0);
        assertEquals("海外复古便携的 Digital", title.getText().toString());
        assertEquals("旅行用", ((TextView) detail.findViewById(R.id.need_detail_desc)).getText().toString());
    }

    @Test
    public void tooFewAdjectivesAreRefused() {
        PostNeedActivity post = openPostNeed();
        typeWords(post, "相机", "复古");
        next(post);
        assertEquals(app.getString(R.string.post_need_toast_adj_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_0).getVisibility());
        assertFalse(post.findViewById(R.id.post_need_step_1).getVisibility() == View.VISIBLE);
    }

    /** As a user types them: each word, the "+" and "的" show whole, "+" and "的" on the words' line, and a word left
     * (white text) on a dark fill. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedWordsShowWholeAndGoOn() {
        PostNeedActivity post = openPostNeed();
        ViewGroup brick = (ViewGroup) post.findViewById(R.id.step_0_brick);
        for (String adj : new String[] {"复古", "便携", "高清"}) {
            Screens.tap(post.findViewById(R.id.step_0_add_adj));
            ((EditText) brick.findFocus()).append(adj);
        }
        Screens.tap(((TextInput) post.findViewById(R.id.post_need_n)).getEditText());
        ((EditText) brick.findFocus()).append("相机");
        shadowOf(Looper.getMainLooper()).idle();

        View screen = post.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        List<String> shown = new ArrayList<>();
        int wordLine = 0;
        for (int i = 0; i < brick.getChildCount(); i++) {
            View v = brick.getChildAt(i);
            TextView t = v instanceof TextInput ? ((TextInput) v).getEditText() : (TextView) v;
            Rect seen = new Rect();
            Layout text = t.getLayout();
            boolean whole = v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight()
                    && text.getLineCount() == 1 && text.getLineWidth(0) <= t.getWidth() - t.getCompoundPaddingLeft() - t.getCompoundPaddingRight()
                    && text.getHeight() <= t.getHeight() - t.getCompoundPaddingTop() - t.getCompoundPaddingBottom();
            int[] at = new int[2];
            int[] row = new int[2];
            t.getLocationInWindow(at);
            v.getLocationInWindow(row);
            int line = at[1] - row[1] + t.getBaseline(); // the text's baseline below the top of its row
            wordLine = i == 0 ? line : wordLine;
            boolean light = i < 4 && Color.luminance(shot.getPixel(at[0] + 2, at[1] + t.getHeight() / 2)) > 0.5;
            shown.add(t.getText() + (whole ? "" : " cut") + (Math.abs(line - wordLine) > 2 * screen.getResources().getDisplayMetrics().density
                    ? " off the line" : "") + (light ? " on light" : ""));
        }
        assertEquals("[海外, 复古, 便携, 高清, +, 的, 相机]", shown.toString());

        Screens.tap(post.findViewById(R.id.action_next_step));
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_1).getVisibility());
    }
}
