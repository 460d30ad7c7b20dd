/*
 * Wraps the message-settings layout and binds two switches, their hint areas and a quiet-hours
 * time range to one MsgSettingData. Besides the plain setMsgSetting path, it observes two
 * ObservableBoolean values from that object. executeBindings registers each one in a local slot
 * with updateRegistration, and a later change reaches onFieldChange, which sets only that slot's
 * dirty bit. Each pass takes a snapshot of the bits and recomputes only the groups whose mask
 * matches, so toggling push leaves the do-not-disturb views and the times alone. The start and end
 * times come from plain getters and refresh only when the whole object is set again or everything
 * is invalidated.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.setting.msgsetting.vm.MsgSettingData;

public class SettingMsgActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Slots 8 to 11 come from this table; slots 0 to 7 are the root and the seven bound views.
   */
  private static final SparseIntArray viewsById = new SparseIntArray();

  static {
    viewsById.put(R.id.toolbar, 8);
    viewsById.put(R.id.layout, 9);
    viewsById.put(R.id.fl_msg_push_state, 10);
    viewsById.put(R.id.fl_do_not_disturb, 11);
  }
  // views
  public final FrameLayout doNotDisturbLayout;
  public final FrameLayout doNotDisturbSwitchLayout;
  public final FrameLayout msgPushStateLayout;
  public final FrameLayout doNotDisturbHintLayout;
  public final android.widget.LinearLayout contentLayout;
  private final FrameLayout rootLayout;
  private final LinearLayout msgPushHintLayout;
  public final android.widget.Switch doNotDisturbSwitch;
  public final android.widget.Switch msgPushSwitch;
  public final android.support.v7.widget.Toolbar toolbar;
  public final TextView endTimeText;
  public final TextView startTimeText;
  // variables
  private MsgSettingData msgSetting;

  /**
   * Bits: 0x1 means the do-not-disturb observable changed, 0x2 means the push observable changed,
   * 0x4 means msgSetting was replaced, and 0x8 means a full rebind. Higher bits are set only on
   * the local copy inside a pass.
   */
  private long dirtyFlags = -1L;

  public SettingMsgActivityBinding(DataBindingComponent bindingComponent, View root) {
    // The 2 reserves the two local observed-field slots that updateRegistration uses, with ids 0
    // and 1.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsById);
    this.doNotDisturbLayout = (FrameLayout) bindings[11];
    this.doNotDisturbSwitchLayout = (FrameLayout) bindings[6];
    this.doNotDisturbSwitchLayout.setTag(null);
    this.msgPushStateLayout = (FrameLayout) bindings[10];
    this.doNotDisturbHintLayout = (FrameLayout) bindings[4];
    this.doNotDisturbHintLayout.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[9];
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.msgPushHintLayout = (LinearLayout) bindings[2];
    this.msgPushHintLayout.setTag(null);
    this.doNotDisturbSwitch = (android.widget.Switch) bindings[3];
    this.doNotDisturbSwitch.setTag(null);
    this.msgPushSwitch = (android.widget.Switch) bindings[1];
    this.msgPushSwitch.setTag(null);
    this.toolbar = (android.support.v7.widget.Toolbar) bindings[8];
    this.endTimeText = (TextView) bindings[7];
    this.endTimeText.setTag(null);
    this.startTimeText = (TextView) bindings[5];
    this.startTimeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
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
    if (13 == variableId) {
      setMsgSetting((MsgSettingData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setMsgSetting(MsgSettingData msgSetting) {
    this.msgSetting = msgSetting;
    synchronized(this) {
      // 0x4 falls inside all three masks in executeBindings (0xd, 0xe and 0xc), so a new object
      // refreshes every bound view.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  public MsgSettingData getMsgSetting() {
    return msgSetting;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 for do-not-disturb and 1 for push;
    // any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onDoNotDisturbChange((ObservableBoolean) object, fieldId);
      case 1 :
        return onMsgPushChange((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onDoNotDisturbChange(ObservableBoolean doNotDisturb, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks the binding dirty; returning true lets the base class schedule a
      // rebind, while false leaves it alone.
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onMsgPushChange(ObservableBoolean msgPush, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    String endTimeText = null;
    int msgPushHintLayoutVisibility = 0;
    String startTimeText = null;
    int doNotDisturbSwitchLayoutVisibility = 0;
    int doNotDisturbHintLayoutVisibility = 0;
    String doNotDisturbSwitchText = null;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.databinding.ObservableBoolean doNotDisturbObservable = null;
    MsgSettingData msgSetting = this.msgSetting;
    boolean msgSwitchOn = false;
    boolean msgPushOn = false;
    boolean msgPushSwitch = false;
    boolean doNotDisturbSwitch = false;
    android.databinding.ObservableBoolean msgPushObservable = null;
    String msgPushSwitchText = null;

    // 0xf is the union of all four input bits; a pass with none of them set skips every read.
    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd is the do-not-disturb observable bit plus the msgSetting bit and the full bit, so a
      // push toggle (0x2) alone does not enter this branch.
      if ((dirtyFlags & 0xdL) != 0) {

        if (msgSetting != null) {
          // read msgSetting.doNotDisturbOpen
          doNotDisturbObservable = msgSetting.isDoNotDisturbOpen();
        }
        // Runs even when the observable is null, pointing slot 0 at the current observable so
        // changes from an earlier object stop arriving.
        updateRegistration(0, doNotDisturbObservable);


        // A null observable leaves doNotDisturbSwitch false, so the switch shows as off and both
        // dependent layouts are GONE.
        if (doNotDisturbObservable != null) {
          // read msgSetting.doNotDisturbOpen.get()
          doNotDisturbSwitch = doNotDisturbObservable.get();
        }
        if((dirtyFlags & 0xdL) != 0) {
            if(doNotDisturbSwitch) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
            } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
            }
        }
          // The switch text and both layouts follow the same boolean: on gives the open string and
          // VISIBLE, off gives the close string and GONE.
          doNotDisturbSwitchText = doNotDisturbSwitch ? getRoot().getResources().getString(R.string.switch_open) : getRoot().getResources().getString(R.string.switch_close);
          doNotDisturbSwitchLayoutVisibility = doNotDisturbSwitch ? android.view.View.VISIBLE : android.view.View.GONE;
          doNotDisturbHintLayoutVisibility = doNotDisturbSwitch ? android.view.View.VISIBLE : android.view.View.GONE;
          msgSwitchOn = doNotDisturbSwitch ? true : false;
      }
      // 0xc is the msgSetting bit plus the full bit, so observable toggles never re-read the
      // times; a null msgSetting leaves both strings null.
      if ((dirtyFlags & 0xcL) != 0
              && msgSetting != null) {
          // read msgSetting.endTime
          endTimeText = msgSetting.getEndTime();
          // read msgSetting.startTime
          startTimeText = msgSetting.getStartTime();
      }
      if ((dirtyFlags & 0xeL) != 0) {

        if (msgSetting != null) {
          // read msgSetting.msgPushOpen
          msgPushObservable = msgSetting.isMsgPushOpen();
        }
        // Same slot handling as above, using id 1 and the push observable.
        updateRegistration(1, msgPushObservable);


        if (msgPushObservable != null) {
          // read msgSetting.msgPushOpen.get()
          msgPushOn = msgPushObservable.get();
        }
        if((dirtyFlags & 0xeL) != 0) {
            if(msgPushOn) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
            } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
            }
        }
          msgPushSwitch = msgPushOn ? true : false;
          msgPushHintLayoutVisibility = msgPushOn ? android.view.View.VISIBLE : android.view.View.GONE;
          msgPushSwitchText = msgPushOn ? getRoot().getResources().getString(R.string.switch_open) : getRoot().getResources().getString(R.string.switch_close);
      }
    }
    // Views are written only under the same masks used to compute their values, so a default set
    // above is never applied unless it was recomputed.
    if ((dirtyFlags & 0xdL) != 0) {
      this.doNotDisturbSwitchLayout.setVisibility(doNotDisturbSwitchLayoutVisibility);
      this.doNotDisturbHintLayout.setVisibility(doNotDisturbHintLayoutVisibility);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.doNotDisturbSwitch, msgSwitchOn);
      // The label is set on the Switch itself, after setChecked, using the same string resources
      // as the push switch.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.doNotDisturbSwitch, doNotDisturbSwitchText);
    }
    // Example: when msgPushOpen flips to true, onMsgPushChange sets 0x2. Here 0x2 & 0xe is
    // nonzero, so the push hint becomes VISIBLE and the switch is checked with the open text. Both
    // 0x2 & 0xd and 0x2 & 0xc are zero, so nothing else is touched.
    if ((dirtyFlags & 0xeL) != 0) {
      this.msgPushHintLayout.setVisibility(msgPushHintLayoutVisibility);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.msgPushSwitch, msgPushSwitch);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.msgPushSwitch, msgPushSwitchText);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeText, endTimeText);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeText, startTimeText);
    }
  }
  public static SettingMsgActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingMsgActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (SettingMsgActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_setting_msg, root, attachToRoot, bindingComponent);
  }
  public static SettingMsgActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingMsgActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates the view detached from any parent, then runs the tag check in bind.
    return bind(inflater.inflate(R.layout.activity_setting_msg, null, false), bindingComponent);
  }
  public static SettingMsgActivityBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SettingMsgActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root tagged for activity_setting_msg passes; any other view throws an exception that
    // reports the tag it found.
    if (!"layout/activity_setting_msg_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingMsgActivityBinding(bindingComponent, view);
  }
}
