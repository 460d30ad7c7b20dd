/*
 * Binds one ItemSay value to the seven views of the item_msg_say layout inside a LinearLayout
 * root. setItem and invalidateAll set a bit in dirtyFlags under the lock and request a rebind.
 * executeBindings later takes and clears those bits, reads each getter of the item once and writes
 * every view. Either bit 0x1 or 0x2 rewrites all views, so no single property is updated alone.
 * The static inflate and bind methods build the binding, and bind rejects a view that lacks this
 * layout's tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.msg.secondary.vm.ItemSay;

public class ItemSayBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final TextView timeText;

  private final TextView detailText;

  public final LinearLayout root;

  public final TextView descText;

  public final RoundRectView iconImage;

  public final TextView nickText;

  public final RoundRectView picImage;

  private ItemSay item;

  /**
   * Starts with all bits set, so a pending binding is reported until invalidateAll in the
   * constructor narrows it to 0x2.
   */
  private long dirtyFlags = -1L;

  public ItemSayBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Collects the seven tagged views into an array indexed by binding number, with the root at 0;
    // each cast below must match the view type at that index.
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.timeText = (TextView) bindings[5];
    this.timeText.setTag(null);
    this.detailText = (TextView) bindings[6];
    this.detailText.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.descText = (TextView) bindings[4];
    this.descText.setTag(null);
    this.iconImage = (RoundRectView) bindings[1];
    this.iconImage.setTag(null);
    this.nickText = (TextView) bindings[2];
    this.nickText.setTag(null);
    this.picImage = (RoundRectView) bindings[3];
    this.picImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing is enough here, because 0x2 alone passes the 0x3 test in
      // executeBindings and rebinds every view.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      // 13 is the only id handled; it goes to setItem and returns true, while any other id returns
      // false and changes nothing.
      case 13 :
        setItem((ItemSay) variable);
        return true;
    }
    return false;
  }

  public void setItem(ItemSay item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // requestRebind only schedules executeBindings, so the views change after this call returns,
    // not during it.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a change made inside an ItemSay object shows only after
    // setItem is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setItem that arrives during this pass sets a
      // fresh bit and schedules another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemIcon = null;
    java.lang.String itemDesc = null;
    boolean itemDetail = false;
    java.lang.String itemTime = null;
    com.taobao.android.need.msg.secondary.vm.ItemSay item = this.item;
    java.lang.String itemNick = null;
    java.lang.String itemPic = null;
    int itemDetailViewVISIBLEViewGONE = 0;
    int itemPicViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null item every local keeps its default: the texts are null and itemDetail is
        // false, so detailText and picImage both end up GONE.
        if (item != null) {
          // read item.icon
          itemIcon = item.getIcon();
          // read item.desc
          itemDesc = item.getDesc();
          // read item.detail
          itemDetail = item.getDetail();
          // read item.time
          itemTime = item.getTime();
          // read item.nick
          itemNick = item.getNick();
          // read item.pic
          itemPic = item.getPic();
        }

      if(itemDetail) {
          dirtyFlags |= 0x20L;
      } else {
          dirtyFlags |= 0x10L;
      }

        // read item.detail ? View.VISIBLE : View.GONE
        itemDetailViewVISIBLEViewGONE = itemDetail ? View.VISIBLE : View.GONE;

        // read item.pic != null
        boolean itemPicNotNull = itemPic != null;
      if(itemPicNotNull) {
          dirtyFlags |= 0x8L;
      } else {
          dirtyFlags |= 0x4L;
      }

        // read item.pic != null ? View.VISIBLE : View.GONE
        itemPicViewVISIBLEViewGONE = itemPicNotNull ? View.VISIBLE : View.GONE;
    }

    // Example: an item with detail true and pic null gives detailText VISIBLE and picImage GONE,
    // and setImageUrl still receives the null pic.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.timeText, itemTime);
      this.detailText.setVisibility(itemDetailViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.descText, itemDesc);
      this.iconImage.setImageUrl(itemIcon);
      TextViewBindingAdapter.setText(this.nickText, itemNick);
      this.picImage.setVisibility(itemPicViewVISIBLEViewGONE);
      this.picImage.setImageUrl(itemPic);
    }
  }
  
  public static ItemSayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemSayBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then routes through bind so the tag check
    // also runs on the new view.
    return bind(inflater.inflate(R.layout.item_msg_say, null, false), bindingComponent);
  }
  
  public static ItemSayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemSayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ItemSayBinding)DataBindingUtil.inflate(inflater, R.layout.item_msg_say, root, attachToRoot, bindingComponent);
  }
  
  public static ItemSayBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemSayBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // A view with no tag fails too, since equals returns false for null, and the message then
    // shows null.
    if (!"layout/item_msg_say_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemSayBinding(bindingComponent, view);
  }
}
