/*
 * Loads one Weex image into an ImageView on the UI thread, using the loader to pick the final URL.
 * The view's tag holds the Phenix ticket of its last load, so a newer request for the same view
 * cancels the older one before starting.
 */
package com.taobao.android.need.initial;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Captures one setImage call so it can run later on the UI thread.
 */
class WeexImageTask implements Runnable {

    final
    WeexInitializer.WeexImageLoader loader;
    final
    ImageView view;
    final
    String url;
    final
    WXImageQuality quality;
    final
    WXImageStrategy strategy;

    WeexImageTask(WeexInitializer.WeexImageLoader imageLoader, ImageView imageView, String imageUrl, WXImageQuality imageQuality, WXImageStrategy imageStrategy) {
        this.loader = imageLoader;
        this.view = imageView;
        this.url = imageUrl;
        this.quality = imageQuality;
        this.strategy = imageStrategy;
    }

    @Override
    public void run() {
        if (view != null) {
            // A null or empty URL clears the image instead of loading one.
            if (TextUtils.isEmpty(url)) {
                view.setImageDrawable(null);
            } else {
                final String resolvedUrl = loader.resolveUrl(view, url, quality, strategy);
                com.taobao.phenix.intf.PhenixTicket phenixTicket = null;
                // A view with no tag gets a white placeholder while loading. A view whose tag
                // holds a ticket has that load cancelled first and is then reloaded without a
                // placeholder.
                if (view.getTag() == null) {
                    phenixTicket = com.taobao.phenix.intf.Phenix.instance().with(view.getContext())
                            .load(resolvedUrl)
                            .placeholder(new ColorDrawable(0xFFFFFFFF))
                            .into(view);
                } else if (view.getTag() instanceof com.taobao.phenix.intf.PhenixTicket) {
                    com.taobao.phenix.intf.PhenixTicket ticket = (com.taobao.phenix.intf.PhenixTicket) view.getTag();
                    ticket.cancel();
                    phenixTicket = com.taobao.phenix.intf.Phenix.instance().with(view.getContext())
                            .load(resolvedUrl)
                            .into(view);
                }
                // phenixTicket is null only when the tag holds something other than a ticket, in
                // which case the tag is cleared.
                view.setTag(phenixTicket);
            }
        }
    }
}
