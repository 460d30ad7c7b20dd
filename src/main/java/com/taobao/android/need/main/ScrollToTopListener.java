/*
 * Handles toolbar taps by smoothly scrolling the visible tab's list to its first item, taking the
 * fragment from the activity's fragments list at currIndex. Only the feeds and goods tabs scroll;
 * the feeds tab is skipped when its recycler view is null, and other tabs ignore the tap.
 */
package com.taobao.android.need.main;

import android.support.v4.app.Fragment;
import android.view.View;

import com.taobao.android.need.feeds.ui.FeedsListFragment;
import com.taobao.android.need.goods.GoodsListFragment;

class ScrollToTopListener implements View.OnClickListener {
  final MainActivity activity;


  ScrollToTopListener(MainActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View view) {
    Fragment fragment = (Fragment)this.activity.fragments.get(this.activity.currIndex);
    if(fragment instanceof FeedsListFragment && ((FeedsListFragment)fragment).getRecyclerView() != null) {
      ((FeedsListFragment)fragment).getRecyclerView().smoothScrollToPosition(0);
    }else if(fragment instanceof GoodsListFragment) {
      ((GoodsListFragment)fragment).getRecyclerView().smoothScrollToPosition(0);
    }
  }
}
