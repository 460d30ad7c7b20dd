/*
 * Runs when the user confirms deleting a selected tag: the tag's InterestDTO leaves the activity's
 * interest list, a new unselected-style view for it joins the unselected layout, and the old
 * selected view is removed.
 */
package com.taobao.android.need.editinterests;

import android.view.View;

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;
import com.taobao.need.acds.dto.InterestDTO;

class DeleteConfirmListener implements NeedYesOrNoDialog.OnPositiveBtnClickListener {
    final TagLongClickListener parentListener;
    final View tagView;

    DeleteConfirmListener(TagLongClickListener parentListener, View tag) {
        this.parentListener = parentListener;
        this.tagView = tag;
    }

    @Override
    public void onClick() {
        InterestDTO dto = (InterestDTO) tagView.getTag();

        parentListener.activity.userInterests.remove(dto);

        parentListener.activity.unselectedLayout.addView(parentListener.activity.createTagView(dto, false));
        parentListener.activity.selectedLayout.removeView(tagView);
    }
}
