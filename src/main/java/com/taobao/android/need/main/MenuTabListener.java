/*
 * Translates bottom-bar menu item ids into MainActivity tab indices (main 0, goods 1, ta wants 2,
 * mine 3) and passes them to selectTab, which may start login instead for tab 3. Reselecting an
 * item and unknown ids both do nothing.
 */
package com.taobao.android.need.main;

import android.support.annotation.IdRes;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.bottombar.OnMenuTabClickListener;

class MenuTabListener implements OnMenuTabClickListener {
  final MainActivity activity;


  MenuTabListener(MainActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onMenuTabReSelected(@IdRes int menuItemId) {}


  @Override
  public void onMenuTabSelected(@IdRes int menuItemId) {
    if(menuItemId == R.id.nav_main) {
      this.activity.selectTab(0);
    }else if(menuItemId == R.id.nav_goods) {
      this.activity.selectTab(1);
    }else if(menuItemId == R.id.nav_ta_wants) {
      this.activity.selectTab(2);
    }else if(menuItemId == R.id.nav_mine) {
      this.activity.selectTab(3);
    }
  }
}
