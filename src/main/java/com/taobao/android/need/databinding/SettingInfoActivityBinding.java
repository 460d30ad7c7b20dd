/*
 * Wraps the profile-info settings layout and fills its avatar, nickname, location, signature and
 * account-nickname views from one InfoSettingData value. setInfoSetting, or setVariable with that
 * value's id, stores the object, marks it dirty and requests a rebind. executeBindings then reads
 * all five getters and pushes the results to the views in one step. The other rows, the locate
 * control, the progress bar and the QR image are exposed only as fields for callers to drive
 * directly. Changes inside the same InfoSettingData object are not observed, so callers must call
 * setInfoSetting again to refresh the screen.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.setting.infosetting.vm.InfoSettingData;

public class SettingInfoActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Slots 6 to 18 come from this table; slots 0 to 5 are the root and the five bound views.
   */
  private static final SparseIntArray viewsById = new SparseIntArray();

  static {
    viewsById.put(R.id.toolbar, 6);
    viewsById.put(R.id.layout, 7);
    viewsById.put(R.id.rl_avatar, 8);
    viewsById.put(R.id.rl_nickname, 9);
    viewsById.put(R.id.rl_location, 10);
    viewsById.put(R.id.fl_locate, 11);
    viewsById.put(R.id.tv_locate, 12);
    viewsById.put(R.id.ll_locating, 13);
    viewsById.put(R.id.progressbar, 14);
    viewsById.put(R.id.rl_signature, 15);
    viewsById.put(R.id.rl_tb_account, 16);
    viewsById.put(R.id.rl_qrcode, 17);
    viewsById.put(R.id.imgv_qrcode, 18);
  }
  // views
  public final FrameLayout locateLayout;
  public final com.taobao.android.need.basic.widget.AvatarView avatarView;
  public final android.widget.ImageView qrcodeImage;
  public final android.widget.LinearLayout contentLayout;
  public final android.widget.LinearLayout locatingLayout;
  private final FrameLayout rootLayout;
  public final android.widget.ProgressBar progressBar;
  public final android.widget.RelativeLayout avatarRow;
  public final android.widget.RelativeLayout locationRow;
  public final android.widget.RelativeLayout nicknameRow;
  public final android.widget.RelativeLayout qrcodeRow;
  public final android.widget.RelativeLayout signatureRow;
  public final android.widget.RelativeLayout tbAccountRow;
  public final android.support.v7.widget.Toolbar toolbar;
  public final TextView locateText;
  public final TextView locationText;
  public final TextView nicknameText;
  public final TextView signatureText;
  public final TextView tbNicknameText;
  // variables
  private InfoSettingData infoSetting;

  /**
   * Bit 0x1 marks infoSetting as replaced and 0x2 requests a full rebind; starting at -1 keeps the
   * binding pending until invalidateAll runs. The infoSetting object is held by reference, and the
   * views show its getter values as of the last pass.
   */
  private long dirtyFlags = -1L;

  public SettingInfoActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 19, includes, viewsById);
    this.locateLayout = (FrameLayout) bindings[11];
    this.avatarView = (com.taobao.android.need.basic.widget.AvatarView) bindings[1];
    // Each bound view has its lookup tag cleared once it has been mapped.
    this.avatarView.setTag(null);
    this.qrcodeImage = (android.widget.ImageView) bindings[18];
    this.contentLayout = (android.widget.LinearLayout) bindings[7];
    this.locatingLayout = (android.widget.LinearLayout) bindings[13];
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[14];
    this.avatarRow = (android.widget.RelativeLayout) bindings[8];
    this.locationRow = (android.widget.RelativeLayout) bindings[10];
    this.nicknameRow = (android.widget.RelativeLayout) bindings[9];
    this.qrcodeRow = (android.widget.RelativeLayout) bindings[17];
    this.signatureRow = (android.widget.RelativeLayout) bindings[15];
    this.tbAccountRow = (android.widget.RelativeLayout) bindings[16];
    this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
    this.locateText = (android.widget.TextView) bindings[12];
    this.locationText = (android.widget.TextView) bindings[3];
    this.locationText.setTag(null);
    this.nicknameText = (android.widget.TextView) bindings[2];
    this.nicknameText.setTag(null);
    this.signatureText = (android.widget.TextView) bindings[4];
    this.signatureText.setTag(null);
    this.tbNicknameText = (android.widget.TextView) bindings[5];
    this.tbNicknameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any other id returns false; a value of another type for this id throws a ClassCastException.
    if (13 == variableId) {
      setInfoSetting((InfoSettingData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setInfoSetting(InfoSettingData infoSetting) {
    this.infoSetting = infoSetting;
    synchronized(this) {
      // The bit is set under the lock that pairs with the read-and-clear in executeBindings, so a
      // change that races a pass is not lost.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    // Schedules a pass instead of updating the views here, so the views change only when
    // executeBindings runs.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The field is read once into a local, so all five values come from the same object even if
    // setInfoSetting runs during the pass.
    InfoSettingData infoSetting = this.infoSetting;
    String tbNickname = null;
    String locationText = null;
    String avatar = null;
    String nickname = null;
    String signature = null;

    // 0x3 covers both bits, so either a new infoSetting or invalidateAll refreshes all five views
    // together.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null infoSetting, all five values stay null, and the views below are still given
      // those nulls.
      if (infoSetting != null) {
        // read infoSetting.avatar
        avatar = infoSetting.getAvatar();
        // read infoSetting.nickname
        nickname = infoSetting.getNickname();
        // read infoSetting.signature
        signature = infoSetting.getSignature();
        // read infoSetting.location
        locationText = infoSetting.getLocation();
        // read infoSetting.tbNickname
        tbNickname = infoSetting.getTbNickname();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Passes the avatar string straight to AvatarView.setImageUrl, with no check here for null
      // or empty.
      this.avatarView.setImageUrl(avatar);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, locationText);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, nickname);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.signatureText, signature);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tbNicknameText, tbNickname);
    }
  }
  /**
   * With a parent, inflation goes through DataBindingUtil, which uses the parent for layout params
   * and attaches the view only if attachToRoot is true.
   */
  public static SettingInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (SettingInfoActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_setting_info, root, attachToRoot, bindingComponent);
  }
  public static SettingInfoActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingInfoActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // No parent is given here, so the inflated root is not attached to anything; the caller must
    // add it to a view.
    return bind(inflater.inflate(R.layout.activity_setting_info, null, false), bindingComponent);
  }
  public static SettingInfoActivityBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingInfoActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root tagged for activity_setting_info passes; any other view throws an exception that
    // reports the tag it found.
    if (!"layout/activity_setting_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingInfoActivityBinding(bindingComponent, view);
  }
}
