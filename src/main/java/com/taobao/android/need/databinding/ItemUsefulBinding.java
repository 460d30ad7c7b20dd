/*
 * Binds one ItemUseful value to a RelativeLayout row of the item_msg_useful layout: an icon, a
 * picture, a nick and a time. setItem or invalidateAll set dirtyFlags and request a rebind.
 * executeBindings then clears the flags under the lock, reads the four getters and writes all five
 * views in one pass. The picture view is made INVISIBLE, not GONE, when its URL is null. The
 * inflate overloads and bind create instances, and bind throws when the root tag does not match.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.msg.secondary.vm.ItemUseful;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemUsefulBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  public final RelativeLayout root;

  public final RoundRectView iconImage;

  public final TextView nickText;

  public final TUrlImageView picImage;

  public final TextView timeText;

  private ItemUseful item;

  private long dirtyFlags = -1L;

  public ItemUsefulBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots; the picture sits at index 2 and the nick at 3, so the casts follow the layout
    // numbering rather than field order.
    Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.iconImage = (RoundRectView) bindings[1];
    this.iconImage.setTag(null);
    this.nickText = (TextView) bindings[3];
    this.nickText.setTag(null);
    this.picImage = (TUrlImageView) bindings[2];
    this.picImage.setTag(null);
    this.timeText = (TextView) bindings[4];
    this.timeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x2 always lands inside the 0x3 mask, so the next executeBindings rewrites every
      // view.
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
      // Id 13 feeds setItem; returning false for other ids lets a caller tell that the variable
      // does not belong to this layout.
      case 13 :
        setItem((ItemUseful) variable);
        return true;
    }
    return false;
  }

  public void setItem(ItemUseful item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners learn of the change at once, but the views only update when the scheduled
    // executeBindings runs.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing inside the item is observed, so callers must pass the item again through setItem to
    // refresh the row.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing inside the lock means a concurrent setItem raises a new bit for the next pass
      // rather than being wiped by this one.
      this.dirtyFlags = 0;
    }
    java.lang.String itemIcon = null;
    java.lang.String itemTime = null;
    com.taobao.android.need.msg.secondary.vm.ItemUseful item = this.item;
    java.lang.String itemNick = null;
    java.lang.String itemPic = null;
    int itemPicViewVISIBLEViewINVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null item leaves all four strings null, so the texts are cleared and picImage becomes
        // INVISIBLE.
        if (item != null) {
          // read item.icon
          itemIcon = item.getIcon();
          // read item.time
          itemTime = item.getTime();
          // read item.nick
          itemNick = item.getNick();
          // read item.pic
          itemPic = item.getPic();
        }

        // read item.pic != null
        boolean itemPicNotNull = itemPic != null;
      if(itemPicNotNull) {
          dirtyFlags |= 0x8L;
      } else {
          dirtyFlags |= 0x4L;
      }

        // read item.pic != null ? View.VISIBLE : View.INVISIBLE
        itemPicViewVISIBLEViewINVISIBLE = itemPicNotNull ? View.VISIBLE : View.INVISIBLE;
    }

    // INVISIBLE keeps picImage's space in the RelativeLayout, so a row with no pic keeps the same
    // layout as one with a pic.
    if ((dirtyFlags & 0x3L) != 0) {
      this.iconImage.setImageUrl(itemIcon);
      TextViewBindingAdapter.setText(this.nickText, itemNick);
      this.picImage.setVisibility(itemPicViewVISIBLEViewINVISIBLE);
      this.picImage.setImageUrl(itemPic);
      TextViewBindingAdapter.setText(this.timeText, itemTime);
    }
  }
  
  public static ItemUsefulBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemUsefulBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // The view is inflated with no parent and not attached, and it still has to pass bind's tag
    // check.
    return bind(inflater.inflate(R.layout.item_msg_useful, null, false), bindingComponent);
  }
  
  public static ItemUsefulBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemUsefulBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ItemUsefulBinding)DataBindingUtil.inflate(inflater, R.layout.item_msg_useful, root, attachToRoot, bindingComponent);
  }
  
  public static ItemUsefulBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemUsefulBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // An untagged view also fails here, because equals on null returns false; the exception
    // message then shows null.
    if (!"layout/item_msg_useful_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemUsefulBinding(bindingComponent, view);
  }
}
