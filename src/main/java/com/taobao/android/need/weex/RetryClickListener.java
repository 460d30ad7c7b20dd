/*
 * Click listener that calls the held activity's loadPage again, used for the error view's retry
 * button.
 */
package com.taobao.android.need.weex;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final WeexActivity activity;

	RetryClickListener(WeexActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.loadPage();
	}
}
