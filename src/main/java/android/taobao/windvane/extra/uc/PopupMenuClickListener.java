/*
 * Handles clicks in the web view's popup menu: the entry tagged with the first popup tag requests
 * write-storage permission, then saves the image or reports denial.
 */
package android.taobao.windvane.extra.uc;

import android.view.View;

import android.taobao.windvane.runtimepermission.WVPermissionHelper;

class PopupMenuClickListener
        implements View.OnClickListener
{
    final WVUCWebView webView;

    PopupMenuClickListener(WVUCWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public void onClick(View view)
    {
        String[] popupMenuTags = webView.mPopupMenuTags;
        // A null or empty tag array skips the save, and a view whose tag differs from the first
        // entry also skips it.
        if ((popupMenuTags != null) && (popupMenuTags.length > 0) && (popupMenuTags[0].equals(view.getTag())))
        {
            try
            {
                WVPermissionHelper.buildPermissionTask(webView.context, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" })
                        .setTaskOnPermissionGranted(new SaveImageTask(this))
                        .setTaskOnPermissionDenied(new SendMessageTask(this))
                        .execute();
            }
            catch (Exception e) {}
        }
        // Reached on every click, including after a failed permission request, so the popup always
        // closes.
        webView.mPopupController.hide();
    }
}
