/*
 * Forwards a click to the host activity's onBackPressed, so the view acts like the system back
 * key.
 */
package com.taobao.android.need.homepage.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final HomepageFragment fragment;

    BackClickListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
