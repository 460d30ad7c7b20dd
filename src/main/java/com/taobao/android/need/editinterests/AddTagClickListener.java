/*
 * Moves a tapped unselected tag to the selected side: its InterestDTO joins the activity's
 * interest list, a selected-style view is built for it, and the tapped view is removed.
 */
package com.taobao.android.need.editinterests;

import android.view.View;

import com.taobao.need.acds.dto.InterestDTO;

class AddTagClickListener implements View.OnClickListener {
    final EditInterestsActivity activity;

    AddTagClickListener(EditInterestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InterestDTO dto = (InterestDTO) v.getTag();
        activity.userInterests.add(dto);

        activity.selectedLayout.addView(activity.createTagView(dto, true));
        activity.unselectedLayout.removeView(v);
    }
}
