/*
 * Answers image strategy questions for the image module. Remote config lookups always return the
 * caller's default value, whatever the group or key. WebP support comes from the Phenix decoder
 * helper. The network counts as slow only when the network monitor reports Slow speed.
 */
package com.taobao.android.need.initial;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.taobao.phenix.decode.BitmapDecodeHelper;
import com.taobao.tao.image.IImageStrategySupport;

class ImageStrategySupport implements IImageStrategySupport {
    final ImageInitJob initJob;

    ImageStrategySupport(ImageInitJob initJob) {
        this.initJob = initJob;
    }

    @Override
    public String getConfigString(String group, String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean isSupportWebP() {
        return BitmapDecodeHelper.isSupportWebp();
    }

    @Override
    public boolean isNetworkSlow() {
        return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
    }
}
