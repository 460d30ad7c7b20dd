/*
 * Keeps the page indicator in step with the pager. On reaching the last guide page, it hides the
 * login hint when a valid session or login token exists and shows it otherwise.
 */
package com.taobao.android.need.splash;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.login4android.Login;
import com.taobao.uikit.component.IndicatorView;

class GuidePageListener extends ViewPager.SimpleOnPageChangeListener {
  final GuideFragment fragment;
  final IndicatorView indicator;
  final TextView loginHint;

  GuidePageListener(GuideFragment fragment, IndicatorView indicator, TextView loginHint) {
    this.fragment = fragment;
    this.indicator = indicator;
    this.loginHint = loginHint;
  }

  @Override
  public void onPageSelected(int position) {
    indicator.setIndex(position);
    // Index 2 is the third and last of the pages GuideFragment adds. On earlier pages the hint's
    // visibility is left as it was.
    if (position == 2) {
      // the end page
      int visibility;
      if (Login.checkSessionValid() || !TextUtils.isEmpty(Login.getLoginToken())) {
        visibility = View.INVISIBLE;
      } else {
        visibility = View.VISIBLE;
      }
      loginHint.setVisibility(visibility);
    }
  }
}
