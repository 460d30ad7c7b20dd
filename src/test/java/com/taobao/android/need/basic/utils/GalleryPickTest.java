package com.taobao.android.need.basic.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PickerActivity;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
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
    private final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
            results.add(requestCode + ":" + list.get(0).getPhotoPath());
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            results.add(requestCode + ":failed");
        }
    };

    /** Opens the gallery as the app does and answers the host's picker with resultCode/data. */
    private void pick(int resultCode, Intent data) {
        Application app = RuntimeEnvironment.getApplication();
        GalleryFinal.init(new CoreConfig.Builder(app, GalleryUtils.NeedImageLoader.getInstance(),
                new ThemeConfig.Builder().build()).build());
        GalleryFinal.openGallerySingle(GalleryUtils.REQUEST_CODE_GALLERY, callback);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PickerActivity.class, picker).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        shadowOf(activity).receiveResult(ask.intent, resultCode, data);
    }

    @Test
    public void pickedPictureReachesTheCallbackAndCancelReachesFailure() throws Exception {
        File picture = File.createTempFile("picked", ".jpg");
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        pick(Activity.RESULT_CANCELED, null);
        assertEquals(GalleryUtils.REQUEST_CODE_GALLERY + ":" + picture.getAbsolutePath(), results.get(0));
        assertEquals(GalleryUtils.REQUEST_CODE_GALLERY + ":failed", results.get(1));
    }
}
