/*
 * Forwards a tap on whatever view it is attached to into the detail activity's publish-permission
 * check.
 */
package com.taobao.android.need.detail.need;

import android.view.View;

class DetailClickListener implements View.OnClickListener{

    final NeedDetailActivity activity;
    DetailClickListener(NeedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.checkPublishAllowed();
    }
}
