/*
 * Permission-granted step of the popup save flow: saves the image at the web view's mImageUrl to
 * DCIM, passing the application context and the web view's handler.
 */
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.util.WVImageUtils;

class SaveImageTask
        implements Runnable
{
    final PopupMenuClickListener owner;

    SaveImageTask(PopupMenuClickListener listener)
    {
        owner = listener;
    }

    @Override
    public void run()
    {
        WVImageUtils.saveImageToDCIM(owner.webView.context.getApplicationContext(), owner.webView.mImageUrl, owner.webView.mHandler);
    }
}
