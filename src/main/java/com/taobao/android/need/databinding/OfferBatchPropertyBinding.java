/*
 * Binds one PublishPropertyDTO to a row layout. The constructor finds the views and calls
 * invalidateAll. setProperty, or setVariable with id 13, stores the DTO and marks it dirty.
 * executeBindings later writes the DTO's name into two text views and turns its input flag into
 * the container's visibility. Pending work is kept in mDirtyFlags, where bit 0x1 means a new
 * property and 0x2 means a full invalidate, always changed inside synchronized blocks. The DTO is
 * read through plain getters, so edits made inside it show only after setProperty or invalidateAll
 * runs again.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.offerbpu.batch.widget.PropertiesBrickLayout;
import com.taobao.need.acds.item.dto.PublishPropertyDTO;

public class OfferBatchPropertyBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Puts the view with id bl_properties at index 4 of the array that mapBindings fills, so
    // propertiesLayout can be found even though no expression binds it.
    viewsWithIds.put(R.id.bl_properties, 4);
  }

  public final PropertiesBrickLayout propertiesLayout;
  public final LinearLayout propertyContainer;
  private final LinearLayout rootLayout;
  private final TextView nameText;
  private final TextView labelText;
  private PublishPropertyDTO property;

  public OfferBatchPropertyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots: indexes 0 to 3 are the expression-bound views and index 4 is the id-only view
    // registered above.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.propertiesLayout = (PropertiesBrickLayout) bindings[4];
    this.propertyContainer = (LinearLayout) bindings[2];
    // Clears the tag that mapBindings used to locate this view, which leaves the tag free for
    // other code.
    this.propertyContainer.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.labelText = (TextView) bindings[3];
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x2 alone, which still matches the 0x3 mask in
        // executeBindings, so every bound view is rewritten.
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
        // Id 13 is also the id that setProperty passes to notifyPropertyChanged. Any other id
        // returns false, telling the caller that the variable is not part of this layout.
        case 13 :
          setProperty((com.taobao.need.acds.item.dto.PublishPropertyDTO) variable);
          return true;
        default :
          return false;
      }
  }

  public PublishPropertyDTO getProperty() {
    return this.property;
  }

  public void setProperty(PublishPropertyDTO Property) {
    this.property = Property;
    synchronized (this) {
      mDirtyFlags |= 1;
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
        // The flags are copied and cleared under the lock, so a setProperty that arrives during
        // the rest of this pass sets fresh bits and causes another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String propertyName = null;
    boolean propertyInput = false;
    com.taobao.need.acds.item.dto.PublishPropertyDTO property = this.property;
    int propertyContainerVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null property the name stays null and input stays false, so both texts are
        // cleared and the container becomes INVISIBLE.
        if (property != null) {
          // read property.name
          propertyName = property.getName();
          // read property.input
          propertyInput = property.isInput();
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(propertyInput) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
        }


        // read property.input ? View.VISIBLE : View.INVISIBLE
        propertyContainerVisibility = ((propertyInput) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // INVISIBLE hides the container but keeps its space in the layout, unlike GONE.
        this.propertyContainer.setVisibility(propertyContainerVisibility);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, propertyName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, propertyName);
    }
  }

  /**
   * Uses the default binding component; the four-argument overload lets callers pass their own.
   */
  public static OfferBatchPropertyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OfferBatchPropertyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (OfferBatchPropertyBinding) DataBindingUtil.inflate(inflater, R.layout.item_offer_batch_property, root, attachToRoot, bindingComponent);
  }

  public static OfferBatchPropertyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static OfferBatchPropertyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // With no parent, the inflated root gets no layout params from a container; bind then checks
    // its tag.
    return bind(inflater.inflate(R.layout.item_offer_batch_property, null, false), bindingComponent);
  }

  public static OfferBatchPropertyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferBatchPropertyBinding bind(View view, DataBindingComponent bindingComponent) {
    // Accepts only a root whose tag is this layout's binding tag; a view from any other layout
    // throws RuntimeException before the constructor runs.
    if (!"layout/item_offer_batch_property_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OfferBatchPropertyBinding(bindingComponent, view);
  }

  /**
   * Starts as all ones until the constructor's invalidateAll overwrites it; executeBindings only
   * tests the two low bits through mask 0x3.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
