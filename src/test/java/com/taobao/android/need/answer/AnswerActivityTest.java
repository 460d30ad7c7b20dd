/*
 * Drives AnswerActivity under Robolectric through its steps: picking a picture or an item, filling
 * in the item's info, writing the words, and confirming publication. It then checks the answer
 * JSON that NeedServer stores. Before each test the store is reset, the user signs in through the
 * login page, UserSession gets user 10001, the gallery is set up and camera and storage
 * permissions are granted. After each test the opened flow is destroyed. The action_next_step menu
 * item moves between steps, and the confirmation dialog's positive button publishes.
 * answerFromGallery runs the same flow for callers in other classes.
 */
package com.taobao.android.need.answer;

import static com.taobao.android.need.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.answerdetail.AnswerDetailActivity;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.databinding.SegmentReplyStepFillInfoBinding;
import com.taobao.android.need.initial.GalleryInitJob;
import com.taobao.login4android.Login;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.ItemDTO;

import org.junit.After;
import org.junit.Before;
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

import cn.finalteam.galleryfinal.PickerActivity;
import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    private Application app;
    /**
     * Set by open() and destroyed by leave(). It stays null in a test that never calls open().
     */
    private ActivityController<AnswerActivity> controller;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // The store is emptied first, so tests that read answers.values().iterator().next() see
        // only the answer they publish.
        NeedServer.reset();
        Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        BaseUserDTO me = new BaseUserDTO();
        me.setUserId(10001L);
        // UserSession gets user 10001 directly. answerANeedWithABoughtItem makes its purchases for
        // that same id.
        UserSession.INSTANCE.updateUser(me);
        // The gallery is set up by hand and the permissions are granted up front, so the picture
        // steps reach PickerActivity without a permission prompt.
        new GalleryInitJob().runInit(NeedApplication.sApplication);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Opens the answer flow as the check station does: its Uri forwarded, isForNeed as an extra. */
    private AnswerActivity open(String uri, boolean forNeed) {
        // A plain activity acts as the caller, and the intent is built from its context. Idling
        // after setup runs the work posted during creation before the test touches any views.
        Activity checkStation = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(checkStation, AnswerActivity.class).setData(Uri.parse(uri))
                .putExtra("isForNeed", forNeed);
        controller = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Step 0 "from gallery": the host's picker returns a picture file. */
    private static void pickFromGallery(AnswerActivity activity) throws Exception {
        // A real, empty temporary file. Its file URI is the result the picker hands back.
        File picture = File.createTempFile("tote", ".jpg");
        Screens.tap(activity.findViewById(R.id.ll_from_gallery));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        // The started PickerActivity is built, and the activity it asked for is answered with
        // RESULT_OK and the file's URI, as if one picture had been chosen.
        Activity pickerActivity = Robolectric.buildActivity(PickerActivity.class, picker).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(pickerActivity).getNextStartedActivityForResult();
        shadowOf(pickerActivity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The signed-in user answers the need as the check station opens the flow: a picture 从相册选择, brand and name
     * filled in, the words said, then 发布; answers the stored answer.
     */
    public static JsonObject answerFromGallery(long needId, long ownerId, String words) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new GalleryInitJob().runInit(NeedApplication.sApplication);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The count before publishing lets the wait below detect exactly one more stored answer.
        int before = NeedServer.store().answers.size();
        Intent intent = new Intent(app, AnswerActivity.class).putExtra("isForNeed", true)
                .setData(Uri.parse("need://need.app/answer?needId=" + needId + "&userId=" + ownerId));
        ActivityController<AnswerActivity> flow = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        pickFromGallery(flow.get());
        SegmentReplyStepFillInfoBinding form = DataBindingUtil.getBinding(flow.get().findViewById(R.id.layout_step_fill_info));
        form.brandInput.setText("Lumen");
        form.nameInput.setText("Tote");
        // The first next-step click leaves the fill-in step. The second, after the words are set,
        // opens the confirmation dialog.
        shadowOf(flow.get()).clickMenuItem(R.id.action_next_step);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) flow.get().findViewById(R.id.et_content)).setText(words);
        shadowOf(flow.get()).clickMenuItem(R.id.action_next_step);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        await(() -> NeedServer.store().answers.size() > before);
        flow.destroy();
        // Drains the intents the flow started, so a caller's next getNextStartedActivity does not
        // return one of them.
        while (shadowOf(app).getNextStartedActivity() != null) { // the screens the flow went through
        }
        // Keeps whichever answer the store's values() iterates last.
        JsonObject answer = null;
        for (JsonObject a : NeedServer.store().answers.values()) {
            answer = a;
        }
        return answer;
    }

    /** A need of user 20002 in the backend stand-in's store. */
    private static void storeNeed(long needId) {
        // Only needId and owner 20002 are stored. The URIs that the tests open carry the same
        // userId.
        JsonObject need = new JsonObject();
        need.addProperty("needId", needId);
        need.addProperty("userId", 20002L);
        NeedServer.store().needs.put(needId, need);
    }

    /**
     * First only the brand is typed, so next-step is refused with the toast. The labels and clear
     * buttons are checked in that state. Then the name and region are filled in, next-step moves
     * to the words and then to the dialog, and the test waits for the first stored answer.
     */
    private void fillInAndPublish(AnswerActivity activity) throws Exception {
        SegmentReplyStepFillInfoBinding form = DataBindingUtil.getBinding(activity.findViewById(R.id.layout_step_fill_info));
        form.brandInput.setText("Lumen");
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        assertEquals("品牌和商品名称都要填写哦~", ShadowToast.getTextOfLatestToast());
        labelsAndClearButtons(form);
        form.nameInput.setText("Tote");
        form.regionInput.setText("日本");
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        await(() -> !NeedServer.store().answers.isEmpty());
    }

    /**
     * 填写宝贝信息 once 下一步 has refused the empty name: each field's label says what it is and the name's is red;
     * typing into a field shows its clear button, a tap on it empties the field (its text is then put back).
     */
    private void labelsAndClearButtons(SegmentReplyStepFillInfoBinding form) {
        // Only labels that are shown add their text, each followed by a space, so a hidden label
        // would be missing from the expected string.
        String words = "";
        for (TextView label : new TextView[] {form.picsTips, form.brandTips, form.nameTips, form.regionTips, form.categoryTips}) {
            words += label.isShown() ? label.getText() + " " : "";
        }
        assertEquals("实拍图 品牌 名称 地区 分类 ", words);
        // The name's label turns red because the name was empty when next-step refused it.
        assertEquals(app.getResources().getColor(R.color.need_color_red), form.nameTips.getCurrentTextColor());
        TextView[] fields = {form.brandInput, form.nameInput, form.regionInput, form.categoryInput};
        ImageView[] clears = {form.brandClearButton, form.nameClearButton, form.regionClearButton, form.categoryClearButton};
        for (int i = 0; i < fields.length; i++) {
            // Each field's text is kept and put back afterwards, so the brand typed earlier
            // survives the check.
            String kept = fields[i].getText().toString();
            fields[i].setText("x");
            shadowOf(Looper.getMainLooper()).idle();
            // Typing "x" must show the clear button with a drawable. Tapping it must empty the
            // field and hide the button again.
            assertTrue(clears[i].isShown() && clears[i].getDrawable() != null);
            Screens.tap(clears[i]);
            assertEquals("", fields[i].getText().toString());
            assertFalse(clears[i].isShown());
            fields[i].setText(kept);
        }
    }

    @Test
    public void answerANeed() throws Exception {
        storeNeed(501L);
        AnswerActivity activity = open("need://need.app/answer?needId=501&userId=20002", true);
        pickFromGallery(activity);
        fillInAndPublish(activity);

        JsonObject answer = NeedServer.store().answers.values().iterator().next();
        assertEquals(501L, answer.get("needId").getAsLong());
        // needUserId is taken from the userId in the opened URI, 20002.
        assertEquals(20002L, answer.get("needUserId").getAsLong());
        assertFalse(answer.get("recommend").getAsBoolean());
        JsonObject tile = answer.getAsJsonArray("pics").get(0).getAsJsonObject();
        assertEquals("Lumen", tile.getAsJsonObject("tagInfo").get("brand").getAsString());
        assertEquals("Tote", tile.getAsJsonObject("tagInfo").get("name").getAsString());
        // the picture went up first: the stored path is the uploaded file's URL
        assertFalse(tile.getAsJsonArray("pathList").get(0).getAsString().startsWith("/"));
        // After publishing, the activity finishes with RESULT_OK and returns the stored answerId
        // in the extra succeed_result.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(answer.get("answerId").getAsLong(),
                shadowOf(activity).getResultIntent().getLongExtra("succeed_result", 0));
    }

    /** 填写宝贝信息: the add-picture button adds pictures through the camera/gallery choice, the delete button removes one. */
    @Test
    public void addAndDeletePicturesOnTheFillInStep() throws Exception {
        storeNeed(504L);
        AnswerActivity activity = open("need://need.app/answer?needId=504&userId=20002", true);
        pickFromGallery(activity);
        SegmentReplyStepFillInfoBinding form = DataBindingUtil.getBinding(activity.findViewById(R.id.layout_step_fill_info));
        assertTrue(form.coverImage.isShown());
        // After one pick, the cover image shows the ic_cover_yes drawable.
        assertEquals(R.drawable.ic_cover_yes, shadowOf(form.coverImage.getDrawable()).getCreatedFromResId());
        assertNotNull(form.galleryButton.getDrawable());
        Screens.tap(form.galleryButton);
        // The choice dialog's gallery option starts another PickerActivity, and the test answers
        // it with the two URIs in ClipData.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_from_gallery));
        Activity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        File kept = File.createTempFile("kept", ".jpg");
        // Two picked files, kept first and dropped second, so the delete button's removal of the
        // last pick drops the second file.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(kept));
        two.addItem(new ClipData.Item(Uri.fromFile(File.createTempFile("dropped", ".jpg"))));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // Three pictures show: the first pick plus the two from the ClipData.
        assertEquals(3, shownPictures(form));
        assertNotNull(form.deleteButton.getDrawable());
        Screens.tap(form.deleteButton); // removes the picture picked last
        assertEquals(2, shownPictures(form));
        assertTrue(form.coverImage.isShown() && form.coverImage.getDrawable() != null);
        fillInAndPublish(activity);

        JsonArray paths = NeedServer.store().answers.values().iterator().next().getAsJsonArray("pics").get(0).getAsJsonObject()
                .getAsJsonArray("pathList");
        // The two remaining pictures are uploaded. The second path ends with "_" followed by the
        // kept file's name, which shows the dropped file was the one removed.
        assertEquals(2, paths.size());
        assertTrue(paths.get(1).getAsString().endsWith("_" + kept.getName()));
    }

    /**
     * Counts only the children of picsContainer that are currently shown.
     */
    private static int shownPictures(SegmentReplyStepFillInfoBinding form) {
        int n = 0;
        for (int i = 0; i < form.picsContainer.getChildCount(); i++) {
            n += form.picsContainer.getChildAt(i).isShown() ? 1 : 0;
        }
        return n;
    }

    /** An item edited from 发布 (a tap on its row) takes the category typed then: the category's id is stored too. */
    @Test
    public void categoryTypedWhenEditingFromPublishIsStoredWithItsId() throws Exception {
        storeNeed(505L);
        AnswerActivity activity = open("need://need.app/answer?needId=505&userId=20002", true);
        pickFromGallery(activity);
        SegmentReplyStepFillInfoBinding form = DataBindingUtil.getBinding(activity.findViewById(R.id.layout_step_fill_info));
        form.brandInput.setText("Lumen");
        form.nameInput.setText("Tote");
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        shadowOf(Looper.getMainLooper()).idle();
        // The current category adapter is remembered, so the wait below can see it replaced when
        // the categories load again.
        ListAdapter categories = form.categoryInput.getAdapter();
        // Tapping the answer row on the publish step goes back to editing the item, which reloads
        // the categories.
        Screens.tap(activity.findViewById(R.id.rl_answer));
        await(() -> form.categoryInput.getAdapter() != categories); // the categories come again
        form.categoryInput.setText("Beauty");
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        await(() -> !NeedServer.store().answers.isEmpty());

        JsonObject tag = NeedServer.store().answers.values().iterator().next().getAsJsonArray("pics").get(0).getAsJsonObject()
                .getAsJsonObject("tagInfo");
        assertEquals("Beauty", tag.get("category").getAsString());
        // The category typed by name is stored together with its id, 102 for Beauty.
        assertEquals(102L, tag.get("vid").getAsLong());
    }

    @Test
    public void answerANeedWithAnItemFromSearch() throws Exception {
        storeNeed(502L);
        AnswerActivity activity = open("need://need.app/answer?needId=502&userId=20002", true);
        activity.findViewById(R.id.fl_search).performClick();
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("Northwind down", true);
        RecyclerView[] results = new RecyclerView[1];
        // The lambda assigns the list into the array while polling. It waits until the container
        // holds a RecyclerView with exactly one result row.
        await(() -> (results[0] = (RecyclerView) activity.findViewById(R.id.fl_list_container).findViewById(R.id.recyclerview)) != null
                && results[0].getChildCount() == 1);
        results[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        await(() -> !NeedServer.store().answers.isEmpty());

        JsonObject tile = NeedServer.store().answers.values().iterator().next().getAsJsonArray("pics").get(0).getAsJsonObject();
        // The name and the first path come from item 3001's record in the store, so the item's
        // main picture is used without an upload.
        assertEquals("Northwind down jacket", tile.getAsJsonObject("tagInfo").get("name").getAsString());
        assertEquals(NeedServer.store().items.get(3001L).get("mainPic").getAsString(), tile.getAsJsonArray("pathList").get(0).getAsString());
    }

    @Test
    public void answerANeedWithABoughtItem() throws Exception {
        storeNeed(503L);
        long[] bought = new long[2];
        // Two offers from seller 30003, 9001 on bpu 3001 and 9002 on bpu 3008, each bought for
        // user 10001. purchase must return true for both.
        for (int i = 0; i < 2; i++) { // a seller's offers on the jacket and the shoes, bought by need_user in the shop
            JsonObject offer = new JsonObject();
            offer.addProperty("itemId", bought[i] = 9001L + i);
            offer.addProperty("sellerId", 30003L);
            offer.addProperty("bpuId", i == 0 ? 3001L : 3008L);
            offer.addProperty("price", "99");
            NeedServer.store().offers.put(bought[i], offer);
            assertTrue(NeedServer.purchase(bought[i], 10001L));
        }
        AnswerActivity activity = open("need://need.app/answer?needId=503&userId=20002", true);
        RecyclerView items = activity.findViewById(R.id.layout_step_pick).findViewById(R.id.recyclerview);
        // Both bought offers are listed, and offer 9002 is the second row. Tapping the first row
        // picks 9001.
        await(() -> items.getChildCount() == 2);
        assertEquals(bought[1], (long) ((ItemDTO) items.getChildAt(1).getTag()).getNid());
        Screens.tap(items.getChildAt(0));
        fillInAndPublish(activity);

        JsonObject tile = NeedServer.store().answers.values().iterator().next().getAsJsonArray("pics").get(0).getAsJsonObject();
        // The stored item info carries the bought offer's id 9001, and the picture path is the
        // mainPic of bpu 3001.
        assertEquals(bought[0], tile.getAsJsonObject("itemInfo").get("nid").getAsLong());
        assertEquals(NeedServer.store().items.get(3001L).get("mainPic").getAsString(), tile.getAsJsonArray("pathList").get(0).getAsString());
    }

    @Test
    public void recommendWithoutANeedOpensItsAnswerPage() throws Exception {
        // The shareItem URI with isForNeed false publishes a recommendation with no need stored.
        AnswerActivity activity = open("need://need.app/shareItem", false);
        pickFromGallery(activity);
        fillInAndPublish(activity);

        JsonObject answer = NeedServer.store().answers.values().iterator().next();
        assertTrue(answer.get("recommend").getAsBoolean());
        await(activity::isFinishing);
        // After finishing, the flow opens AnswerDetailActivity, whose replyId query parameter is
        // the new answerId.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(answer.get("answerId").getAsString(), page.getData().getQueryParameter("replyId"));
    }
}
