/*
 * Runs GalleryFinal's single-pick and camera flows against Robolectric and checks what reaches its
 * result callback. open initialises GalleryFinal, starts the flow and builds the PickerActivity
 * the library launched, then returns the intent that picker sent to the host. The tests answer
 * that intent with receiveResult; the callback appends "requestCode:path" or "requestCode:failed"
 * to results in arrival order.
 */
package com.taobao.android.need.basic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PickerActivity;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryPickTest {
    private final List<String> results = new ArrayList<>();
    /**
     * The last PickerActivity built by open; results are delivered to it.
     */
    private Activity activity;
    private final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
            // Only the first photo is recorded, since both flows pick a single picture.
            results.add(requestCode + ":" + list.get(0).getPhotoPath());
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            results.add(requestCode + ":failed");
        }
    };

    /** Opens the gallery (or, with camera, the camera) as the app does; returns the picker's request to the host. */
    private ShadowActivity.IntentForResult open(boolean camera) {
        Application app = RuntimeEnvironment.getApplication();
        // Init is redone on every open, with camera shots saved under the app's external pictures
        // folder.
        GalleryFinal.init(new CoreConfig.Builder(app, GalleryUtils.NeedImageLoader.getInstance(),
                new ThemeConfig.Builder().build()).setTakePhotoFolder(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)).build());
        if (camera) {
            GalleryFinal.openCamera(GalleryUtils.REQUEST_CODE_CAMERA, callback);
        } else {
            GalleryFinal.openGallerySingle(GalleryUtils.REQUEST_CODE_GALLERY, callback);
        }
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The library's first step is always its own PickerActivity, which then asks the host.
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        activity = Robolectric.buildActivity(PickerActivity.class, picker).setup().get();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Opens the gallery as the app does and answers the host's picker with resultCode/data. */
    private void pick(int resultCode, Intent data) {
        ShadowActivity.IntentForResult ask = open(false);
        // Gallery picking goes to the host as ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        shadowOf(activity).receiveResult(ask.intent, resultCode, data);
    }

    @Test
    public void pickedPictureReachesTheCallbackAndCancelReachesFailure() throws Exception {
        File picture = File.createTempFile("picked", ".jpg");
        // Both picks reuse REQUEST_CODE_GALLERY, so results tell them apart only by order.
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A cancelled pick with no data reaches onHanlderFailure.
        pick(Activity.RESULT_CANCELED, null);
        assertEquals(GalleryUtils.REQUEST_CODE_GALLERY + ":" + picture.getAbsolutePath(), results.get(0));
        assertEquals(GalleryUtils.REQUEST_CODE_GALLERY + ":failed", results.get(1));
    }

    @Test
    public void cameraWritesThroughAContentUriAndThePhotoReachesTheCallback() throws Exception {
        ShadowActivity.IntentForResult ask = open(true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.getAction());
        Uri out = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content URI it may write to, not a bare file path.
        assertEquals("content", out.getScheme());
        assertTrue((ask.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test writes 3 bytes through that URI, standing in for the camera.
        try (OutputStream photo = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
            photo.write(new byte[] {1, 2, 3});
        }
        // The result carries no data; the picker finds the photo through the output URI it gave.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        String prefix = GalleryUtils.REQUEST_CODE_CAMERA + ":";
        assertTrue(results.get(0), results.get(0).startsWith(prefix));
        // Length 3 shows the callback's path is the file the bytes were written to.
        assertEquals(3, new File(results.get(0).substring(prefix.length())).length()); // the photo the camera wrote
    }
}
