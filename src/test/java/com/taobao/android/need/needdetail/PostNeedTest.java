/*
 * Walks the three-step post-need flow: the publish route through the check station, step 0's
 * adjective and noun bricks, step 1's description, picture and anonymous box, and step 2's domain
 * suggestions. It then checks what the need server stored, the invitation sent to a matching user,
 * and what the detail screen shows. setUp resets the server and signs in. open asserts that an
 * intent resolves to the expected activity before building it, and keeps every controller in
 * opened so tearDown can destroy them all. typeWords fills step 0, and next presses the menu's
 * next-step action, which either moves on a step or refuses with a toast. Two tests render with
 * native graphics to check pixels and text layout.
 */
package com.taobao.android.need.needdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.PickerActivity;
import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class PostNeedTest {
    private Application app;
    /**
     * Every controller built through open, so tearDown destroys each of them in the order they
     * were opened.
     */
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
        // Fails at once if the intent would resolve to an activity other than type, before
        // anything is built from it.
        assertEquals(type.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The publish button's route: the check station lets the user through to step 0. */
    private PostNeedActivity openPostNeed() {
        UriRouter.invokeByUri(Uri.parse(app.getString(R.string.native_post_need)), app, false);
        CheckStationActivity station = open(CheckStationActivity.class, shadowOf(app).getNextStartedActivity());
        // The station finishes once it has let the user through; its next started intent is the
        // post-need screen.
        Waits.until("check station passes", station::isFinishing);
        return open(PostNeedActivity.class, shadowOf(station).getNextStartedActivity());
    }

    /**
     * Sets the noun field, then for each adjective presses the add button and fills in the field
     * that press created.
     */
    private void typeWords(PostNeedActivity post, String noun, String... adjectives) {
        ((TextInput) post.findViewById(R.id.post_need_n)).setInnerText(noun);
        // With the brick holding 海外, three added adjectives, "+", "的" and the noun, there are 7
        // children, and child 7 - 4 = 3 is the newest adjective.
        for (String adj : adjectives) {
            post.findViewById(R.id.step_0_add_adj).performClick();
            // the new field goes in after the others, before the add button, "的" and the noun
            ViewGroup brick = (ViewGroup) post.findViewById(R.id.step_0_brick);
            ((TextInput) brick.getChildAt(brick.getChildCount() - 4)).setInnerText(adj);
        }
    }

    /**
     * Clicks the next-step menu item through the activity's shadow; the activity validates the
     * current step before moving on.
     */
    private void next(PostNeedActivity post) {
        shadowOf(post).clickMenuItem(R.id.action_next_step);
    }

    /** How many pixels of what v shows on screen are dark (a word), and the colour at its centre. */
    private static int[] darkAndCentre(PostNeedActivity post, View v) throws Exception {
        // Renders the whole activity into a bitmap and also writes it under target, then only the
        // area covered by v is examined.
        Bitmap shot = Screens.capture(post, new File("target/post-need-step1.png"));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int dark = 0;
        for (int x = at[0]; x < at[0] + v.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + v.getHeight(); y++) {
                // Counts a pixel as dark when its luminance is below 0.5; a 100 by 40 view scans
                // 4000 pixels.
                dark += Color.luminance(shot.getPixel(x, y)) < 0.5 ? 1 : 0;
            }
        }
        // The second value is the raw colour at v's centre, compared as a whole int.
        return new int[] {dark, shot.getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2)};
    }

    /** Step 1 says what its parts are: the picture box its word, the field its hint, the box 匿名; a tap on the box
     * opens 拍照 / 从相册选择, the picture picked shows in the box; the description, picture and 匿名 are stored. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postedNeedIsStoredAndShownOnItsDetailPage() throws Exception {
        // The expert is another user whose interests are set so that this need brings him an
        // invitation message after publishing.
        long expert = Long.parseLong(com.taobao.login4android.Login.getUserId()) + 1;
        NeedServer.store().user(expert).interests.add(103L); // follows "Digital"
        // Grants camera and storage permissions up front, so the picture flow does not depend on a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostNeedActivity post = openPostNeed();
        // The noun is Digital and two adjectives are added after the word the brick already holds.
        typeWords(post, "Digital", "复古", "便携");
        next(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_1).getVisibility());

        EditText desc = (EditText) post.findViewById(R.id.step_1_edit);
        CheckBox anonymous = (CheckBox) post.findViewById(R.id.step_1_anonymous);
        TUrlImageView box = (TUrlImageView) post.findViewById(R.id.step_1_img);
        assertEquals("补充描述（选填）", desc.getHint().toString());
        assertEquals("匿名", anonymous.getText().toString());
        // The empty picture box draws its word, so more than 50 of its pixels are dark.
        assertTrue("no word in the empty picture box", darkAndCentre(post, box)[0] > 50);

        desc.setText("旅行用");
        Screens.tap(box);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("拍照", ((TextView) choice.findViewById(R.id.tv_camera)).getText().toString());
        Screens.tap(choice.findViewById(R.id.tv_gallery));
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker starts its own request for a result; the test answers that request with a
        // file URI as if a picture had been chosen.
        Activity pickerActivity = Robolectric.buildActivity(PickerActivity.class, picker).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(pickerActivity).getNextStartedActivityForResult();
        File pic = new File(app.getCacheDir(), "need.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // A 60 by 40 plain yellow PNG, so the shown picture can be checked by its centre
            // colour alone.
            Bitmap yellow = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            yellow.eraseColor(Color.YELLOW);
            yellow.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pickerActivity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        Waits.until("picture shown", () -> box.getDrawable() != null);
        int[] shown = darkAndCentre(post, box);
        // Once the picture is in, the box must show no dark pixel at all and yellow at its centre.
        assertEquals("word still shows over the picture", 0, shown[0]);
        assertEquals(Color.YELLOW, shown[1]);
        Screens.tap(anonymous);
        assertTrue(anonymous.isChecked());
        next(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_2).getVisibility());
        // The last next is only pressed after step 2 has filled its recommended-domain title.
        Waits.until("domains offered", () -> ((TextView) post.findViewById(R.id.step_2_recommend_domain_title)).length() > 0);
        next(post);

        Waits.until("need published", post::isFinishing);
        JsonObject need = NeedServer.store().needs.values().iterator().next();
        // The stored keyWords start with the word the brick already held, then the typed
        // adjectives in order, and end with the noun.
        assertEquals("[\"海外\",\"复古\",\"便携\",\"Digital\"]", need.get("keyWords").toString());
        assertEquals("旅行用", need.get("desc").getAsString());
        String path = need.getAsJsonArray("pics").get(0).getAsJsonObject().get("path").getAsString();
        // The picture was uploaded to the server, so the stored path points into its upload
        // folder.
        assertTrue(path, path.contains("needserver-uploads/need/"));
        // Checking 匿名 is stored as hidden set to true.
        assertTrue(need.get("hidden").getAsBoolean());

        // Publishing invites the expert: one message addressed to him about the new need.
        Waits.until("expert invited", () -> !NeedServer.store().messages.isEmpty());
        JsonObject invite = NeedServer.store().messages.values().iterator().next();
        assertEquals(expert, invite.get("receiverId").getAsLong());
        assertEquals(need.get("needId").getAsLong(), invite.get("needId").getAsLong());

        // After publishing, the post screen starts the detail page of the new need.
        NeedDetailActivity detail = open(NeedDetailActivity.class, shadowOf(post).getNextStartedActivity());
        TextView title = (TextView) detail.findViewById(R.id.need_detail_title);
        Waits.until("detail shown", () -> title.getText().length() > 0);
        // The title puts all four adjectives together, then 的, a space and the noun.
        assertEquals("海外复古便携的 Digital", title.getText().toString());
        assertEquals("旅行用", ((TextView) detail.findViewById(R.id.need_detail_desc)).getText().toString());
    }

    @Test
    public void tooFewAdjectivesAreRefused() {
        PostNeedActivity post = openPostNeed();
        // With the word the brick already holds, this gives two adjectives; three passed in the
        // test above, two are refused.
        typeWords(post, "相机", "复古");
        next(post);
        assertEquals(app.getString(R.string.post_need_toast_adj_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_0).getVisibility());
        // The refusal shows its toast and keeps step 0 showing; step 1 never becomes visible.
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
            // Each tap on "+" adds a field and focuses it, so the typed text goes through the
            // focused EditText the way a user's would.
            Screens.tap(post.findViewById(R.id.step_0_add_adj));
            ((EditText) brick.findFocus()).append(adj);
        }
        // Tapping the noun's inner EditText moves focus there before 相机 is typed.
        Screens.tap(((TextInput) post.findViewById(R.id.post_need_n)).getEditText());
        ((EditText) brick.findFocus()).append("相机");
        // Idling lets the layout triggered by typing finish before the screen is drawn.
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
            // A child counts as whole when all of it is visible, its text lays out on one line,
            // and that line fits inside the padding in both width and height.
            boolean whole = v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight()
                    && text.getLineCount() == 1 && text.getLineWidth(0) <= t.getWidth() - t.getCompoundPaddingLeft() - t.getCompoundPaddingRight()
                    && text.getHeight() <= t.getHeight() - t.getCompoundPaddingTop() - t.getCompoundPaddingBottom();
            int[] at = new int[2];
            int[] row = new int[2];
            t.getLocationInWindow(at);
            v.getLocationInWindow(row);
            int line = at[1] - row[1] + t.getBaseline(); // the text's baseline below the top of its row
            // The first child's baseline is the word line every other child is measured against.
            wordLine = i == 0 ? line : wordLine;
            // Only the first four children are words; a sample 2 px in from the left edge at half
            // height brighter than 0.5 means a word on a light fill.
            boolean light = i < 4 && Color.luminance(shot.getPixel(at[0] + 2, at[1] + t.getHeight() / 2)) > 0.5;
            // A baseline more than 2 dp off the first one counts as off the line; at density 2
            // that is 4 px.
            shown.add(t.getText() + (whole ? "" : " cut") + (Math.abs(line - wordLine) > 2 * screen.getResources().getDisplayMetrics().density
                    ? " off the line" : "") + (light ? " on light" : ""));
        }
        // The expected list carries no marks at all: every child is whole, on the word line, and
        // each word sits on a dark fill.
        assertEquals("[海外, 复古, 便携, 高清, +, 的, 相机]", shown.toString());

        // Four adjectives and a noun are enough, so next moves on to step 1.
        Screens.tap(post.findViewById(R.id.action_next_step));
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_need_step_1).getVisibility());
    }
}
