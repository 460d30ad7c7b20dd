/*
 * Starts the Weex SDK with custom app options and an image adapter, then registers the app's
 * JavaScript-facing modules under fixed names. The adapter posts each image request to the UI
 * thread as a WeexImageTask, which calls back into resolveUrl. resolveUrl rewrites the URL through
 * the image strategy decider, based on the view's size, a quality level and a sharpen flag.
 */
package com.taobao.android.need.initial;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.weex.module.WXEventModule;
import com.taobao.android.need.weex.module.WXMtopModule;
import com.taobao.android.need.weex.module.WXPageInfoModule;
import com.taobao.android.need.weex.module.WXUserModule;
import com.taobao.android.need.weex.module.WXUserTrackModule;
import com.taobao.android.need.weex.module.WXWindVaneModule;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WeexInitializer extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        com.taobao.weex.WXEnvironment.addCustomOptions("appName", "ND");
        com.taobao.weex.WXEnvironment.addCustomOptions("appGroup", "AliApp");
        WXSDKEngine.initialize(application, new com.taobao.weex.InitConfig.Builder().setImgAdapter(new WeexImageLoader()).build());
        // A WXException from any registration is printed, and the modules listed after the failing
        // one are not registered.
        try {
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("pageInfo", WXPageInfoModule.class);
            WXSDKEngine.registerModule("mtop", WXMtopModule.class);
            WXSDKEngine.registerModule("windvane", WXWindVaneModule.class);
            WXSDKEngine.registerModule("userTrack", WXUserTrackModule.class);
            WXSDKEngine.registerModule("user", WXUserModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static class WeexImageLoader implements IWXImgLoaderAdapter {

        @Override
        public void setImage(final String url, final ImageView view, final WXImageQuality quality, final WXImageStrategy strategy) {
            // The work is posted to the UI thread with zero delay because it changes the
            // ImageView, and Android allows view changes only on that thread.
            com.taobao.weex.WXSDKManager.getInstance().postOnUiThread(new WeexImageTask(this, view, url, quality, strategy), 0);
        }

        String resolveUrl(ImageView view, String originalUrl, WXImageQuality imgQuality, WXImageStrategy strategy) {
            // The URL is returned unchanged for a null view, an empty URL or ORIGINAL quality.
            // Otherwise strategy must be non-null, because its isSharpen flag is read.
            if (view == null || TextUtils.isEmpty(originalUrl) || imgQuality == WXImageQuality.ORIGINAL) {
                return originalUrl;
            }
            return decideUrl(view, originalUrl, strategy.isSharpen, imgQuality);
        }

        private String decideUrl(ImageView imageView, String url, boolean isSharpen, WXImageQuality imgQuality) {
            com.taobao.tao.image.ImageStrategyConfig imageStrategy = buildStrategy(isSharpen, imgQuality);
            String resUrl = url;
            if (imageStrategy != null) {
                // Before layout a view's size can be zero, and any negative size is clamped to 0
                // before it reaches the decider.
                int height = imageView.getHeight();
                int width = imageView.getWidth();
                if (height < 0) {
                    height = 0;
                }
                if (width < 0) {
                    width = 0;
                }
                resUrl = ImageStrategyDecider.decideUrl(url, width, height, imageStrategy);
            }
            return resUrl;
        }

        private com.taobao.tao.image.ImageStrategyConfig buildStrategy(boolean isSharpen, WXImageQuality imgQuality) {
            // Null or NORMAL maps to q75, LOW to q50, HIGH to q90 and ORIGINAL to non, and any
            // other value keeps the q75 default. For example, a LOW request without sharpening
            // builds the "weapp" config with q50.
            TaobaoImageUrlStrategy.ImageQuality quality = TaobaoImageUrlStrategy.ImageQuality.q75;
            if (imgQuality == null || imgQuality == WXImageQuality.NORMAL) {
                quality = TaobaoImageUrlStrategy.ImageQuality.q75;
            } else if (imgQuality == WXImageQuality.LOW) {
                quality = TaobaoImageUrlStrategy.ImageQuality.q50;
            } else if (imgQuality == WXImageQuality.HIGH) {
                quality = TaobaoImageUrlStrategy.ImageQuality.q90;
            } else if (imgQuality == WXImageQuality.ORIGINAL) {
                quality = TaobaoImageUrlStrategy.ImageQuality.non;
            }
            // The sharpen flag only picks the config name. Both branches use the same value 70 and
            // the chosen quality.
            if (isSharpen) {
                return com.taobao.tao.image.ImageStrategyConfig.newBuilderWithName("weappsharpen", 70).setFinalImageQuality(quality).build();
            } else {
                return com.taobao.tao.image.ImageStrategyConfig.newBuilderWithName("weapp", 70).setFinalImageQuality(quality).build();
            }
        }
    }
}
