/*
 * Binds one ItemWant value to a RelativeLayout row of the item_msg_want layout: a title, icon,
 * picture, nick, description and time, plus a hint view that no binding writes to. setItem and
 * invalidateAll mark dirtyFlags and schedule executeBindings, which clears the flags and reads six
 * getters. It picks the description's colors by whether desc is null. A null desc is then replaced
 * by a fixed string, and all the values are pushed into the views. bind checks the root tag before
 * building the binding.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.msg.secondary.vm.ItemWant;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemWantBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the msg_static_hint view id to slot 7, so that view is found by its id rather than by a
   * binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.msg_static_hint, 7);
  }

  public final RelativeLayout root;

  public final TextView descText;

  public final RoundRectView iconImage;

  public final TextView nickText;

  public final TUrlImageView picImage;

  public final TextView staticHintText;

  public final TextView timeText;

  public final TextView titleText;

  private ItemWant item;

  private long dirtyFlags = -1L;

  public ItemWantBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Eight slots: 0 to 6 come from tagged views, and 7 is the id-mapped hint view.
    Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.descText = (TextView) bindings[5];
    this.descText.setTag(null);
    this.iconImage = (RoundRectView) bindings[2];
    this.iconImage.setTag(null);
    this.nickText = (TextView) bindings[4];
    this.nickText.setTag(null);
    this.picImage = (TUrlImageView) bindings[3];
    this.picImage.setTag(null);
    // This view's tag is left alone because it was located by id, and executeBindings never writes
    // to it.
    this.staticHintText = (TextView) bindings[7];
    this.timeText = (TextView) bindings[6];
    this.timeText.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces every earlier bit with 0x2, which passes the 0x3 check and so rebinds all views.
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
      // Only id 13 is accepted and passed to setItem; other ids return false and leave the item as
      // it was.
      case 13 :
        setItem((ItemWant) variable);
        return true;
    }
    return false;
  }

  public void setItem(ItemWant item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means a change inside the ItemWant itself triggers no rebind; only setItem
    // or invalidateAll do.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are read and zeroed in one locked step, so a setItem during this pass schedules
      // a later pass.
      this.dirtyFlags = 0;
    }
    com.taobao.android.need.msg.secondary.vm.ItemWant item = this.item;
    java.lang.String itemIcon = null;
    int itemDescBackgroundColor = 0;
    int itemDescTextColor = 0;
    int itemPicViewVISIBLEViewINVISIBLE = 0;
    java.lang.String itemTime;
    java.lang.String itemNick;
    java.lang.String itemPic;
    java.lang.String itemTitle;
    boolean itemDescNotNull;
    java.lang.String itemDesc;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null item every string is null, so the description takes the fixed string and the
        // gray-on-white colors.
        if (item != null) {
          // read item.icon
          itemIcon = item.getIcon();
          // read item.desc
          itemDesc = item.getDesc();
          // read item.time
          itemTime = item.getTime();
          // read item.nick
          itemNick = item.getNick();
          // read item.pic
          itemPic = item.getPic();
          // read item.title
          itemTitle = item.getTitle();
        } else {
          itemTime = null;
          itemDesc = null;
          itemNick = null;
          itemPic = null;
          itemTitle = null;
        }

        // read item.desc != null
        itemDescNotNull = itemDesc != null;
        // read item.pic != null
        boolean itemPicNotNull = itemPic != null;
      // Whether desc is null picks both colors: non-null gives a transparent background with
      // need_color_black_55 text, null gives a need_color_white_f0 background with
      // need_color_gray_b1 text.
      if(itemDescNotNull) {
          dirtyFlags = 0x200L | (0x8L | dirtyFlags | 0x20L);
      } else {
          dirtyFlags = 0x100L | (0x4L | dirtyFlags | 0x10L);
      }
      // A null pic makes picImage INVISIBLE, so it still takes up its space in the RelativeLayout.
      if(itemPicNotNull) {
          dirtyFlags |= 0x80L;
      } else {
          dirtyFlags |= 0x40L;
      }
      // read (item.desc != null) ? (@android:color/transparent) : (@color/need_color_white_f0)
      itemDescBackgroundColor = itemDescNotNull ? DynamicUtil.getColorFromResource(getRoot(), android.R.color.transparent)
              : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_white_f0);
      // read (item.desc != null) ? (@color/need_color_black_55) : (@color/need_color_gray_b1)
      itemDescTextColor = itemDescNotNull ? DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_black_55)
              : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_b1);
      // read item.pic != null ? View.VISIBLE : View.INVISIBLE
      itemPicViewVISIBLEViewINVISIBLE = itemPicNotNull ? View.VISIBLE : View.INVISIBLE;
    } else {
      // Values set here are never shown, because the views are written only when a bit in 0x3 is
      // set.
      itemDesc = null;
      itemDescNotNull = false;
      itemTime = null;
      itemNick = null;
      itemPic = null;
      itemTitle = null;
    }

    // a missing description is shown as a fixed hint text
    if ((dirtyFlags & 0x3L) != 0) {
      // itemDescNotNull was computed before this replacement, so the colors still reflect the
      // missing description even though the text is now non-null.
      if (!itemDescNotNull) {
        itemDesc = "\u6b64\u5185\u5bb9\u5df2\u88ab\u7528\u6237\u5220\u9664";
      }
    } else {
      itemDesc = null;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // The color int is wrapped into a drawable before being set as the background, and the same
      // pass sets the text and text color.
      ViewBindingAdapter.setBackground(this.descText, Converters.convertColorToDrawable(itemDescBackgroundColor));
      TextViewBindingAdapter.setText(this.descText, itemDesc);
      this.descText.setTextColor(itemDescTextColor);
      this.iconImage.setImageUrl(itemIcon);
      TextViewBindingAdapter.setText(this.nickText, itemNick);
      this.picImage.setVisibility(itemPicViewVISIBLEViewINVISIBLE);
      this.picImage.setImageUrl(itemPic);
      TextViewBindingAdapter.setText(this.timeText, itemTime);
      TextViewBindingAdapter.setText(this.titleText, itemTitle);
    }
  }
  
  public static ItemWantBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemWantBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With no parent and no attachment, bind does the tag check on the newly inflated view.
    return bind(inflater.inflate(R.layout.item_msg_want, null, false), bindingComponent);
  }
  
  public static ItemWantBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemWantBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ItemWantBinding)DataBindingUtil.inflate(inflater, R.layout.item_msg_want, root, attachToRoot, bindingComponent);
  }
  
  public static ItemWantBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemWantBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // Any other tag, or none at all, throws a RuntimeException that names the tag found.
    if (!"layout/item_msg_want_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemWantBinding(bindingComponent, view);
  }
}
