/*
 * Opens the publish dialog when the bottom bar's center button is tapped. The dialog is created on
 * the first click and kept on the activity, so later clicks reuse it.
 */
package com.taobao.android.need.main;

import android.view.View;

import com.taobao.android.need.main.publish.PublishDialog;

class PublishClickListener implements View.OnClickListener {
  final MainActivity activity;


  PublishClickListener(MainActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View view) {
    if(this.activity.publishDialog == null) {
      this.activity.publishDialog = new PublishDialog(this.activity);
    }

    this.activity.publishDialog.show();
  }
}
