/*
 * Handles the positive button of a yes-or-no dialog: it asks the fragment to send the relation
 * update, passing the follow button, then logs an "Alert_Follow" click event tagged with the user
 * id.
 */
package com.taobao.android.need.homepage.ui;

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

class FollowDialogClickListener implements NeedYesOrNoDialog.OnPositiveBtnClickListener {

    final HomepageFragment fragment;

    FollowDialogClickListener (HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.uploadRelation(fragment.mHasFollowedBtn);
        TBS.Ext.ctrlClicked(CT.Button, "Alert_Follow", "user_id=" + fragment.mUserId);
    }
}
