/*
 * Binds an OfferItemData to a list row that shows a picture, a description, a time stamp and an
 * ask count. setItemData sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings then reads
 * the four plain getters once and writes them to the views whenever either bit is set. No
 * observables are registered, so changes made inside an OfferItemData appear only after
 * setItemData or invalidateAll is called again.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.offerlist.vm.OfferItemData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class OfferListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = null;
  }

  public final TextView descriptionText;
  public final TUrlImageView picImage;
  public final TextView timeStampText;
  public final TextView askCountText;
  private final RelativeLayout rootLayout;
  private OfferItemData itemData;

  public OfferListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observable slots, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0);
    // Five views: the root at index 0, then the image, ask count, time stamp and description at 1
    // to 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.descriptionText = (TextView) bindings[4];
    this.descriptionText.setTag(null);
    this.picImage = (TUrlImageView) bindings[1];
    this.picImage.setTag(null);
    this.timeStampText = (TextView) bindings[3];
    this.timeStampText.setTag(null);
    this.askCountText = (TextView) bindings[2];
    this.askCountText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 matches mask 0x3, so all four views are rewritten on the next pass.
        mDirtyFlags = 0x2L;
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
        // Id 13 matches the id that setItemData passes to notifyPropertyChanged; other ids return
        // false.
        case 13 :
          setItemData((com.taobao.android.need.offerlist.vm.OfferItemData) variable);
          return true;
        default :
          return false;
      }
  }

  public void setItemData(OfferItemData ItemData) {
    this.itemData = ItemData;
    synchronized (this) {
      // Bit 0x1 also matches mask 0x3; there is no finer split, so any change rewrites every view.
      mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(13);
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
        dirtyFlags = mDirtyFlags;
        // The copy and clear happen under the lock, so a setItemData during this pass triggers
        // another pass.
        mDirtyFlags = 0;
    }
    java.lang.String itemDataDes = null;
    java.lang.String itemDataPicUrl = null;
    java.lang.String itemDataAskCnt = null;
    java.lang.String itemDataTimeStamp = null;
    com.taobao.android.need.offerlist.vm.OfferItemData itemData = this.itemData;

    if ((dirtyFlags & 0x3L) != 0) {


        if ((dirtyFlags & 0x3L) != 0) {

                // A null itemData leaves all four strings null, so the texts are cleared and
                // setImageUrl receives null.
                if (itemData != null) {
                    // read itemData.des
                    itemDataDes = itemData.getDes();
                    // read itemData.picUrl
                    itemDataPicUrl = itemData.getPicUrl();
                    // read itemData.askCnt
                    itemDataAskCnt = itemData.getAskCnt();
                    // read itemData.timeStamp
                    itemDataTimeStamp = itemData.getTimeStamp();
                }
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemDataDes);
        this.picImage.setImageUrl(itemDataPicUrl);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.timeStampText, itemDataTimeStamp);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.askCountText, itemDataAskCnt);
    }
  }

  /**
   * Uses the default binding component; the four-argument overload accepts a custom one.
   */
  public static OfferListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OfferListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (OfferListItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_offer_list, root, attachToRoot, bindingComponent);
  }

  public static OfferListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static OfferListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // With no parent, no container layout params are applied; bind checks the tag afterwards.
    return bind(inflater.inflate(R.layout.item_offer_list, null, false), bindingComponent);
  }

  public static OfferListItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferListItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root tagged with this layout's binding tag is accepted; any other view throws
    // RuntimeException.
    if (!"layout/item_offer_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OfferListItemBinding(bindingComponent, view);
  }

  /**
   * All ones until the constructor's invalidateAll sets it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
