// Stand-in for the Weex engine's root container view (the Weex engine is not served): the view a
// rendered page hands to IWXRenderListener.onViewCreated; it knows its instance.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;

public class WXFrameLayout extends FrameLayout {
    private final WXSDKInstance instance;

    public WXFrameLayout(Context context, WXSDKInstance instance) {
        super(context);
        this.instance = instance;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }
}
