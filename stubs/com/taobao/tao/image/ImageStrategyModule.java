// Stand-in for the image-strategy module (com.taobao.tao.image, not served). The real module
// rewrites CDN picture URLs (size, quality, WebP); this one keeps the app's support object and
// leaves URLs as they are.
package com.taobao.tao.image;

import android.app.Application;

public class ImageStrategyModule {
    private static ImageStrategyModule sInstance;
    private final Application application;
    private final IImageStrategySupport support;

    private ImageStrategyModule(Application application, IImageStrategySupport support) {
        this.application = application;
        this.support = support;
    }

    public static synchronized ImageStrategyModule newInstance(Application application, IImageStrategySupport support) {
        sInstance = new ImageStrategyModule(application, support);
        return sInstance;
    }

    public static synchronized ImageStrategyModule getInstance() {
        return sInstance;
    }

    public IImageStrategySupport getSupport() {
        return support;
    }

    public Application getApplication() {
        return application;
    }
}
