/*
 * Binds an ItemBatchSkuData row that switches between a batching mode and an editing mode. The
 * row's five observables (price, batching, checked, inventoryCnt, focused) are registered in slots
 * 0 to 4. A set() on any of them reaches onFieldChange, which sets that slot's dirty bit;
 * setSkuData sets 0x20 and invalidateAll sets 0x40. executeBindings takes a snapshot of these bits
 * and recomputes only the values whose masks they match. It re-registers listeners on the current
 * observables, then pushes visibility, padding, text, the checkbox icon and the background to the
 * views. The title is read through a plain getter, so it refreshes only on setSkuData or
 * invalidateAll.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData;

public class OfferBatchSkuBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = null;
  }

  public final EditText titleEdit;
  public final EditText priceEdit;
  public final ImageView checkImage;
  public final LinearLayout rootLayout;
  private final TextView titleText;
  private final View batchContainer;
  private final TextView inventoryText;
  private final View divider;
  private final TextView priceText;
  private final FrameLayout paddingContainer;
  private ItemBatchSkuData skuData;

  public OfferBatchSkuBinding(DataBindingComponent bindingComponent, View root) {
    // The 5 is the number of observable slots; updateRegistration below uses indexes 0 to 4.
    super(bindingComponent, root, 5);
    // All ten views are bound by expressions, so viewsWithIds is null because no view is
    // referenced by id alone.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
    this.titleEdit = (EditText) bindings[4];
    this.titleEdit.setTag(null);
    this.priceEdit = (EditText) bindings[7];
    this.priceEdit.setTag(null);
    this.checkImage = (ImageView) bindings[1];
    this.checkImage.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.batchContainer = (View) bindings[3];
    this.batchContainer.setTag(null);
    this.inventoryText = (TextView) bindings[5];
    this.inventoryText.setTag(null);
    this.divider = (View) bindings[6];
    this.divider.setTag(null);
    this.priceText = (TextView) bindings[8];
    this.priceText.setTag(null);
    this.paddingContainer = (FrameLayout) bindings[9];
    this.paddingContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is in every mask that executeBindings tests (0x7f, 0x61, 0x62, 0x64, 0x68, 0x60,
        // 0x74), so a full invalidate rebinds every view.
        mDirtyFlags = 0x40L;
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
        // Same id that setSkuData passes to notifyPropertyChanged; other ids return false.
        case 13 :
          setSkuData((com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData) variable);
          return true;
        default :
          return false;
      }
  }

  public void setSkuData(ItemBatchSkuData SkuData) {
    this.skuData = SkuData;
    synchronized (this) {
      // 0x20 is also in every mask, so swapping the row data rewrites all views and moves all five
      // listeners to the new object's observables.
      mDirtyFlags |= 0x20;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  public ItemBatchSkuData getSkuData() {
    return this.skuData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 price, 1 batching, 2 checked, 3
    // inventoryCnt, 4 focused. An unknown slot returns false, so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onPriceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onBatchingChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onCheckedChanged((android.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onInventoryCntChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onFocusedChanged((android.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onPriceChanged(android.databinding.ObservableField<java.lang.String> Price, int fieldId) {
    // ObservableField and ObservableBoolean report set() with field id 0. Bit 0x1 then matches
    // only mask 0x61, which rebinds the two price texts; returning true asks the base class to
    // schedule a rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x2 matches mask 0x62, which recomputes every visibility and the left padding.
   */
  private boolean onBatchingChanged(android.databinding.ObservableBoolean Batching, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x4 matches masks 0x64 and 0x74, so a checked toggle redraws the checkbox icon and the
   * root background but no text.
   */
  private boolean onCheckedChanged(android.databinding.ObservableBoolean Checked, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x8 matches only mask 0x68, which refreshes the views fed from inventoryCnt.
   */
  private boolean onInventoryCntChanged(android.databinding.ObservableField<java.lang.String> InventoryCnt, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x10 matches only mask 0x74, which recomputes the root background.
   */
  private boolean onFocusedChanged(android.databinding.ObservableBoolean Focused, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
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
        // The snapshot and clear happen under the lock, so observable changes during this pass set
        // fresh bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean skuDataCheckedGet = false;
    ObservableField<String> skuDataPrice = null;
    String skuDataPriceGet = null;
    Drawable skuDataCheckedIcCheckbox = null;
    ItemBatchSkuData skuData = this.skuData;
    int editVisibility = 0;
    int checkImageVisibility = 0;
    String skuDataInventoryCntGet = null;
    int textVisibility = 0;
    ObservableBoolean skuDataChecked = null;
    float paddingLeft = 0.0F;
    boolean skuDataFocusedGet = false;
    String skuDataTitle = null;

    // 0x7f covers all seven source bits; when none is set, every computed value keeps its default.
    if ((dirtyFlags & 0x7fL) != 0) {

        // Example: a price change leaves flags at 0x1. Since 0x1 & 0x61 is nonzero this block
        // runs, while 0x1 & 0x62 is zero, so the views that depend on batching are left alone.
        if ((dirtyFlags & 0x61L) != 0) {

                if (skuData != null) {
                    // read skuData.price
                    skuDataPrice = skuData.getPrice();
                }
                // Moves slot 0's listener to the current price field. When skuData is null the
                // slot is given null and the price texts are cleared.
                updateRegistration(0, skuDataPrice);

                if (skuDataPrice != null) {
                    // read skuData.price.get()
                    skuDataPriceGet = skuDataPrice.get();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {
                ObservableBoolean skuDataBatching = null;
                boolean skuDataBatchingGet = false;

                if (skuData != null) {
                    // read skuData.batching
                    skuDataBatching = skuData.isBatching();
                }
                // Slot 1 tracks the batching observable, so toggling batching later reaches
                // onBatchingChanged.
                updateRegistration(1, skuDataBatching);

                if (skuDataBatching != null) {
                    // read skuData.batching.get()
                    skuDataBatchingGet = skuDataBatching.get();
                }
            if((dirtyFlags & 0x62L) != 0) {
                if(skuDataBatchingGet) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
            }

            // Batching uses offer_batching_padding_left and editing uses offer_batch_padding_left,
            // both read as pixel dimensions from the root's resources.
            paddingLeft = ((skuDataBatchingGet) ? getRoot().getResources().getDimension(R.dimen.offer_batching_padding_left) : getRoot().getResources().getDimension(R.dimen.offer_batch_padding_left));
            // When batching, the checkbox, inventoryText and priceText are shown, and the two
            // edits, batchContainer and divider are GONE; when not batching it is the reverse. A
            // null skuData counts as not batching.
            checkImageVisibility = ((skuDataBatchingGet) ? (View.VISIBLE) : (View.GONE));
            // read !(skuData.batching.get())
            boolean notBatching = !skuDataBatchingGet;
            editVisibility = ((skuDataBatchingGet) ? (View.GONE) : (View.VISIBLE));
            if((dirtyFlags & 0x62L) != 0) {
                if(notBatching) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            textVisibility = ((notBatching) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (skuData != null) {
                    // read skuData.checked
                    skuDataChecked = skuData.isChecked();
                }
                // Slot 2 follows the checked observable; its changes reach onCheckedChanged.
                updateRegistration(2, skuDataChecked);

                if (skuDataChecked != null) {
                    // read skuData.checked.get()
                    skuDataCheckedGet = skuDataChecked.get();
                }
            if((dirtyFlags & 0x64L) != 0) {
                if(skuDataCheckedGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(skuDataCheckedGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            // A checked row gets ic_checkbox_yes and an unchecked row gets ic_checkbox_no_sku; a
            // null skuData reads as unchecked.
            skuDataCheckedIcCheckbox = ((skuDataCheckedGet) ? (getDrawableFromResource(R.drawable.ic_checkbox_yes)) : (getDrawableFromResource(R.drawable.ic_checkbox_no_sku)));
        }
        if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> skuDataInventoryCnt = null;

                if (skuData != null) {
                    // read skuData.inventoryCnt
                    skuDataInventoryCnt = skuData.getInventoryCnt();
                }
                updateRegistration(3, skuDataInventoryCnt);

                if (skuDataInventoryCnt != null) {
                    // read skuData.inventoryCnt.get()
                    skuDataInventoryCntGet = skuDataInventoryCnt.get();
                }
        }
        // The title has no observable slot, so it is read only under mask 0x60, which means on
        // setSkuData or invalidateAll.
        if ((dirtyFlags & 0x60L) != 0) {

                if (skuData != null) {
                    // read skuData.title
                    skuDataTitle = skuData.getTitle();
                }
        }
        if ((dirtyFlags & 0x74L) != 0) {
                ObservableBoolean skuDataFocused = null;

                if (skuData != null) {
                    // read skuData.focused
                    skuDataFocused = skuData.isFocused();
                }
                // Slot 4 follows the focused observable.
                updateRegistration(4, skuDataFocused);

                if (skuDataFocused != null) {
                    // read skuData.focused.get()
                    skuDataFocusedGet = skuDataFocused.get();
                }
            // An unfocused row sets 0x20000 in the local copy; only that bit lets the
            // checked-based background be computed below.
            if((dirtyFlags & 0x74L) != 0) {
                if(skuDataFocusedGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
    }
        // unfocused rows take their background from the checked state
        Drawable rootBackground = null;
        if ((dirtyFlags & 0x20000L) != 0) {

                if (skuData != null) {
                    // read skuData.checked
                    skuDataChecked = skuData.isChecked();
                }
                // Registers slot 2 again, on the same checked observable read above, so the
                // listener stays attached.
                updateRegistration(2, skuDataChecked);

                if (skuDataChecked != null) {
                    // read skuData.checked.get()
                    skuDataCheckedGet = skuDataChecked.get();
                }
            if((dirtyFlags & 0x64L) != 0) {
                if(skuDataCheckedGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(skuDataCheckedGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // A checked row gets shape_white_f9 and an unchecked row gets
                // selector_white_background.
                rootBackground = ((skuDataCheckedGet) ? (getDrawableFromResource(R.drawable.shape_white_f9)) : (getDrawableFromResource(R.drawable.selector_white_background)));
        }
        if ((dirtyFlags & 0x74L) != 0) {

            // Focus takes priority. Focused and unchecked skips the block above and lands here
            // with shape_white_f9. Unfocused and checked gets shape_white_f9 from the checked
            // branch above.
            if(skuDataFocusedGet) {
                    rootBackground = getDrawableFromResource(R.drawable.shape_white_f9);
            }
        }
        else {
            rootBackground = null;
        }
        // Applies the visibilities and padding computed in the batching block, all under the same
        // 0x62 mask.
        if ((dirtyFlags & 0x62L) != 0) {

            this.titleEdit.setVisibility(editVisibility);
            this.priceEdit.setVisibility(editVisibility);
            this.checkImage.setVisibility(checkImageVisibility);
            this.batchContainer.setVisibility(editVisibility);
            this.inventoryText.setVisibility(textVisibility);
            this.divider.setVisibility(editVisibility);
            this.priceText.setVisibility(textVisibility);
            // Applies the resolved pixel value as the container's left padding.
            ViewBindingAdapter.setPaddingLeft(this.paddingContainer, paddingLeft);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.titleEdit, skuDataInventoryCntGet);
            TextViewBindingAdapter.setText(this.inventoryText, skuDataInventoryCntGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The editable field and the read-only text show the same price string, so switching
            // modes keeps the value in view.
            TextViewBindingAdapter.setText(this.priceEdit, skuDataPriceGet);
            TextViewBindingAdapter.setText(this.priceText, skuDataPriceGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Only the checkbox follows mask 0x64; checked changes that affect the background go
            // through mask 0x74 below.
            ImageViewBindingAdapter.setImageDrawable(this.checkImage, skuDataCheckedIcCheckbox);
        }
        if ((dirtyFlags & 0x74L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, rootBackground);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, skuDataTitle);
        }
    }

  public static OfferBatchSkuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OfferBatchSkuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (OfferBatchSkuBinding) DataBindingUtil.inflate(inflater, R.layout.item_offer_batch_sku, root, attachToRoot, bindingComponent);
  }

  public static OfferBatchSkuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static OfferBatchSkuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_offer_batch_sku, null, false), bindingComponent);
  }

  public static OfferBatchSkuBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferBatchSkuBinding bind(View view, DataBindingComponent bindingComponent) {
    // Accepts only a root tagged with this layout's binding tag; any other view throws
    // RuntimeException.
    if (!"layout/item_offer_batch_sku_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OfferBatchSkuBinding(bindingComponent, view);
  }

  /**
   * All ones until the constructor's invalidateAll replaces it with 0x40.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
