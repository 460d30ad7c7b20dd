/*
 * Toolbar navigation handler that hands the click to the activity's back handling, so the arrow
 * behaves like the system back key.
 */
package com.taobao.android.need.editinterests;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EditInterestsActivity activity;

    BackClickListener(EditInterestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
