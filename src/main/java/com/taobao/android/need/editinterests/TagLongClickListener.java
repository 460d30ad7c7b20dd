/*
 * Long-pressing a selected tag vibrates for 100 ms and shows a yes/no dialog, whose confirm button
 * runs DeleteConfirmListener on the pressed view.
 */
package com.taobao.android.need.editinterests;

import android.app.Service;
import android.os.Vibrator;
import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;

class TagLongClickListener implements View.OnLongClickListener {
    final EditInterestsActivity activity;

    TagLongClickListener(EditInterestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);

        vibrator.vibrate(100);

        NeedYesOrNoDialog dialog = new NeedYesOrNoDialog(activity,
                activity.getResources().getString(R.string.delete_confirm_tag),
                activity.getResources().getString(R.string.ok),
                activity.getResources().getString(R.string.cancel),
                new DeleteConfirmListener(this, v));
        dialog.show();

        // Returning true consumes the long press, so the tag's ordinary click listener does not
        // also fire and open the detail screen.
        return true;
    }
}
