/*
 * Spaces list rows by adding a fixed bottom offset under every item, taken either from a dimension
 * resource or given in pixels; nothing is drawn into the gap.
 */
package com.taobao.android.need.basic.listmvvm;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.need.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    public DividerItemDecoration(Context context) {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.list_divider_linear);
    }

    public DividerItemDecoration(Context context, int height) {
        // The height is used as given, in pixels, with no resource lookup.
        dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }
}
