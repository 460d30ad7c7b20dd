/*
 * Shows the first-run guide as three swipeable image pages with a page indicator, a skip button
 * and a login hint. The hint's text depends on whether SSO login is supported. Clicks on the skip
 * button, the login hint or the last page go to the hosting SplashActivity: the hint logs in and
 * opens main, and the others open main or just close when a session or token already exists.
 * GuidePageListener handles page changes, moving the indicator and toggling the hint on the last
 * page.
 */
package com.taobao.android.need.splash;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.splash.widget.GuideView;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.uikit.component.IndicatorView;

import java.util.ArrayList;

public class GuideFragment extends Fragment implements View.OnClickListener {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_guide, container, false);

    rootView.findViewById(R.id.guide_cancel).setOnClickListener(this);
    TextView hintLogin = (TextView) rootView.findViewById(R.id.guide_login);
    hintLogin.setOnClickListener(this);

    boolean isSsoSupported =
        SsoLogin.isSupportTBSsoV2(NeedApplication.sApplication.getApplicationContext());
    if (isSsoSupported) {
      hintLogin.setText(R.string.title_login_sso);
    } else {
      hintLogin.setText(R.string.title_login);
    }

    ViewPager guideViewPager = (ViewPager) rootView.findViewById(R.id.guide_viewpager);
    final ArrayList<View> pages = new ArrayList<>();

    GuideView guide0 = new GuideView(inflater.getContext());
    guide0.setPic(R.drawable.guide_0);
    pages.add(guide0);

    GuideView guide1 = new GuideView(inflater.getContext());
    guide1.setPic(R.drawable.guide_1);
    pages.add(guide1);

    GuideView guide2 = new GuideView(inflater.getContext());
    guide2.setPic(R.drawable.guide_2);
    // Only the last page is clickable, and tapping it behaves like the skip button.
    guide2.setOnClickListener(this);
    pages.add(guide2);

    guideViewPager.setAdapter(new GuidePagerAdapter(pages));

    IndicatorView indicator = (IndicatorView) rootView.findViewById(R.id.guide_indicator);
    indicator.setTotal(pages.size());

    guideViewPager.addOnPageChangeListener(
        new GuidePageListener(this, indicator, hintLogin));

    return rootView;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    Activity container = getActivity();
    // Clicks do nothing when the fragment is hosted by any other activity.
    if (container instanceof SplashActivity) {
      if (R.id.guide_login == id) {
        ((SplashActivity) container).loginAndNavigateToMain();
      } else {
        // With a valid session or a stored login token the splash just closes without starting
        // main. Otherwise it tries to open main, which only happens once app init is done.
        if (Login.checkSessionValid() || !TextUtils.isEmpty(Login.getLoginToken())) {
          container.finish();
        } else {
          ((SplashActivity) container).navigateToMain();
        }
      }
    }
  }

  /**
   * Pages are fixed View instances created once in onCreateView. instantiateItem adds the same
   * instance each time, so destroyItem must remove it first, or re-adding would fail because the
   * view already has a parent.
   */
  private static class GuidePagerAdapter extends PagerAdapter {

    private ArrayList<View> pages = new ArrayList<>();

    public GuidePagerAdapter(ArrayList<View> guides) {
      pages = guides;
    }

    @Override
    public int getCount() {
      return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Each page View is used as its own key object.
      return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
      // Reports every item as changed, so the pager rebuilds its pages whenever the data set is
      // marked changed.
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View page = pages.get(position);
      container.addView(page);
      return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
