/*
 * Binds one ItemTopic value to a LinearLayout row: a main image, three thumbnails, a description
 * and a time from the item_msg_topic layout. setItem and invalidateAll mark dirtyFlags and
 * schedule executeBindings. That method snapshots the flags, reads desc, pics, time and pic from
 * the item, and picks the first three entries of pics for the three thumbnails. Each image is
 * shown only when its URL is non-null and is hidden with GONE otherwise. The static inflate and
 * bind factories build the binding, and bind checks the root tag first.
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
import com.taobao.android.need.msg.secondary.vm.ItemTopic;

import java.util.List;

public class ItemTopicBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  public final LinearLayout root;

  private final RoundRectView mainImage;

  private final RoundRectView firstImage;

  private final RoundRectView secondImage;

  private final RoundRectView thirdImage;

  private final TextView descText;

  private final TextView timeText;

  private ItemTopic item;

  private long dirtyFlags = -1L;

  public ItemTopicBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Seven slots: 0 is the root, 1 to 4 are the main image and the three thumbnails in order, and
    // 5 and 6 are the description and time.
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.mainImage = (RoundRectView) bindings[1];
    this.mainImage.setTag(null);
    this.firstImage = (RoundRectView) bindings[2];
    this.firstImage.setTag(null);
    this.secondImage = (RoundRectView) bindings[3];
    this.secondImage.setTag(null);
    this.thirdImage = (RoundRectView) bindings[4];
    this.thirdImage.setTag(null);
    this.descText = (TextView) bindings[5];
    this.descText.setTag(null);
    this.timeText = (TextView) bindings[6];
    this.timeText.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any bit inside 0x3 rebinds every view, so replacing the flags with 0x2 loses nothing that
      // executeBindings looks at.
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
      // Only variable id 13 is accepted and routed to setItem; the unchecked cast throws
      // ClassCastException if the value is not an ItemTopic.
      case 13 :
        setItem((ItemTopic) variable);
        return true;
    }
    return false;
  }

  public void setItem(ItemTopic item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners on this binding hear about id 13 right away, while the views wait until the
    // scheduled executeBindings runs.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means nothing inside the ItemTopic is observed; changing its list or fields
    // later leaves the views stale until setItem runs again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock keeps hasPendingBindings false while this pass
      // writes the views.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemPicsTwo = null;
    com.taobao.android.need.msg.secondary.vm.ItemTopic item = this.item;
    java.lang.String itemDesc = null;
    java.lang.String itemPicsOne = null;
    java.lang.String itemTime = null;
    int itemPicViewVISIBLEViewGONE = 0;
    java.lang.String itemPicsZero = null;
    java.lang.String itemPic = null;
    int itemPicsOneViewVISIBLEViewGONE = 0;
    int itemPicsTwoViewVISIBLEViewGONE = 0;
    int itemPicsZeroViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // Declared without a value because both branches below assign it before it is read.
        List<java.lang.String> itemPics;

        if (item != null) {
          // read item.desc
          itemDesc = item.getDesc();
          // read item.pics
          itemPics = item.getPics();
          // read item.time
          itemTime = item.getTime();
          // read item.pic
          itemPic = item.getPic();
        } else {
          itemPics = null;
        }

        // getFromList returns null for an index past the end, so a list of two URLs yields
        // itemPicsTwo null; a null list skips the reads and all three stay null.
        if (itemPics != null) {
          // read item.pics[2]
          itemPicsTwo = getFromList(itemPics, 2);
          // read item.pics[1]
          itemPicsOne = getFromList(itemPics, 1);
          // read item.pics[0]
          itemPicsZero = getFromList(itemPics, 0);
        }

        // read item.pic != null
        boolean itemPicNotNull = itemPic != null;
      // Example: pic null with pics of size 2 hides mainImage and thirdImage (GONE) and shows
      // firstImage and secondImage.
      if(itemPicNotNull) {
          dirtyFlags |= 0x8L;
      } else {
          dirtyFlags |= 0x4L;
      }
        // read item.pics[2] != null
        boolean itemPicsTwoNotNull = itemPicsTwo != null;
        // read item.pics[1] != null
        boolean itemPicsOneNotNull = itemPicsOne != null;
        // read item.pics[0] != null
        boolean itemPicsZeroNotNull = itemPicsZero != null;

        // read item.pic != null ? View.VISIBLE : View.GONE
        itemPicViewVISIBLEViewGONE = itemPicNotNull ? View.VISIBLE : View.GONE;

      if(itemPicsTwoNotNull) {
          dirtyFlags |= 0x80L;
      } else {
          dirtyFlags |= 0x40L;
      }
      if(itemPicsOneNotNull) {
          dirtyFlags |= 0x20L;
      } else {
          dirtyFlags |= 0x10L;
      }
      if(itemPicsZeroNotNull) {
          dirtyFlags |= 0x200L;
      } else {
          dirtyFlags |= 0x100L;
      }

        // read item.pics[2] != null ? View.VISIBLE : View.GONE
        itemPicsTwoViewVISIBLEViewGONE = itemPicsTwoNotNull ? View.VISIBLE : View.GONE;
        // read item.pics[1] != null ? View.VISIBLE : View.GONE
        itemPicsOneViewVISIBLEViewGONE = itemPicsOneNotNull ? View.VISIBLE : View.GONE;
        // read item.pics[0] != null ? View.VISIBLE : View.GONE
        itemPicsZeroViewVISIBLEViewGONE = itemPicsZeroNotNull ? View.VISIBLE : View.GONE;
    }

    // The thumbnails map in order: firstImage takes pics[0], secondImage pics[1] and thirdImage
    // pics[2]; a null entry inside the list also hides its view.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mainImage.setVisibility(itemPicViewVISIBLEViewGONE);
      this.mainImage.setImageUrl(itemPic);
      this.firstImage.setVisibility(itemPicsZeroViewVISIBLEViewGONE);
      this.firstImage.setImageUrl(itemPicsZero);
      this.secondImage.setVisibility(itemPicsOneViewVISIBLEViewGONE);
      this.secondImage.setImageUrl(itemPicsOne);
      this.thirdImage.setVisibility(itemPicsTwoViewVISIBLEViewGONE);
      this.thirdImage.setImageUrl(itemPicsTwo);
      TextViewBindingAdapter.setText(this.descText, itemDesc);
      TextViewBindingAdapter.setText(this.timeText, itemTime);
    }
  }
  
  public static ItemTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemTopicBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // No parent is given here, so the new view is not attached anywhere and bind checks its tag
    // before wrapping it.
    return bind(inflater.inflate(R.layout.item_msg_topic, null, false), bindingComponent);
  }
  
  public static ItemTopicBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemTopicBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Passes the parent and attach flag through and casts the result, which assumes the layout's
    // tag maps to this binding class.
    return (ItemTopicBinding)DataBindingUtil.inflate(inflater, R.layout.item_msg_topic, root, attachToRoot, bindingComponent);
  }
  
  public static ItemTopicBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemTopicBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // Rejects any view whose tag differs, including an untagged one, by throwing a
    // RuntimeException that includes the tag found.
    if (!"layout/item_msg_topic_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemTopicBinding(bindingComponent, view);
  }
}
