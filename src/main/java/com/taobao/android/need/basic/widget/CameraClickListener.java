package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.view.View;

/**
 * Camera entry of {@link NeedPhotoDialog}: closes the dialog and asks the caller to take a photo.
 */
class CameraClickListener implements View.OnClickListener {
    private final NeedPhotoDialog dialog;
    private final Context context;

    CameraClickListener(NeedPhotoDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.photoListener != null) {
            dialog.photoListener.onCameraClick();
        }
    }
}
