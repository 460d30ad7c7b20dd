package com.taobao.orange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrangeConfigTest {

    @Test
    public void defaultBeforeTheFetchThenTheServedValue() throws Exception {
        // the app's OrangeInitJob starts the config client; the first read comes before any fetch
        OrangeConfig config = OrangeConfig.getInstance();
        assertEquals("none", config.getConfig("Need_android", "my_wishlist_url", "none"));

        String value = "none";
        for (int i = 0; i < 200 && "none".equals(value); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            value = config.getConfig("Need_android", "my_wishlist_url", "none");
        }
        assertEquals("https://need.local/wishlist?wh_weex=true", value);
    }
}
