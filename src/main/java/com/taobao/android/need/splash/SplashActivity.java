/*
 * Drives the splash screen. With the show-guide extra it shows the guide at once; otherwise, after
 * a 100 ms delay, it registers for the init_done local broadcast and either shows the guide on the
 * first launch of the current app version or tries to open main. Opening main only proceeds once
 * the app_init_action flow reports INITED. If init is not done yet, the later init_done broadcast
 * retries, unless the guide is showing, in which case the guide's buttons decide. onDestroy
 * unregisters the receiver and drops pending delayed work.
 */
package com.taobao.android.need.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.initscheduler.InitStatus;
import com.alibaba.android.initscheduler.InitFlowRegistry;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

  public static final String KEY_SHOW_GUIDE = "key_show_guide";

  private boolean showGuide = false;
  private Handler delayHandler;
  /**
   * Set by showGuide and read by the init_done receiver, so finishing init does not skip past a
   * visible guide.
   */
  boolean guideShown = false;

  class InitRunnable implements Runnable {
    @Override public void run() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("init_done");
      // Registers before deciding, so a broadcast arriving while navigateToMain is blocked can
      // still retry it later.
      LocalBroadcastManager.getInstance(SplashActivity.this).registerReceiver(initDoneReceiver, filter);
      if (isFirstLaunch()) {
        showGuide();
      } else {
        navigateToMain();
      }
    }
  }

  private BroadcastReceiver initDoneReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (!guideShown) {
        navigateToMain();
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      // Reading the extra is wrapped so a failure leaves showGuide false and the normal init path
      // runs.
      showGuide = getIntent().getBooleanExtra(KEY_SHOW_GUIDE, false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (showGuide) {
      showGuide();
    } else {
      delayHandler = new Handler();
      delayHandler.postDelayed(new InitRunnable(), 100);
    }
  }

  @Override protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(initDoneReceiver);
    if (delayHandler != null) {
      // Removes a still-pending InitRunnable so it cannot register a receiver or navigate after
      // the activity is gone.
      delayHandler.removeCallbacksAndMessages(null);
      delayHandler = null;
    }
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // Outside explicit guide mode, back tries to open main instead of leaving, and does nothing
    // while init is unfinished.
    if (!showGuide) {
      navigateToMain();
    } else {
      super.onBackPressed();
    }
  }

  private boolean isFirstLaunch() {
    SharedPreferences preferences =
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // The key is the app version string. The first call per version returns true and immediately
    // stores false, so any later call returns false, even within the same launch.
    boolean first = preferences.getBoolean(NeedApplication.getAppVersion(), true);
    preferences.edit().putBoolean(NeedApplication.getAppVersion(), false).apply();
    return first;
  }

  protected void navigateToMain() {
    InitStatus status = InitFlowRegistry.getStatus("app_init_action");
    // If init is not finished nothing happens, and the init_done broadcast is relied on to call
    // this again.
    if (status == InitStatus.INITED) {
      startActivity(new Intent(getApplication(), MainActivity.class));
      finish();
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
  }

  protected void loginAndNavigateToMain() {
    InitStatus status = InitFlowRegistry.getStatus("app_init_action");
    if (status == InitStatus.INITED) {
      startActivity(new Intent(getApplication(), MainActivity.class));
      // Main is started first, then SSO login is attempted from this activity before it finishes.
      NeedServiceUtils.trySsoLogin(this);
      finish();
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
  }

  private void showGuide() {
    // The fixed "single" tag lets a recreated activity reuse an existing guide fragment instead of
    // adding a duplicate on top.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("single");
    if (null == fragment) {
      //Previous fragment don't exist, create a new fragment.
      fragment = new GuideFragment();
      getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "single").commit();
    } else {
      if (fragment.isDetached()) {
        getSupportFragmentManager().beginTransaction().attach(fragment).commit();
      }
    }
    guideShown = true;
  }

  /**
   * Starts a new splash. Passing true skips the init wait and the first-launch check and shows the
   * guide directly.
   */
  public static void start(Context context, Boolean showGuide) {
    Intent i = new Intent(context, SplashActivity.class);
    i.putExtra(KEY_SHOW_GUIDE, showGuide);
    context.startActivity(i);
  }
}
