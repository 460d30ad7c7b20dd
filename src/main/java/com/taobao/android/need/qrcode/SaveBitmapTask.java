/*
 * Runnable run once storage write permission is granted. It saves the snapshot taken from the code
 * screen's image container to the gallery through QrCodeUtils, then shows a short toast reporting
 * success or failure.
 */
package com.taobao.android.need.qrcode;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.taobao.android.need.R;
import com.taobao.android.need.qrcode.util.QrCodeUtils;

class SaveBitmapTask implements Runnable {
  final EncodeQrActivity activity;
  final Bitmap bitmap;
  SaveBitmapTask(EncodeQrActivity activity,Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    Boolean success = QrCodeUtils.saveBitmap2Gallery(bitmap);
    Toast.makeText(activity, success ?
        R.string.qrcode_save_succeeded
        : R.string.qrcode_save_failed, Toast.LENGTH_SHORT).show();
  }
}
