/*
 * Wraps the settings screen layout: a toolbar and rows of clickable frames with labels, plus a
 * header whose text and arrow icon follow two bound values. setInfoText and setShowIcon each store
 * a value, set that value's dirty bit and request a rebind. executeBindings later takes a snapshot
 * of the bits and updates only the views whose inputs changed. setVariable sends values passed by
 * id to the same two setters. Views are looked up once in the constructor from the slots that
 * mapBindings fills; the static id table places the views that are not bound.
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

public class SettingActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Slots 3 to 22 come from this table; slots 0 to 2 hold the header, its value text and the
   * arrow, which are the views this layout binds.
   */
  private static final SparseIntArray viewsById = new SparseIntArray();

  static {
    viewsById.put(R.id.toolbar, 3);
    viewsById.put(R.id.layout, 4);
    viewsById.put(R.id.fl_info, 5);
    viewsById.put(R.id.tv_info, 6);
    viewsById.put(R.id.fl_buyer, 7);
    viewsById.put(R.id.tv_buyer, 8);
    viewsById.put(R.id.fl_msg_setting, 9);
    viewsById.put(R.id.tv_msg_setting, 10);
    viewsById.put(R.id.fl_feedback, 11);
    viewsById.put(R.id.tv_feedback, 12);
    viewsById.put(R.id.fl_help, 13);
    viewsById.put(R.id.tv_help, 14);
    viewsById.put(R.id.fl_wechat, 15);
    viewsById.put(R.id.tv_wechat, 16);
    viewsById.put(R.id.fl_market, 17);
    viewsById.put(R.id.tv_market, 18);
    viewsById.put(R.id.fl_about, 19);
    viewsById.put(R.id.tv_about, 20);
    viewsById.put(R.id.fl_exit, 21);
    viewsById.put(R.id.tv_exit, 22);
  }
  // views
  public final FrameLayout aboutLayout;
  public final FrameLayout buyerLayout;
  public final FrameLayout exitLayout;
  public final FrameLayout feedbackLayout;
  public final FrameLayout helpLayout;
  public final FrameLayout infoLayout;
  public final FrameLayout marketLayout;
  public final FrameLayout msgSettingLayout;
  public final FrameLayout wechatLayout;
  public final android.widget.ImageView arrowImage;
  public final android.widget.LinearLayout contentLayout;
  private final FrameLayout headerLayout;
  private final TextView valueText;
  public final android.support.v7.widget.Toolbar toolbar;
  public final android.widget.TextView aboutText;
  public final android.widget.TextView buyerText;
  public final android.widget.TextView exitText;
  public final android.widget.TextView feedbackText;
  public final android.widget.TextView helpText;
  public final android.widget.TextView infoLabel;
  public final android.widget.TextView marketText;
  public final android.widget.TextView msgSettingText;
  public final android.widget.TextView wechatText;
  // variables
  private String infoText;
  /**
   * Both values are read only inside executeBindings, so a change from a setter appears on screen
   * only after the requested rebind runs.
   */
  private boolean showIcon;

  /**
   * Bit 0x1 marks infoText as changed, 0x2 marks showIcon as changed, and 0x4 means rebind
   * everything; the initial -1 keeps all bits set until the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1L;

  public SettingActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 23, includes, viewsById);
    this.aboutLayout = (FrameLayout) bindings[19];
    this.buyerLayout = (FrameLayout) bindings[7];
    this.exitLayout = (FrameLayout) bindings[21];
    this.feedbackLayout = (FrameLayout) bindings[11];
    this.helpLayout = (FrameLayout) bindings[13];
    this.infoLayout = (FrameLayout) bindings[5];
    this.marketLayout = (FrameLayout) bindings[17];
    this.msgSettingLayout = (FrameLayout) bindings[9];
    this.wechatLayout = (FrameLayout) bindings[15];
    this.arrowImage = (android.widget.ImageView) bindings[2];
    // Each of the three bound views has its lookup tag cleared once it has been mapped.
    this.arrowImage.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[4];
    this.headerLayout = (FrameLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.valueText = (TextView) bindings[1];
    this.valueText.setTag(null);
    this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
    this.aboutText = (android.widget.TextView) bindings[20];
    this.buyerText = (android.widget.TextView) bindings[8];
    this.exitText = (android.widget.TextView) bindings[22];
    this.feedbackText = (android.widget.TextView) bindings[12];
    this.helpText = (android.widget.TextView) bindings[14];
    this.infoLabel = (android.widget.TextView) bindings[6];
    this.marketText = (android.widget.TextView) bindings[18];
    this.msgSettingText = (android.widget.TextView) bindings[10];
    this.wechatText = (android.widget.TextView) bindings[16];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
    // An id not matched here returns false, so the caller can tell the value was not taken; for
    // the showIcon id, a null or non-Boolean value fails the unboxing cast.
    if (17 == variableId) {
      setInfoText((String) variable);
    }
    else if (12 == variableId) {
      setShowIcon((boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setInfoText(String infoText) {
    this.infoText = infoText;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings uses to read and clear the flags,
      // so a change made during a pass is kept for the next one.
      dirtyFlags |= 0x1L;
    }
    // Uses the same id that setVariable maps to this setter.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  public void setShowIcon(boolean showIcon) {
    this.showIcon = showIcon;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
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
    String infoText = this.infoText;
    // The default of 0 is View.VISIBLE, but it is applied only when the mask below also passes,
    // and in that case it has already been recomputed.
    int arrowImageVisibility = 0;
    boolean showIcon = this.showIcon;

    // 0x6 is showIcon's bit plus the all bit. Example: after setShowIcon(false) alone, the flags
    // are 0x2, so this branch runs and the arrow becomes GONE, while 0x2 & 0x5 is zero and the
    // header text is left untouched.
    if ((dirtyFlags & 0x6L) != 0) {
      if((dirtyFlags & 0x6L) != 0) {
        if(showIcon) {
            dirtyFlags |= 0x10L;
        } else {
            dirtyFlags |= 0x8L;
        }
      }

        // GONE rather than INVISIBLE, so the hidden arrow takes up no space in the header.
        arrowImageVisibility = showIcon ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.arrowImage.setVisibility(arrowImageVisibility);
    }
    // 0x5 is infoText's bit plus the all bit; a null infoText is passed to the adapter as it is.
    if ((dirtyFlags & 0x5L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, infoText);
    }
  }
  public static SettingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (SettingActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
  }
  public static SettingActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflating without a parent and then binding follows the same path as bind(View), including
    // the tag check.
    return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
  }
  public static SettingActivityBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root tagged for activity_setting passes; any other view throws an exception that
    // reports the tag it found.
    if (!"layout/activity_setting_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingActivityBinding(bindingComponent, view);
  }
}
