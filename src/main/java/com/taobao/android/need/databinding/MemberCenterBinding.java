/*
 * Binds one MemberCenterData object onto the views of the activity_member_center layout. The
 * constructor maps the layout's views into a 25-slot array, keeps references to them and calls
 * invalidateAll so the first pass runs. setData stores the object, sets a dirty bit and requests a
 * rebind. executeBindings then snapshots and clears mDirtyFlags under the instance lock, reads
 * every getter of the data and pushes the values into the widgets. Last, it forwards pending
 * bindings to the error ViewStub's binding if that stub has been inflated.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.AvatarHomepageView;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.member.membercenter.vm.MemberCenterData;
import com.taobao.android.need.member.membercenter.vm.MemberPrivilegeData;
import com.taobao.android.need.member.membercenter.widget.MemberPrivilegesLayout;
import com.taobao.android.need.member.membercenter.widget.MemberRatingbarImageView;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.android.need.member.widget.MemberRatingBar;
import com.taobao.android.need.member.widget.MemberTagsLayout;

import java.util.List;

public class MemberCenterBinding extends ViewDataBinding {
  /**
   * Null because the layout has no included layouts to pass to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Maps the ids of views that have an id but no binding expression to their array slot (11 to
   * 24), so mapBindings can place them.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  public final AppBarLayout appBarLayout;
  
  public final CollapsingToolbarLayout collapsingToolbarLayout;
  
  private MemberCenterData mData;
  
  /**
   * Starts with every bit set so nothing is skipped before the first invalidation. Bit 0x1 marks a
   * new data object and bit 0x2 a full invalidation. executeBindings tests the mask 0x3, so either
   * bit triggers the same full refresh.
   */
  private long mDirtyFlags = -1L;
  
  public final ImageView imgvImg;
  
  public final MemberRatingbarImageView ratingImageView;
  
  public final View imgvLevel;
  
  public final MemberRatingbarImageView levelRatingImageView;
  
  public final LinearLayout llLayout;
  
  /**
   * Views bound by expressions but not exposed publicly; only executeBindings writes to them.
   */
  private final CoordinatorLayout mboundView0;
  
  private final AvatarHomepageView mboundView1;
  
  private final MemberPrivilegesLayout mboundView10;
  
  private final MemberLevelImageView mboundView3;
  
  public final MemberRatingBar ratingBar;
  
  public final RelativeLayout rlLevel;
  
  public final RelativeLayout rlRatingBar;
  
  public final RelativeLayout rlTask;
  
  public final NestedScrollView scrollView;
  
  public final MemberTagsLayout tagsLayout;
  
  public final Toolbar toolbar;
  
  public final TextView tvCurrExp;
  
  public final TextView tvDesc;
  
  public final TextView tvNeedExp;
  
  public final TextView tvNickname;
  
  public final TextView tvTitle;
  
  public final TextView tvUpgradeHelp;
  
  public final ViewStubProxy viewStub;
  
  // Views that carry an id but no binding expression, mapped to their slot in the bindings array
  static {
    sViewsWithIds.put(R.id.appBarLayout, 11);
    sViewsWithIds.put(R.id.collapsingToolbarLayout, 12);
    sViewsWithIds.put(R.id.toolbar, 13);
    sViewsWithIds.put(R.id.scroll_view, 14);
    sViewsWithIds.put(R.id.vs_error, 15);
    sViewsWithIds.put(R.id.ll_layout, 16);
    sViewsWithIds.put(R.id.rl_level, 17);
    sViewsWithIds.put(R.id.rl_rating_bar, 18);
    sViewsWithIds.put(R.id.tv_upgrade_help, 19);
    sViewsWithIds.put(R.id.rl_task, 20);
    sViewsWithIds.put(R.id.imgv_img, 21);
    sViewsWithIds.put(R.id.tv_title, 22);
    sViewsWithIds.put(R.id.tv_desc, 23);
    sViewsWithIds.put(R.id.imgv_level, 24);
  }
  
  public MemberCenterBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // The last argument 0 means this binding registers no observable fields, which is why
    // onFieldChange always returns false.
    super(paramDataBindingComponent, paramView, 0);
    // Fills 25 slots: 0 to 10 hold views that carry binding expressions, and 11 to 24 hold the
    // id-only views listed in sViewsWithIds. The casts below depend on this slot order matching
    // the layout.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 25, sIncludes, sViewsWithIds);
    this.appBarLayout = (AppBarLayout)arrayOfObject[11];
    this.collapsingToolbarLayout = (CollapsingToolbarLayout)arrayOfObject[12];
    this.imgvImg = (ImageView)arrayOfObject[21];
    this.ratingImageView = (MemberRatingbarImageView)arrayOfObject[5];
    // Each bound view has its tag reset to null once it has been mapped, so the view's tag is left
    // unset.
    this.ratingImageView.setTag(null);
    this.imgvLevel = (View)arrayOfObject[24];
    this.levelRatingImageView = (MemberRatingbarImageView)arrayOfObject[9];
    this.levelRatingImageView.setTag(null);
    this.llLayout = (LinearLayout)arrayOfObject[16];
    this.mboundView0 = (CoordinatorLayout)arrayOfObject[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AvatarHomepageView)arrayOfObject[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (MemberPrivilegesLayout)arrayOfObject[10];
    this.mboundView10.setTag(null);
    this.mboundView3 = (MemberLevelImageView)arrayOfObject[3];
    this.mboundView3.setTag(null);
    this.ratingBar = (MemberRatingBar)arrayOfObject[8];
    this.ratingBar.setTag(null);
    this.rlLevel = (RelativeLayout)arrayOfObject[17];
    this.rlRatingBar = (RelativeLayout)arrayOfObject[18];
    this.rlTask = (RelativeLayout)arrayOfObject[20];
    this.scrollView = (NestedScrollView)arrayOfObject[14];
    this.tagsLayout = (MemberTagsLayout)arrayOfObject[4];
    this.tagsLayout.setTag(null);
    this.toolbar = (Toolbar)arrayOfObject[13];
    this.tvCurrExp = (TextView)arrayOfObject[6];
    this.tvCurrExp.setTag(null);
    this.tvDesc = (TextView)arrayOfObject[23];
    this.tvNeedExp = (TextView)arrayOfObject[7];
    this.tvNeedExp.setTag(null);
    this.tvNickname = (TextView)arrayOfObject[2];
    this.tvNickname.setTag(null);
    this.tvTitle = (TextView)arrayOfObject[22];
    this.tvUpgradeHelp = (TextView)arrayOfObject[19];
    // The error stub is wrapped so that a binding inflated from it later can be reached through
    // getBinding in executeBindings.
    this.viewStub = new ViewStubProxy((ViewStub)arrayOfObject[15]);
    this.viewStub.setContainingBinding(this);
    // Ties this binding to the root view so the binding can later be looked up from that view.
    setRootTag(paramView);
    // Marks everything dirty and requests a rebind. Before setData is called, this pushes nulls
    // and zeros into the views.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      // Any remaining dirty bit, whatever its source, counts as pending.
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
      // Plain assignment rather than OR, so this replaces any bits already set with 0x2 alone;
      // that bit still passes the 0x3 test.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are ever registered, so there are no field changes to react to.
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long l;
    // Reads and clears the flags in one locked step. A setData call that arrives during the pass
    // sets fresh bits for the next pass and is not lost.
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    MemberCenterData data = this.mData;
    // These defaults are what reach the views when data is null: the strings, lists and Integers
    // become null and the ints become 0, so for example the rating bar gets progress 0.
    String str5 = null;
    List<RichTagView.Tag> list2 = null;
    String str4 = null;
    Integer integer2 = null;
    String str3 = null;
    int m = 0;
    Integer integer1 = null;
    String str2 = null;
    int k = 0;
    List<MemberPrivilegeData> list1 = null;
    // For example, after setData(x) the flags are 0x1, and 0x1 & 0x3 is nonzero, so all getters
    // are read. After invalidateAll with null data the test fails and the defaults stay.
    if ((l & 0x3L) != 0L && data != null) {
      str5 = data.getNickname();
      list2 = data.getTagList();
      str4 = data.getAvatar();
      integer2 = data.getRightLevel();
      str3 = data.getNeedExp();
      m = data.getProgress();
      str2 = data.getCurrExp();
      integer1 = data.getLeftLevel();
      k = data.getCurrLevel();
      list1 = data.getPrivilegeList();
    } 
    if ((l & 0x3L) != 0L) {
      // The left level goes to ratingImageView and the right level to levelRatingImageView.
      this.ratingImageView.setLevel(integer1);
      this.levelRatingImageView.setLevel(integer2);
      this.mboundView1.setImageUrl(str4);
      this.mboundView10.setDataList(list1);
      this.mboundView3.setLevel(k);
      this.ratingBar.setMemberProgress(m);
      // The current level drives two things: the level image and the rating bar's background.
      this.ratingBar.setLevelBackground(k);
      this.tagsLayout.setDataList(list2);
      TextViewBindingAdapter.setText(this.tvCurrExp, str2);
      TextViewBindingAdapter.setText(this.tvNeedExp, str3);
      TextViewBindingAdapter.setText(this.tvNickname, str5);
    } 
    // An uninflated stub has no binding, so nothing is forwarded until the stub has been inflated.
    if (this.viewStub.getBinding() != null)
      this.viewStub.getBinding().executePendingBindings(); 
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    boolean bool;
    switch (paramInt) {
      // Only variable id 9 is accepted. Any other id returns false, so the caller knows the
      // variable does not belong to this layout.
      case 9:
        setData((MemberCenterData)paramObject);
        bool = true;
        break;
      default:
        bool = false;
        break;
    } 
    return bool;
  }
  
  public void setData(MemberCenterData paramMemberCenterData) {
    this.mData = paramMemberCenterData;
    synchronized (this) {
      // OR keeps any bits already pending, such as the 0x2 from invalidateAll, so a concurrent
      // full invalidation is not lost.
      this.mDirtyFlags |= 0x1L;
    } 
    // Notifies listeners of this binding that variable 9 changed, then requests a rebind so
    // executeBindings applies the new object.
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  
  public MemberCenterData getData() {
    return this.mData;
  }
  
  public static MemberCenterBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberCenterBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, DataBindingComponent paramDataBindingComponent) {
    return (MemberCenterBinding)DataBindingUtil.inflate(paramLayoutInflater, R.layout.activity_member_center, paramViewGroup, paramBoolean, paramDataBindingComponent);
  }
  
  public static MemberCenterBinding inflate(LayoutInflater paramLayoutInflater) {
    return inflate(paramLayoutInflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberCenterBinding inflate(LayoutInflater paramLayoutInflater, DataBindingComponent paramDataBindingComponent) {
    // Inflates without a parent and without attaching, then goes through bind, so the tag check
    // below applies here too.
    return bind(paramLayoutInflater.inflate(R.layout.activity_member_center, null, false), paramDataBindingComponent);
  }
  
  public static MemberCenterBinding bind(View paramView) {
    return bind(paramView, DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberCenterBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // The root view's tag must equal this layout's marker string; a view inflated from any other
    // layout throws here instead of failing later on a cast.
    if (!"layout/activity_member_center_0".equals(paramView.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag()); 
    return new MemberCenterBinding(paramDataBindingComponent, paramView);
  }
}
