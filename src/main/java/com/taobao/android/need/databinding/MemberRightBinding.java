/*
 * Binds a MemberRightData object onto the activity_member_right layout: its mission list feeds a
 * MemberMissionsLayout and decides that layout's visibility, and its coupon count text fills a
 * TextView. The coupon count is an ObservableField. executeBindings registers it in observable
 * slot 0, and later value changes return through onFieldChange and onChangeCouponCntStr, which set
 * bit 0x1 so only the text is re-applied. setData sets bit 0x2 and invalidateAll sets 0x4; either
 * one refreshes both the list and the text.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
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
import com.taobao.android.need.member.memberright.vm.MemberMissionData;
import com.taobao.android.need.member.memberright.vm.MemberRightData;
import com.taobao.android.need.member.memberright.widget.MemberMissionsLayout;

import java.util.List;

public class MemberRightBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  public final AppBarLayout appBarLayout;
  
  public final FrameLayout flContainer;
  
  private MemberRightData mData;
  
  /**
   * Bit 0x1 means the coupon field changed, 0x2 a new data object, and 0x4 a full invalidation;
   * starting at all bits set means nothing is skipped before the first pass.
   */
  private long mDirtyFlags = -1L;
  
  public final LinearLayout llRoot;
  
  public final LinearLayout llLayout;
  
  private final MemberMissionsLayout mboundView1;
  
  public final Toolbar toolbar;
  
  public final TextView tvCouponCount;
  
  public final ViewStubProxy viewStub;
  
  // Views that carry an id but no binding expression, mapped to their slot in the bindings array
  static {
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.app_bar_layout, 4);
    sViewsWithIds.put(R.id.vs_error, 5);
    sViewsWithIds.put(R.id.ll_layout, 6);
    sViewsWithIds.put(R.id.fl_container, 7);
  }
  
  public MemberRightBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // The argument 1 reserves one observable slot, used for the coupon count field.
    super(paramDataBindingComponent, paramView, 1);
    // Slots 0 to 2 hold views with binding expressions; slots 3 to 7 hold the id-only views from
    // sViewsWithIds.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 8, sIncludes, sViewsWithIds);
    this.appBarLayout = (AppBarLayout)arrayOfObject[4];
    this.flContainer = (FrameLayout)arrayOfObject[7];
    this.llRoot = (LinearLayout)arrayOfObject[0];
    this.llRoot.setTag(null);
    this.llLayout = (LinearLayout)arrayOfObject[6];
    this.mboundView1 = (MemberMissionsLayout)arrayOfObject[1];
    this.mboundView1.setTag(null);
    this.toolbar = (Toolbar)arrayOfObject[3];
    this.tvCouponCount = (TextView)arrayOfObject[2];
    this.tvCouponCount.setTag(null);
    this.viewStub = new ViewStubProxy((ViewStub)arrayOfObject[5]);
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
      // Replaces any pending bits with 0x4, which passes both the 0x7 and 0x6 masks, so every view
      // is refreshed.
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    boolean bool;
    // Local field id 0 is the coupon count field registered by updateRegistration in
    // executeBindings; no other slot exists.
    switch (paramInt1) {
      case 0:
        bool = onChangeCouponCntStr((ObservableField<CharSequence>)paramObject, paramInt2);
        break;
      default:
        bool = false;
        break;
    } 
    return bool;
  }
  
  private boolean onChangeCouponCntStr(ObservableField<CharSequence> paramObservableField, int paramInt) {
    switch (paramInt) {
      default:
        return false;
      // An ObservableField reports a change of its value with property id 0. That marks bit 0x1,
      // and returning true makes the base class request a rebind.
      case 0:
        synchronized (this) {
          this.mDirtyFlags |= 0x1L;
          return true;
        } 
    } 
  }
  
  @Override
  protected void executeBindings() {
    long l;
    // Snapshot and clear under the lock, so a field change that lands during this pass sets a bit
    // for the next pass.
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    int visibility = 0;
    MemberRightData data = this.mData;
    List<MemberMissionData> list;
    CharSequence charSequence;
    if ((l & 0x7L) != 0L) {
      // The mission list is recomputed only for a new data object or a full invalidation. A
      // coupon-only change (flags 0x1) skips it, and the list views are then left as they are.
      if ((l & 0x6L) != 0L) {
        if (data != null) {
          list = data.getMissionList();
        } else {
          list = null;
        } 
        // A null list counts as size 0. With three missions the layout becomes VISIBLE (0); with
        // none or null it becomes GONE (8).
        boolean hasMissions = (list != null ? list.size() : 0) > 0;
        if ((l & 0x6L) != 0L) {
          if (hasMissions) {
            l |= 0x10L;
          } else {
            l |= 0x8L;
          } 
        } 
        visibility = hasMissions ? 0 : 8;
      } else {
        list = null;
        visibility = 0;
      } 
      ObservableField<CharSequence> observableField;
      // The coupon field is looked up on every kind of change, so a coupon-only update still reads
      // its current value.
      if (data != null) {
        observableField = data.getCouponCntStr();
      } else {
        observableField = null;
      } 
      // Points observable slot 0 at the current field, or clears it when the field is null. After
      // setData with a new object, its field is the one listened to.
      updateRegistration(0, observableField);
      if (observableField != null) {
        charSequence = observableField.get();
      } else {
        charSequence = null;
      } 
    } else {
      list = null;
      charSequence = null;
    } 
    // Mask 0x6 matches the block that computed the list, so list and visibility are applied only
    // when they were recomputed.
    if ((6L & l) != 0L) {
      this.mboundView1.setDataList(list);
      this.mboundView1.setVisibility(visibility);
    } 
    // The text is reapplied on any change, including a coupon-only change (flags 0x1).
    if ((l & 0x7L) != 0L)
      TextViewBindingAdapter.setText(this.tvCouponCount, charSequence); 
    if (this.viewStub.getBinding() != null)
      this.viewStub.getBinding().executePendingBindings(); 
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    boolean bool;
    switch (paramInt) {
      // Only variable id 9 is accepted; for any other id the method returns false.
      case 9:
        setData((MemberRightData)paramObject);
        bool = true;
        break;
      default:
        bool = false;
        break;
    } 
    return bool;
  }
  
  public void setData(MemberRightData paramMemberRightData) {
    this.mData = paramMemberRightData;
    synchronized (this) {
      // Sets the data bit, which recomputes both the list and the coupon text. The existing bits
      // are kept by the OR.
      this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  
  public MemberRightData getData() {
    return this.mData;
  }
  
  public static MemberRightBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberRightBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, DataBindingComponent paramDataBindingComponent) {
    return (MemberRightBinding)DataBindingUtil.inflate(paramLayoutInflater, R.layout.activity_member_right, paramViewGroup, paramBoolean, paramDataBindingComponent);
  }
  
  public static MemberRightBinding inflate(LayoutInflater paramLayoutInflater) {
    return inflate(paramLayoutInflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberRightBinding inflate(LayoutInflater paramLayoutInflater, DataBindingComponent paramDataBindingComponent) {
    // Inflates without a parent and then runs the tag check in bind.
    return bind(paramLayoutInflater.inflate(R.layout.activity_member_right, null, false), paramDataBindingComponent);
  }
  
  public static MemberRightBinding bind(View paramView) {
    return bind(paramView, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberRightBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Rejects a root view whose tag is not this layout's marker string by throwing a
    // RuntimeException.
    if (!"layout/activity_member_right_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new MemberRightBinding(paramDataBindingComponent, paramView);
  }
}
