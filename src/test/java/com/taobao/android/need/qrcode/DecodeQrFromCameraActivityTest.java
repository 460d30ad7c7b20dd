/*
 * Drives the QR scanner screen under Robolectric by feeding made-up camera preview frames into the
 * camera it opened, then checks which activity gets started. Each test fires surfaceCreated by
 * hand, reads the scanner's camera through reflection, and hands it an NV21 frame from qrFrame
 * that carries a user link. The first test lets decoding run on its own and polls for the result.
 * The second holds the decode tasks in a queue so that two frames arrive before either decode
 * starts, then checks that only one homepage opens.
 */
package com.taobao.android.need.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.ma.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecodeQrFromCameraActivityTest {

    @Test
    public void aPreviewFrameOfAUserQrOpensThatHomepage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DecodeQrFromCameraActivity activity = Robolectric.buildActivity(DecodeQrFromCameraActivity.class).setup().get();
        // A Robolectric SurfaceView never creates a surface by itself; calling surfaceCreated on
        // every callback the fake holder has collected is what lets the scanner get its camera
        // before the fields below are read.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // the camera the scanner opened delivers one preview frame (NV21) showing a user's QR code
        CameraManager manager = ReflectionHelpers.getField(activity, "cameraManager");
        Camera camera = ReflectionHelpers.getField(manager, "camera");
        shadowOf(camera).invokePreviewCallback(qrFrame(camera, "https://need.local/user?userId=10002"));

        Intent opened = null;
        // Decoding runs off the main thread and its result is posted back, so each round idles the
        // main looper and sleeps 50 ms, for at most 100 rounds, about five seconds; peek leaves
        // the intent in the queue.
        for (int i = 0; i < 100 && (opened = shadowOf(app).peekNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(HomepageActivity.class.getName(), opened.getComponent().getClassName());
        // The userId of the scanned link, 10002, must reach the homepage intent unchanged.
        assertEquals("10002", opened.getData().getQueryParameter("userId"));
        assertTrue(activity.isFinishing());

        // scanning again, the back icon closes the scanner
        DecodeQrFromCameraActivity again = Robolectric.buildActivity(DecodeQrFromCameraActivity.class).setup().get();
        Screens.tapBack(again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFrameArrivingBeforeTheDecodeStartsIsNotDecodedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // decode tasks wait here until the test runs them, as when the background thread is slow
        List<Runnable> waiting = new ArrayList<>();
        // Every AsyncTask the activity starts is added to waiting instead of running, so both
        // frames below arrive before any decode begins.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        DecodeQrFromCameraActivity activity = Robolectric.buildActivity(DecodeQrFromCameraActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        CameraManager manager = ReflectionHelpers.getField(activity, "cameraManager");
        Camera camera = ReflectionHelpers.getField(manager, "camera");
        byte[] frame = qrFrame(camera, "https://need.local/user?userId=10002");
        // the camera delivers two frames of the same code before the first decode has started
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(camera).invokePreviewCallback(frame);
        // Indexing with the size read on each pass also runs any task added while earlier ones
        // run, which a for-each would reject with a ConcurrentModificationException.
        for (int i = 0; i < waiting.size(); i++) {
            waiting.get(i).run();
        }
        // Idling delivers whatever the decode posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // the user's homepage opens once
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), opened.getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so a null here means the two
        // frames started only one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An NV21 preview frame of the camera's preview size with a QR code of text in its middle. */
    private static byte[] qrFrame(Camera camera, String text) throws Exception {
        // The frame must match the preview size the shadow camera reports, since the scanner reads
        // the bytes in that layout.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size luma plane followed by interleaved V and U samples at half width and
        // half height, so width*height*3/2 bytes; a 640x480 preview gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 leaves the chroma neutral and the luma mid-grey, so everything outside the code is
        // plain grey.
        Arrays.fill(frame, (byte) 128);
        // The code takes half the shorter side: 240 for a 640x480 preview.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the luma plane is written, dark modules as 0 and light as 255, offset so
                // that the square is centred; for 640x480 and side 240 its top-left pixel is row
                // 120, column 200, index 120*640+200 = 77000.
                frame[(size.height - side) / 2 * size.width + y * size.width + (size.width - side) / 2 + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
