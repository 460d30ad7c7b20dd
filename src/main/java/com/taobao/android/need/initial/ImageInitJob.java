/*
 * Initializes the Phenix image library first, then creates the image strategy module with an
 * ImageStrategySupport that answers its WebP and network questions.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;

public class ImageInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        com.taobao.phenix.compat.PhenixInitializer.onCreate(application);
        com.taobao.tao.image.ImageStrategyModule.newInstance(application, new ImageStrategySupport(this));
    }
}
