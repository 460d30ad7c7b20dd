/*
 * Tapping a selected tag opens the tag detail screen for the InterestDTO stored on the view,
 * unboxing its tag id to a long; the edit state is left unchanged.
 */
package com.taobao.android.need.editinterests;

import android.view.View;

import com.taobao.android.need.detail.tag.TagDetailActivity;
import com.taobao.need.acds.dto.InterestDTO;

class TagClickListener implements View.OnClickListener {
    final EditInterestsActivity activity;

    TagClickListener(EditInterestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InterestDTO dto = (InterestDTO) v.getTag();
        TagDetailActivity.Companion.startWithTagId(activity, dto.getTagId().longValue());
    }
}
