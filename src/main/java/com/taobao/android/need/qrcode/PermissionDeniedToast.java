/*
 * Runnable for the permission request's denied callback; it shows a short toast saying storage
 * write permission was refused.
 */
package com.taobao.android.need.qrcode;

import android.widget.Toast;

class PermissionDeniedToast implements Runnable {
  final EncodeQrActivity activity;
  PermissionDeniedToast(EncodeQrActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Toast.makeText(activity, "您拒绝了授权文件读写权限", Toast.LENGTH_SHORT).show();
  }
}
