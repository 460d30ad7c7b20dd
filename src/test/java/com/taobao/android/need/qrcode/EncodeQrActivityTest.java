/*
 * Checks that the user's own QR card encodes their profile link and that it can be saved as a PNG.
 * The test signs in, reaches the card through UriRouter, builds the activity from the captured
 * intent, reads the bitmap back out of the ImageView and decodes it with ZXing, then saves the
 * image and leaves.
 */
package com.taobao.android.need.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodeQrActivityTest {

    @After
    public void leave() {
        // Logging out after each test keeps the signed-in user from carrying over into the next
        // one.
        Login.logout();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills px row by row with ARGB ints, with a stride equal to the width;
        // RGBLuminanceSource turns them into grey levels, HybridBinarizer thresholds them, and
        // decode throws if no code is found.
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), px)))).getText();
    }

    @Test
    public void myQrCardEncodesMyUserLinkAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.taobao.android.need.Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        String link = "https://need.local/user?userId=" + Login.getUserId();

        UriRouter.invokeByUri(Uri.parse("need://need.app/userBarCode"), app, true);
        // Robolectric records a started activity without launching it, so the test builds
        // EncodeQrActivity itself from that intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        EncodeQrActivity activity = Robolectric.buildActivity(EncodeQrActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView qr = (ImageView) activity.findViewById(R.id.imgv_qrcode);
        assertEquals(link, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // The permission is granted before the tap so that saving goes ahead without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_save_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected file is need_<userId>.png in the app's external Pictures directory.
        File png = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "need_" + Login.getUserId() + ".png");
        assertTrue(png.isFile());
        com.taobao.android.need.Screens.tapBack(activity);
        assertTrue(activity.isFinishing());
    }
}
