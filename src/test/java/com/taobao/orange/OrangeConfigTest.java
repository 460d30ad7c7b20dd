/*
 * Checks the config client against a served namespace: the first read returns the caller's
 * default, later reads pick up the fetched value, and a value put on the server while the app runs
 * changes where UriRouter sends a bpu detail address. Polling idles the main looper between reads
 * so fetch callbacks can land.
 */
package com.taobao.orange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.taobao.android.need.Screens;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.bpu.BpuActivity;
import com.taobao.android.need.weex.WeexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicehost.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class OrangeConfigTest {

    @Test
    public void defaultBeforeTheFetchThenTheServedValueThenAChangedOne() throws Exception {
        // the app's OrangeInitJob starts the config client; the first read comes before any fetch
        OrangeConfig config = OrangeConfig.getInstance();
        assertEquals("none", config.getConfig("Need_android", "my_wishlist_url", "none"));

        String value = "none";
        // Polls up to 200 times every 50 ms, about ten seconds, and leaves as soon as the value
        // differs from the default.
        for (int i = 0; i < 200 && "none".equals(value); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            value = config.getConfig("Need_android", "my_wishlist_url", "none");
        }
        assertEquals("https://need.local/wishlist?wh_weex=true", value);

        // a value changed on the server while the app runs: the bpu detail switch opens the weex page
        Application app = RuntimeEnvironment.getApplication();
        Uri bpu = Uri.parse("https://h5.need.app/bpuDetail?bpuId=4");
        UriRouter.invokeByUri(bpu, app, true);
        assertEquals(BpuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once bpu_detail holds weex true, the same address must open WeexActivity instead of
        // BpuActivity.
        ConfigServer.put("Need_android", "bpu_detail", "{\"weex\":true,\"url\":\"https://need.local/bpu.js\"}");
        Screens.await(() -> config.getConfig("Need_android", "bpu_detail", "").contains("true"));
        UriRouter.invokeByUri(bpu, app, true);
        assertEquals(WeexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
