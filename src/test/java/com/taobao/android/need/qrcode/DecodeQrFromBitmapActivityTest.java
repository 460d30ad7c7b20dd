/*
 * Tests DecodeQrFromBitmapActivity's path from picking a picture to opening a homepage. On setup
 * the screen asks for a picture with ACTION_PICK, and each test answers with a media content URI.
 * Gallery answers every media query with one row holding the file path in its static field, or
 * with no rows when that field is null. installGallery registers Gallery under the media authority
 * and adds an app that resolves the pick intent. With a QR picture of a user URL, the screen opens
 * HomepageActivity for that user and finishes; with no row, it starts nothing and finishes.
 */
package com.taobao.android.need.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.android.need.qrcode.util.QrCodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecodeQrFromBitmapActivityTest {

    /** The gallery's content: every picture URI reads back as the one file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so each test can set it before the provider is created; each test sets it, since
         * it persists between tests.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the DATA column, holding a file path, is offered; with path null the cursor is
            // empty.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) {
                c.addRow(new Object[]{path});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void aPickedPictureOfAUserQrOpensThatHomepage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The QR of a user URL is drawn into a bitmap and written losslessly as PNG to the
            // cache file Gallery will report.
            QrCodeUtils.encodeIntoBitmap("https://need.local/user?userId=10002").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getPath();
        installGallery(app);

        DecodeQrFromBitmapActivity activity = Robolectric.buildActivity(DecodeQrFromBitmapActivity.class).setup().get();
        // The pick request was made during setup, so it is already queued on the activity's
        // shadow.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // The picked URI's id is not read by Gallery, which returns the same path for any URI.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // Runs any work the result handler posted to the main looper before checking what was
        // started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), opened.getComponent().getClassName());
        // The user id comes from the URL encoded into the picture above.
        assertEquals("10002", opened.getData().getQueryParameter("userId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedPictureTheGalleryNoLongerHasJustClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Gallery.path = null;
        installGallery(app);

        DecodeQrFromBitmapActivity activity = Robolectric.buildActivity(DecodeQrFromBitmapActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Clears anything already recorded on the application, so the null check below sees only
        // what the result caused.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
        shadowOf(Looper.getMainLooper()).idle();

        // With no row for the picked URI, no screen is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** The gallery app that answers ACTION_PICK, its pictures served by {@link Gallery}. */
    private static void installGallery(Application app) {
        // Registering under MediaStore.AUTHORITY routes queries for EXTERNAL_CONTENT_URI to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Makes the package manager resolve the pick intent to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
    }
}
