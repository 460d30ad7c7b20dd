/*
 * Sends toolbar navigation clicks on the camera scan screen to the activity's back handling, so
 * the arrow acts like the back key.
 */
package com.taobao.android.need.qrcode;

import android.view.View;

class CameraBackClickListener implements View.OnClickListener {
  final DecodeQrFromCameraActivity activity;
  CameraBackClickListener(DecodeQrFromCameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
