/*
 * Binds an OfferPicData to a picture cell: an image loaded by URL plus a checkbox overlay that
 * follows an observable checked flag. setPicData sets bit 0x2 and invalidateAll sets 0x4, while a
 * set() on the checked observable sets 0x1 through onFieldChange. executeBindings passes the image
 * URL again only for 0x2 or 0x4, and redraws the checkbox for any of the three bits. The checked
 * listener sits in observable slot 0 and is moved to the current picData's observable on every
 * pass that touches the checkbox.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.need.R;
import com.taobao.android.need.offerbpu.vm.OfferPicData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class OfferDlgPicBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = null;
  }

  public final TUrlImageView picImage;
  private final FrameLayout picContainer;
  private final ImageView checkImage;
  private OfferPicData picData;

  public OfferDlgPicBinding(DataBindingComponent bindingComponent, View root) {
    // One observable slot, index 0, used for the checked flag.
    super(bindingComponent, root, 1);
    // Three views: the container at index 0, the image at 1 and the checkbox at 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
    this.picImage = (TUrlImageView) bindings[1];
    this.picImage.setTag(null);
    this.picContainer = (FrameLayout) bindings[0];
    this.picContainer.setTag(null);
    this.checkImage = (ImageView) bindings[2];
    this.checkImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 matches both the 0x7 and 0x6 masks, so the image and the checkbox both rebind.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      switch (variableId) {
        // Id 9 matches the id that setPicData passes to notifyPropertyChanged; other ids return
        // false.
        case 9 :
          setPicData((com.taobao.android.need.offerbpu.vm.OfferPicData) variable);
          return true;
        default :
          return false;
      }
  }

  public void setPicData(OfferPicData PicData) {
    this.picData = PicData;
    synchronized (this) {
      // 0x2 also matches both masks, so a new picData updates the URL, the icon and the slot-0
      // registration.
      mDirtyFlags |= 0x2;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  public OfferPicData getPicData() {
    return this.picData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCheckedChanged((android.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onCheckedChanged(android.databinding.ObservableBoolean Checked, int fieldId) {
    switch (fieldId) {
      // Field id 0 comes from ObservableBoolean.set(); bit 0x1 matches only mask 0x7, so only the
      // checkbox redraws.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The copy and clear happen under the lock, so a toggle during this pass is kept for the
        // next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ObservableBoolean picDataChecked = null;
    android.graphics.drawable.Drawable picDataCheckedNoTranslucentPicDataChckedAneedic_checkbox_yes = null;
    com.taobao.android.need.offerbpu.vm.OfferPicData picData = this.picData;
    java.lang.String picDataImgUrl = null;
    boolean picDataCheckedGet = false;

    if ((dirtyFlags & 0x7L) != 0) {


        if ((dirtyFlags & 0x7L) != 0) {

                if (picData != null) {
                    // read picData.checked
                    picDataChecked = picData.isChecked();
                }
                // Moves slot 0's listener to the current checked observable, so later set() calls
                // arrive at onCheckedChanged.
                updateRegistration(0, picDataChecked);


                // A null picData or a null checked field leaves the value false, so the unchecked
                // icon is shown.
                if (picDataChecked != null) {
                    // read picData.checked.get()
                    picDataCheckedGet = picDataChecked.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(picDataCheckedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read picData.checked.get() ? @drawable/ic_checkbox_yes : @drawable/ic_checkbox_no_translucent
                picDataCheckedNoTranslucentPicDataChckedAneedic_checkbox_yes = ((picDataCheckedGet) ? (getDrawableFromResource(R.drawable.ic_checkbox_yes)) : (getDrawableFromResource(R.drawable.ic_checkbox_no_translucent)));
        }
        // Example: toggling checked gives flags 0x1. Since 0x1 & 0x6 is 0, imgUrl is not read and
        // setImageUrl is skipped, while 0x1 & 0x7 still redraws the checkbox.
        if ((dirtyFlags & 0x6L) != 0) {

                if (picData != null) {
                    // read picData.imgUrl
                    picDataImgUrl = picData.getImgUrl();
                }
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The URL is null here when picData is null.
        this.picImage.setImageUrl(picDataImgUrl);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // A checked cell gets ic_checkbox_yes and an unchecked cell gets
        // ic_checkbox_no_translucent.
        android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkImage, picDataCheckedNoTranslucentPicDataChckedAneedic_checkbox_yes);
    }
  }

  public static OfferDlgPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OfferDlgPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (OfferDlgPicBinding) DataBindingUtil.inflate(inflater, R.layout.item_offer_dlg_pic, root, attachToRoot, bindingComponent);
  }

  public static OfferDlgPicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static OfferDlgPicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // With no parent, no container layout params are applied; bind then checks the root's tag.
    return bind(inflater.inflate(R.layout.item_offer_dlg_pic, null, false), bindingComponent);
  }

  public static OfferDlgPicBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferDlgPicBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root tagged with this layout's binding tag is accepted; any other view throws
    // RuntimeException.
    if (!"layout/item_offer_dlg_pic_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OfferDlgPicBinding(bindingComponent, view);
  }

  /**
   * All ones until the constructor's invalidateAll sets it to 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
