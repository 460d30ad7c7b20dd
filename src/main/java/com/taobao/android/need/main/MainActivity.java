/*
 * Hosts the app's four main tabs and switches between them with fragment hide/show transactions,
 * driven by the bottom bar, deep links and login state. The fragments list is indexed by tab (0
 * feeds, 1 goods, 2 ta wants, 3 the user's own page), and currIndex, previousIndex and
 * pendingLoginAction are shared by the tab, login and broadcast code. Tab 3 needs a valid session.
 * Selecting it while logged out records pending action 20 and starts login. loginReceiver then
 * replays that action on success or clears it on cancel. Across its lifecycle the activity also
 * refreshes message counts, red points, the user profile and update checks.
 */
package com.taobao.android.need.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.update.IUpdateCallback;
import com.alibaba.android.update4mtl.Update4mtl;
import com.alibaba.android.update4mtl.UpdateParams;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.accs.ACCSManager;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.bottombar.BottomBar;
import com.taobao.android.need.basic.business.timestamp.TimestampApi;
import com.taobao.android.need.basic.helper.ReloadHelper;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.update.DefaultUpdateCallback;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.utils.RedPointManager;
import com.taobao.android.need.feeds.ui.FeedsListFragment;
import com.taobao.android.need.goods.GoodsListBiz;
import com.taobao.android.need.goods.GoodsListFragment;
import com.taobao.android.need.goods.GoodsListPresenter;
import com.taobao.android.need.homepage.SelfHomepageBiz;
import com.taobao.android.need.homepage.SelfHomepageFragment;
import com.taobao.android.need.homepage.SelfHomepagePresenter;
import com.taobao.android.need.main.publish.PublishDialog;
import com.taobao.android.need.msg.main.MsgActivity;
import com.taobao.android.need.search.SearchActivity;
import com.taobao.android.need.setting.infosetting.InfoSettingActivity;
import com.taobao.android.need.tawants.view.TaWantsFragment;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.need.acds.request.NeedMessageRequest;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.service.INeedNewMessageService;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
  private View publishButton;
  /**
   * Created on the first publish click by PublishClickListener and reused after that.
   */
  PublishDialog publishDialog;
  BottomBar bottomBar;
  TextView msgTipView;
  private RedPointManager redPointManager;
  /**
   * Filled once by initFragments in tab order; every index into it (currIndex, previousIndex, the
   * literal 3) relies on that order.
   */
  List<Fragment> fragments = new ArrayList<>();
  /**
   * 当前选项卡
   */
  int currIndex;
  /**
   * 上一个选项卡
   */
  int previousIndex;
  /**
   * 返回桌面第一次不销毁, 回到前台之后强制重新加载
   */
  private boolean reloadOnResume = false;
  /**
   * 等待登录的操作
   * 如果有等待登录的操作, 登录后, 继续执行这个操作
   */
  int pendingLoginAction = 0;
  /**
   * Set to true whenever refreshMsgCount runs and to false by hideMsgTip, which also hides the tip
   * view.
   */
  boolean msgTipVisible = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is added, so this runs before
    // super.onCreate and setContentView.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }
    super.onCreate(savedInstanceState);
    // -1 marks a fresh start with no tab shown. A restored index makes selectTab in initFragments
    // see the tab as already selected, so it commits no transaction and the fragments stay as the
    // FragmentManager rebuilt them.
    currIndex = null != savedInstanceState ? savedInstanceState.getInt("curr_index") : -1;
    previousIndex = 0;
    setContentView(R.layout.activity_main);
    // Toolbar
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      toolbar.setOnClickListener(new ScrollToTopListener(this));
    }
    setSupportActionBar(toolbar);
    // Bottom Navigation
    bottomBar = BottomBar.attach(this, R.id.bottom_bar, savedInstanceState);
    bottomBar.setItemsFromMenu(R.menu.menu_main_bottombar, new MenuTabListener(this));
    // 底部中间的发布按钮
    publishButton = View.inflate(this, R.layout.segment_publish_btn, null);
    publishButton.setOnClickListener(new PublishClickListener(this));
    bottomBar.insertCenterView(publishButton);
    // 选中index页卡
    bottomBar.selectTabAtPosition(-1 == currIndex ? 0 : currIndex, false);
    redPointManager = new RedPointManager();

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(InfoSettingActivity.Companion.getActionEdit());
    // Both receivers registered here are unregistered in onDestroy.
    LocalBroadcastManager.getInstance(this).registerReceiver(infoSettingReceiver, intentFilter);
    LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
    msgTipView = (TextView) findViewById(R.id.msg_tip);

    // Login at startup is not forced. With a valid session, action 50 runs at once and loads the
    // user; otherwise it waits in pendingLoginAction for loginReceiver.
    requireLogin(50, false);

    // Must come after bottomBar and msgTipView are set, because selectTab calls updateActionBar,
    // which uses both.
    initFragments(-1 != currIndex ? currIndex : 0);
    checkUpdate();

    // 若上层传入路由地址, 则执行路由跳转
    Uri uri = getIntent().getData();
    if (null != uri) {
      // Tab paths are handled by handleDeepLink; any other URI goes to the general router.
      if (!handleDeepLink(uri)) {
        UriRouter.invokeByUri(uri, this, true);
      }
    }

    loadUserProfile();
    UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Queries the message count on every resume; nothing is sent while logged out.
    refreshMsgCount();
  }

  @Override
  protected void onPause() {
    super.onPause();
    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes getIntent return the new intent, so the read below sees the latest deep
    // link.
    setIntent(intent);
    // 若上层传入路由地址, 则执行路由跳转
    Uri uri = getIntent().getData();
    if (null != uri) {
      if (!handleDeepLink(uri)) {
        UriRouter.invokeByUri(uri, this, true);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_search:
        SearchActivity.Companion.launch(this);
        break;

      case R.id.action_msg:
        hideMsgTip();
        MsgActivity.Companion.start(this);
        break;

      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem msgItem = menu.findItem(R.id.action_msg);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    if (null != msgItem) {
      // Runs again after selectTab invalidates the menu. Tab 3 gets the white message icon, and
      // search shows only on the feeds tab (0).
      msgItem.setIcon(3 == currIndex ? R.drawable.ic_action_msg_white : R.drawable.ic_action_msg);
    }
    if (null != searchItem) {
      searchItem.setVisible(0 == currIndex);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // A session that became invalid while the app was in the background triggers a non-forced
    // login.
    if (!Login.checkSessionValid()) {
      Login.login(false);
    }
    // Set only by onBackPressed. It reloads the visible tab once and checks for updates again.
    if (reloadOnResume) {
      reloadOnResume = false;
      Fragment fragment = fragments.get(currIndex);
      if (fragment instanceof ReloadHelper) {
        ((ReloadHelper)fragment).forceReload();
      }
      checkUpdate();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, together with reloading the red points into the bottom bar.
    new TimestampApi(null).echo();
    // 加载红点
    redPointManager.loadRedPoints(bottomBar);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Read back under the same key by onCreate and onRestoreInstanceState.
    outState.putInt("curr_index", currIndex);
    super.onSaveInstanceState(outState);
    bottomBar.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // updateActionBar then styles the bars for the restored tab.
    currIndex = null != savedInstanceState ? savedInstanceState.getInt("curr_index") : -1;
    updateActionBar();
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // Back never finishes this activity. The task goes to the background, and reloadOnResume makes
    // onRestart reload the current tab.
    reloadOnResume = true;
    moveTaskToBack(true);
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(infoSettingReceiver);
    LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
    com.alibaba.android.update.UpdateManager.getInstance().setUpdateCallback((IUpdateCallback) null);
    super.onDestroy();
  }

  /**
   * 初始化选项卡Fragment
   * - FeedsListFragment
   * - GoodsListFragment
   * - TaWantsFragment
   * - SelfHomepageFragment
   *
   * @param index 当前选项卡
   */
  private void initFragments(int index) {
    // Each tab reuses the fragment the FragmentManager restored under its class simple name, which
    // is also the tag selectTab adds it with; otherwise a new one is created. The add order fixes
    // the tab indices.
    Fragment fragment;
    fragment = getSupportFragmentManager().findFragmentByTag(FeedsListFragment.class.getSimpleName());
    if (null == fragment) {
      fragment = new FeedsListFragment();
    }
    fragments.add(fragment);

    fragment = getSupportFragmentManager().findFragmentByTag(GoodsListFragment.class.getSimpleName());
    if (null == fragment) {
      fragment = new GoodsListFragment();
    }
    // A new presenter is built around the fragment on every call; handleDeepLink later reaches it
    // through getPresenter.
    new GoodsListPresenter(new GoodsListBiz(0L), (GoodsListFragment)fragment);
    fragments.add(fragment);

    fragment = getSupportFragmentManager().findFragmentByTag(TaWantsFragment.class.getSimpleName());
    if (null == fragment) {
      fragment = new TaWantsFragment();
    }
    fragments.add(fragment);
    fragment = getSupportFragmentManager().findFragmentByTag(SelfHomepageFragment.class.getSimpleName());
    if (null == fragment) {
      fragment = new SelfHomepageFragment();
    }
    new SelfHomepagePresenter(new SelfHomepageBiz(), (SelfHomepageFragment)fragment);
    fragments.add(fragment);

    // On a fresh start (currIndex -1, index 0), selectTab adds the feeds fragment.
    // hideOtherFragments then hides any other fragment already added, such as ones restored after
    // recreation.
    selectTab(index);
    hideOtherFragments(index);
  }

  /**
   * 隐藏其他选项卡Fragment
   */
  private void hideOtherFragments(int index) {
    if (isValidTab(index)) {
      // Each tab other than index commits its own transaction, even when its fragment is not added
      // and nothing gets hidden.
      for (int i = fragments.size() - 1; i >= 0; i--) {
        if (index != i) {
          Fragment fragment = fragments.get(i);
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          if (null != fragment && fragment.isAdded()) {
            transaction.hide(fragment);
          }
          transaction.commit();
        }
      }
    }
  }

  /**
   * 选定选项卡
   */
  final void selectTab(int index) {
    // Choosing tab 3 while logged out does not switch tabs. currIndex stays as it was, and pending
    // action 20 reopens tab 3 once login succeeds.
    if (3 == index && !Login.checkSessionValid()) {
      // 我的页需要登录
      requireLogin(20, true);
    } else if (index != currIndex && isValidTab(index)) {
      // Reselecting the current tab or passing an out-of-range index skips this block entirely.
      Fragment fromFragment = isValidTab(currIndex) ? fragments.get(currIndex) : null;
      Fragment toFragment = fragments.get(index);
      // previousIndex keeps the tab to return to if the user logs out while on tab 3.
      previousIndex = currIndex;
      currIndex = index;
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (null != fromFragment) {
        transaction.hide(fromFragment);
      }
      if (null != toFragment) {
        String tag = toFragment.getClass().getSimpleName();
        if (toFragment.isAdded()) {
          transaction.show(toFragment);
        } else {
          // 已存在同 tag 的 Fragment 时替换, 否则添加
          if (null != getSupportFragmentManager().findFragmentByTag(tag)) {
            // Replaces when the FragmentManager holds a different fragment under this tag;
            // otherwise the fragment is added.
            transaction.replace(R.id.fragment_container, toFragment, tag);
          } else {
            transaction.add(R.id.fragment_container, toFragment, tag);
          }
        }
      }
      transaction.commit();
      // Runs the commit now, so fragments are shown or hidden before the menu and action bar are
      // updated and before callers such as handleDeepLink read the selected fragment.
      getSupportFragmentManager().executePendingTransactions();
      supportInvalidateOptionsMenu();
      updateActionBar();
    }
  }

  /**
   * 判断当前选项卡有效
   */
  private boolean isValidTab(int index) {
    // Valid indices run from 0 to fragments.size() - 1; -1 is the "nothing selected" value.
    return -1 < index && index < fragments.size();
  }

  /**
   * 需要登录
   */
  private void requireLogin(int actionType, boolean force) {
    // Only one pending action is kept, so a later call overwrites an earlier one whose login has
    // not finished.
    pendingLoginAction = actionType;
    if (!Login.checkSessionValid()) {
      Login.login(force);
    } else {
      // With a valid session the action runs at once and nothing is left pending.
      runPendingAction(actionType);
      pendingLoginAction = 0;
    }
  }

  /**
   * 运行登录前的操作
   */
  final void handlePendingLogin(int actionType) {
    // Called by loginReceiver after a successful login. The user request runs for every action, so
    // action 50 needs no further step. Action 20 also opens tab 3, which now passes the session
    // check.
    loadUserRequest();
    switch (actionType) {
      case 50:
        break;

      case 20:
        // 我的页需要登录
        selectTab(3);
        break;
    }
  }

  /**
   * 运行等待登录的操作
   */
  private void runPendingAction(int actionType) {
    switch (actionType) {
      case 50:
        loadUserRequest();
        break;

      case 20:
        selectTab(3);
        break;
    }
  }

  /**
   * 检测更新
   */
  private void checkUpdate() {
    // 新版检测更新
    UpdateParams updateParams = new UpdateParams();
    // Brand, model and user id go to the update check, which runs again in onRestart after a back
    // press.
    updateParams.put("param_brand", android.os.Build.BRAND);
    updateParams.put("param_model", android.os.Build.MODEL);
    updateParams.put("param_user_id", Login.getUserId());
    Update4mtl.getInstance().checkUpdate(this, updateParams, new DefaultUpdateCallback(false));
    // 补丁检测更新
    HotPatchManager.getInstance().queryNewHotPatch("Need_Android");
  }

  /**
   * 刷新用户
   */
  private void loadUserRequest() {
    NeedUserRequest request = new NeedUserRequest();
    request.setUserNick(Login.getNick());
    NeedUserCallback callback = new NeedUserCallback(this);
    NeedServiceUtils.instance(INeedUserService.class).checkNeedUserAcds(request, NeedServiceUtils.wrapNonUI(callback));
  }

  /**
   * 刷新消息数量
   */
  final void refreshMsgCount() {
    msgTipVisible = true;
    // Tip visibility is reset first; the count is queried only with a valid session.
    if (Login.checkSessionValid()) {
      MessageCountCallback callback = new MessageCountCallback(this);
      NeedServiceUtils.instance(INeedNewMessageService.class).queryAllMsgCntAcds(new NeedMessageRequest(), NeedServiceUtils.wrap(callback));
    }
  }

  /**
   * 隐藏消息红点
   */
  final void hideMsgTip() {
    msgTipVisible = false;
    msgTipView.setVisibility(View.GONE);
  }

  private boolean handleDeepLink(Uri uri) {
    boolean deepLink = false;
    String path = uri.getPath();
    // Matching is by path prefix, so "/goodsList" would also take the goods branch. Each branch
    // moves the bottom-bar highlight and then selects the tab. For "/selfHomepage" while logged
    // out, selectTab starts login instead.
    if (path.startsWith("/mainFeeds")) {
      bottomBar.selectTabAtPosition(0, true);
      selectTab(0);
      deepLink = true;
    } else if (path.startsWith("/goods")) {
      bottomBar.selectTabAtPosition(1, true);
      selectTab(1);
      // Only the query value "1" triggers scrolling. After selectTab(1), currIndex is 1, so this
      // reads the goods fragment that initFragments set up with a presenter.
      if (TextUtils.equals("1", uri.getQueryParameter("needScrollToActivityBanner"))) {
        Fragment fragment = fragments.get(currIndex);
        if (fragment instanceof GoodsListFragment) {
          ((GoodsListPresenter)((GoodsListFragment)fragment).getPresenter()).scrollToActivityBanner(true);
        }
      }
      deepLink = true;
    } else if (path.startsWith("/taNeeds")) {
      bottomBar.selectTabAtPosition(2, true);
      selectTab(2);
      deepLink = true;
    } else if (path.startsWith("/selfHomepage")) {
      bottomBar.selectTabAtPosition(3, true);
      selectTab(3);
      deepLink = true;
    }
    return deepLink;
  }

  /**
   * 刷新我的页面
   */
  final void refreshMineFragment() {
    // Index 3 is the SelfHomepageFragment slot, and it is reloaded even while that tab is hidden.
    Fragment fragment = fragments.get(3);
    if (fragment instanceof ReloadHelper) {
      ((ReloadHelper)fragment).forceReload();
    }
  }

  /**
   * 加载用户
   */
  final void loadUserProfile() {
    // The request is skipped when the parsed user id is 0; BaseUserCallback stores the result in
    // UserSession.
    if (0 != ParseUtils.parseLong(Login.getUserId())) {
      BaseUserCallback callback = new BaseUserCallback(this);
      NeedUserRequest request = new NeedUserRequest();
      request.setUserId(ParseUtils.parseLong(Login.getUserId()));
      NeedServiceUtils.instance(INeedUserService.class).queryUserAcds(request, NeedServiceUtils.wrap(callback));
    }
  }

  private BroadcastReceiver infoSettingReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only the info-edit action refreshes tab 3.
      if (InfoSettingActivity.Companion.getActionEdit().equals(intent.getAction())) {
        refreshMineFragment();
      }
    }
  };

  private void updateActionBar() {
    ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      // Tabs 0 and 3 show no title, and only the feeds tab shows the logo.
      switch (currIndex) {
        case 0:
          actionBar.setTitle("");
          actionBar.setLogo(R.drawable.ic_bar_logo);
          break;
        case 1:
          actionBar.setTitle(R.string.menu_goods);
          actionBar.setLogo((Drawable)null);
          break;
        case 2:
          actionBar.setTitle(R.string.menu_ta_want);
          actionBar.setLogo((Drawable)null);
          break;
        case 3:
          actionBar.setTitle("");
          actionBar.setLogo((Drawable)null);
          break;
      }
    }

    AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
    if (null != appBarLayout) {
      // Tab 3 uses colorPrimary with no elevation and a matching status bar. The other tabs get a
      // white bar with 1dp elevation and a colorPrimaryDark status bar; elevation and status bar
      // color are set only from Lollipop on.
      appBarLayout.setBackgroundColor(3 == currIndex ? getResources().getColor(R.color.colorPrimary) : Color.WHITE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        appBarLayout.setElevation(3 == currIndex ? 0 : NeedUtils.toDp(1));
        getWindow().setStatusBarColor(3 == currIndex ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.colorPrimaryDark));
      }
      // On tabs 2 and 3 the app bar is expanded and the bottom bar is moved back to its resting
      // position.
      if (3 == currIndex || 2 == currIndex) {
        appBarLayout.setExpanded(true);
        bottomBar.setTranslationY(0);
      }
    }

    // The tip's stroke drawable changes with the bar color: one drawable for tab 3, another for
    // every other tab.
    msgTipView.setBackground(3 == currIndex ? getResources().getDrawable(R.drawable.shape_msg_tip_stroke_purple) : getResources().getDrawable(R.drawable.shape_msg_tip_stroke_white));
  }

  private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        // The broadcast action string is mapped to a LoginAction constant by name.
        LoginAction loginAction = LoginAction.valueOf(intent.getAction());
        if (loginAction != null) {
          switch (loginAction) {
            case NOTIFY_LOGIN_FAILED:
              AppMonitor.Alarm.commitFail("Need_Login", "login", "-1", "error");
              break;

            case NOTIFY_LOGIN_CANCEL:
              // Tab 3 was refused while logged out, so currIndex still names the visible tab, and
              // the bottom bar is moved back to it.
              if (20 == pendingLoginAction) {
                bottomBar.selectTabAtPosition(currIndex, true);
              }
              pendingLoginAction = 0;
              break;

            case NOTIFY_LOGIN_SUCCESS:
            case NOTIFY_LOGINBYKEY_SUCCESS:
              // The pending action runs before it is cleared, so a waiting tab-3 request now opens
              // that tab.
              handlePendingLogin(pendingLoginAction);
              UTAnalytics.getInstance().updateUserAccount(Login.getNick(), Login.getUserId());
              ACCSManager.bindUser(NeedApplication.sApplication, Login.getUserId());
              pendingLoginAction = 0;
              AppMonitor.Alarm.commitSuccess("Need_Login", "login");
              refreshMineFragment();
              refreshMsgCount();
              refreshMineFragment();
              loadUserProfile();
              break;

            case NOTIFY_LOGOUT:
              // Logging out while on tab 3 returns to previousIndex, the tab shown before it.
              if (3 == currIndex) {
                bottomBar.selectTabAtPosition(previousIndex, true);
              }
              ACCSManager.unbindUser(NeedApplication.sApplication);
              pendingLoginAction = 0;
              hideMsgTip();
              break;
          }
        }
      }
    }
  };
}
