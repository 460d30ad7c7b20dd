/*
 * Sends toolbar navigation clicks on the code display screen to the activity's back handling, like
 * pressing the back key.
 */
package com.taobao.android.need.qrcode;

import android.view.View;

class EncodeBackClickListener implements View.OnClickListener {
  final EncodeQrActivity activity;
  EncodeBackClickListener(EncodeQrActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
