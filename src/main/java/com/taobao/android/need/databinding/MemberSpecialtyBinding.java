/*
 * Binds a MemberSpecialtyData object onto the activity_member_specialty layout. It sets the
 * current level image, the need-exp text and its visibility, the current-exp text, and the radar
 * view's specialty list, and it shows or hides flNeedExp by whether that list is non-empty. No
 * observable fields are used, so the only triggers are setData (bit 0x1) and invalidateAll (bit
 * 0x2). Each trigger refreshes every bound view in executeBindings, which first snapshots and
 * clears mDirtyFlags under the instance lock.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.member.memberspecialty.vm.MemberSpecialtyData;
import com.taobao.android.need.member.memberspecialty.widget.RadarView;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.need.acds.dto.SmallTowerDTO;

import java.util.List;

public class MemberSpecialtyBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  public final AppBarLayout appBarLayout;
  
  public final FrameLayout flContainer;
  
  private final FrameLayout flLevel;
  
  private final FrameLayout flNeedExp;
  
  private MemberSpecialtyData mData;
  
  /**
   * Bit 0x1 means a new data object and bit 0x2 a full invalidation. Starting at all bits set lets
   * the first pass through.
   */
  private long mDirtyFlags = -1L;
  
  private final MemberLevelImageView mboundView1;
  
  private final TextView mboundView2;
  
  public final RadarView radarView;
  
  public final LinearLayout llRadar;
  
  public final Toolbar toolbar;
  
  public final TextView tvCurrExp;
  
  public final ViewStubProxy viewStub;
  
  // Views that carry an id but no binding expression, mapped to their slot in the bindings array
  static {
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.app_bar_layout, 7);
    sViewsWithIds.put(R.id.ll_radar, 8);
    sViewsWithIds.put(R.id.vs_error, 9);
    sViewsWithIds.put(R.id.fl_container, 10);
  }
  
  public MemberSpecialtyBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // Zero observable slots, matching an onFieldChange that always returns false.
    super(paramDataBindingComponent, paramView, 0);
    // Slots 0 to 5 hold views with binding expressions, including the root FrameLayout at slot 0;
    // slots 6 to 10 hold the id-only views from sViewsWithIds.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 11, sIncludes, sViewsWithIds);
    this.appBarLayout = (AppBarLayout)arrayOfObject[7];
    this.flContainer = (FrameLayout)arrayOfObject[10];
    this.llRadar = (LinearLayout)arrayOfObject[8];
    this.flLevel = (FrameLayout)arrayOfObject[0];
    this.flLevel.setTag(null);
    this.mboundView1 = (MemberLevelImageView)arrayOfObject[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView)arrayOfObject[2];
    this.mboundView2.setTag(null);
    this.flNeedExp = (FrameLayout)arrayOfObject[3];
    this.flNeedExp.setTag(null);
    this.radarView = (RadarView)arrayOfObject[4];
    this.radarView.setTag(null);
    this.toolbar = (Toolbar)arrayOfObject[6];
    this.tvCurrExp = (TextView)arrayOfObject[5];
    this.tvCurrExp.setTag(null);
    this.viewStub = new ViewStubProxy((ViewStub)arrayOfObject[9]);
    this.viewStub.setContainingBinding(this);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      if (this.mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      } 
      return bool;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces any pending bits with 0x2, which satisfies the 0x3 test in executeBindings.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // There are no registered fields to report changes.
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long l;
    synchronized (this) {
      // Clearing inside the lock means a setData racing with this pass leaves its bit for the next
      // pass.
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    List<SmallTowerDTO> list = null;
    int listVisibility = 0;
    String needExp = null;
    MemberSpecialtyData data = this.mData;
    CharSequence currExp = null;
    Integer currLevel = null;
    int needExpVisibility = 0;
    // Either trigger bit leads to the same full recomputation of every value below.
    if ((l & 0x3L) != 0L) {
      boolean needExpVisible;
      if (data != null) {
        list = data.getSpecialtyList();
        needExpVisible = data.isNeedExpVisible();
        needExp = data.getNeedExp();
        currExp = data.getCurrExp();
        currLevel = data.getCurrLevel();
      } else {
        needExp = null;
        currExp = null;
        currLevel = null;
        needExpVisible = false;
      } 
      if ((l & 0x3L) != 0L) {
        if (needExpVisible) {
          l |= 0x20L;
        } else {
          l |= 0x10L;
        } 
      } 
      // For example, a list of 4 specialties gives size 4, so hasSpecialties is true and flNeedExp
      // gets VISIBLE (0). A null or empty list gives GONE (8).
      int size = list != null ? list.size() : 0;
      // 0 is VISIBLE and 8 is GONE; the flag comes straight from isNeedExpVisible.
      needExpVisibility = needExpVisible ? 0 : 8;
      boolean hasSpecialties = size > 0;
      if ((l & 0x3L) != 0L) {
        if (hasSpecialties) {
          l |= 0x8L;
        } else {
          l |= 0x4L;
        } 
      } 
      listVisibility = hasSpecialties ? 0 : 8;
    } 
    if ((l & 0x3L) != 0L) {
      this.mboundView1.setLevel(currLevel);
      // The need-exp TextView gets its text and its own visibility flag, while its frame flNeedExp
      // is governed by the list size.
      TextViewBindingAdapter.setText(this.mboundView2, needExp);
      this.mboundView2.setVisibility(needExpVisibility);
      this.flNeedExp.setVisibility(listVisibility);
      // The radar view receives the list as is, including null when data is null.
      this.radarView.setDataList(list);
      TextViewBindingAdapter.setText(this.tvCurrExp, currExp);
    } 
    // Pending bindings reach the error stub's binding only after that stub has been inflated.
    if (this.viewStub.getBinding() != null)
      this.viewStub.getBinding().executePendingBindings(); 
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    boolean bool;
    switch (paramInt) {
      // Only variable id 9 is accepted. Other ids return false, and the data stays unchanged.
      case 9:
        setData((MemberSpecialtyData)paramObject);
        bool = true;
        break;
      default:
        bool = false;
        break;
    } 
    return bool;
  }
  
  public void setData(MemberSpecialtyData paramMemberSpecialtyData) {
    this.mData = paramMemberSpecialtyData;
    synchronized (this) {
      // OR keeps a pending 0x2. The notification and the rebind request then make executeBindings
      // apply the new object.
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  
  public MemberSpecialtyData getData() {
    return this.mData;
  }
  
  public static MemberSpecialtyBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberSpecialtyBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, DataBindingComponent paramDataBindingComponent) {
    return (MemberSpecialtyBinding)DataBindingUtil.inflate(paramLayoutInflater, R.layout.activity_member_specialty, paramViewGroup, paramBoolean, paramDataBindingComponent);
  }
  
  public static MemberSpecialtyBinding inflate(LayoutInflater paramLayoutInflater) {
    return inflate(paramLayoutInflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberSpecialtyBinding inflate(LayoutInflater paramLayoutInflater, DataBindingComponent paramDataBindingComponent) {
    // Inflates unattached and without a parent, then validates the root tag in bind.
    return bind(paramLayoutInflater.inflate(R.layout.activity_member_specialty, null, false), paramDataBindingComponent);
  }
  
  public static MemberSpecialtyBinding bind(View paramView) {
    return bind(paramView, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberSpecialtyBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // A view from any other layout has a different tag, so a RuntimeException is thrown before the
    // constructor runs.
    if (!"layout/activity_member_specialty_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new MemberSpecialtyBinding(paramDataBindingComponent, paramView);
  }
}
