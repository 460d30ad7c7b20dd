package com.taobao.android.need.basic.widget;

import android.view.View;

/**
 * Gallery entry of {@link NeedPhotoDialog}: closes the dialog and asks the caller to pick a photo.
 */
class GalleryClickListener implements View.OnClickListener {
    private final NeedPhotoDialog dialog;

    GalleryClickListener(NeedPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.photoListener != null) {
            dialog.photoListener.onGalleryClick();
        }
    }
}
