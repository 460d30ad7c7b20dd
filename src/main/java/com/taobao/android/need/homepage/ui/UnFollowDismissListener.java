/*
 * Logs an "Alert_UnFollow" click event with the user id when a dialog closes, but only if the
 * fragment no longer marks the user as followed.
 */
package com.taobao.android.need.homepage.ui;

import android.content.DialogInterface;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

class UnFollowDismissListener implements DialogInterface.OnDismissListener {

    final HomepageFragment fragment;

    UnFollowDismissListener (HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissal alone sends nothing: the event goes out only when mIsFollowed is false at the
        // moment the dialog closes.
        if (!fragment.mIsFollowed) {
            TBS.Ext.ctrlClicked(CT.Button, "Alert_UnFollow", "user_id=" + fragment.mUserId);
        }
    }
}
