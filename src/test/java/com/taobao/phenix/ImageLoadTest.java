/*
 * Loads pictures through the image library into views on a bare Activity, with the stock
 * Application and native graphics so PNG data really decodes. Test pictures come from png and are
 * written to a temp file or served by a local HTTP server; await polls until the view shows a
 * bitmap, whose width tells which picture arrived. The second test loads a path that does not
 * exist and checks that the placeholder shows first and the error drawable after the failure
 * callback.
 */
package com.taobao.phenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.taobao.phenix.intf.Phenix;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTest {
    /**
     * Built per test instance, so each test hosts its views on a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty ARGB bitmap of the given size, compressed losslessly; only its dimensions
        // matter, as the tests compare decoded widths.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds; on timeout it returns quietly and leaves
        // the assertion that follows to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static int shownWidth(ImageView v) {
        // Returns -1 while the view shows nothing or a non-bitmap drawable such as a placeholder.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    public void pictureFromFileAndFromUploadUrlIsShown() throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(png(20, 10));
        }
        TUrlImageView fromFile = new TUrlImageView(activity);
        fromFile.setImageUrl(file.getAbsolutePath());
        await(() -> shownWidth(fromFile) > 0);
        assertEquals(20, shownWidth(fromFile));
        // the backend stand-in answers an upload with the file URL of its kept copy
        TUrlImageView fromUpload = new TUrlImageView(activity);
        fromUpload.setImageUrl(android.net.Uri.fromFile(file).toString());
        await(() -> shownWidth(fromUpload) > 0);
        assertEquals(20, shownWidth(fromUpload));

        byte[] served = png(30, 15);
        // Port 0 lets the system pick a free port, read back through getAddress to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload/a.png", ex -> {
            // Sending the content length up front lets the client read exactly the served bytes.
            ex.sendResponseHeaders(200, served.length);
            ex.getResponseBody().write(served);
            ex.close();
        });
        server.start();
        try {
            TUrlImageView fromUrl = new TUrlImageView(activity);
            fromUrl.setImageUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/upload/a.png");
            await(() -> shownWidth(fromUrl) > 0);
            assertEquals(30, shownWidth(fromUrl));
            // The shown drawable must be the very object cached in memory under the view's loading
            // URL.
            assertSame(fromUrl.getDrawable(), Phenix.instance().fetchMemCache(fromUrl.getLoadingUrl()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void brokenUrlShowsTheErrorDrawable() throws Exception {
        ImageView view = new ImageView(activity);
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);
        ColorDrawable error = new ColorDrawable(Color.RED);
        boolean[] failed = {false};
        Phenix.instance().with(activity).load("/no/such/picture.png").placeholder(placeholder).error(error)
                .failListener(e -> failed[0] = true).into(view);
        // into sets the placeholder at once, before any load result arrives.
        assertSame(placeholder, view.getDrawable());
        await(() -> failed[0]);
        assertSame(error, view.getDrawable());
    }
}
