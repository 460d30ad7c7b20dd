/*
 * Click listener that sends a tap to the held activity's onBackPressed, as if the system back key
 * had been pressed.
 */
package com.taobao.android.need.weex;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WeexActivity activity;

	BackClickListener(WeexActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.onBackPressed();
	}
}
