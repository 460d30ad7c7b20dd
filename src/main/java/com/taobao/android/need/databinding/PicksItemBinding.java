/*
 * Binds a picks grid item to a PicksData: the image URL goes to a RoundRectView, and the picked
 * ObservableBoolean chooses a checked or unchecked drawable for the check icon. Setting the data
 * or a change in picked only sets a bit in mDirtyFlags and requests a rebind; executeBindings then
 * takes and clears those bits under a lock and updates only the views they cover. Picked is
 * registered in slot 0, which onFieldChange maps back to bit 0x1, so toggling it redraws the icon
 * without reloading the image.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.picks.vm.PicksData;

public class PicksItemBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout rootLayout;
    private final RoundRectView picImage;
    private final ImageView checkIcon;
    private PicksData picksData;
    /**
     * All bits set at first; invalidateAll in the constructor replaces this with 0x4.
     */
    private long mDirtyFlags = -1;

    public PicksItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for picked.
        super(bindingComponent, root, 1);
        // Three tagged views, indexed by tag number: 0 root FrameLayout, 1 RoundRectView, 2 check
        // icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picImage = (RoundRectView) bindings[1];
        this.picImage.setTag(null);
        this.checkIcon = (ImageView) bindings[2];
        this.checkIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 satisfies both masks in executeBindings (0x7 and 0x6), forcing a full refresh.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 13 is this layout's variable id; other ids return false and change nothing.
            case 13:
                setPicksData((com.taobao.android.need.picks.vm.PicksData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPicksData(com.taobao.android.need.picks.vm.PicksData picksData) {
        this.picksData = picksData;
        synchronized (this) {
            // 0x2 is in both masks, so a new data object reloads the image and re-registers its
            // picked field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 matches the updateRegistration call in executeBindings.
            case 0 /* picked */:
                return onChangePicked((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicked(android.databinding.ObservableBoolean Picked, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (fieldId 0) dirties the icon; other ids report no change.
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
        // Reset under the setters' lock so a change during the pass keeps its bit for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean picksDataPickedGet = false;
        java.lang.String picksDataImgUrl = null;
        android.databinding.ObservableBoolean picksDataPicked = null;
        android.graphics.drawable.Drawable picksDataPickedBooleanTrueAndroidDrawableIcCheckboxYesAndroidDrawableIcCheckboxNo = null;
        com.taobao.android.need.picks.vm.PicksData picksData = this.picksData;

        // 0x7 is picked, picksData or all. Example: toggling picked gives flags 0x1; 0x1 & 0x7 is
        // nonzero, so the icon is redrawn, but 0x1 & 0x6 is 0, so the image stays.
        if ((dirtyFlags & 0x7L) != 0) {


            if (picksData != null) {
                picksDataPicked = picksData.isPicked();
            }
            // Runs even for null so slot 0 always follows the current data's observable, or none.
            updateRegistration(0, picksDataPicked);


            // A null data object or observable leaves picked false, so the icon shows the
            // unchecked drawable.
            if (picksDataPicked != null) {
                picksDataPickedGet = picksDataPicked.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (picksDataPickedGet) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read picksData.picked.get() ? @drawable/ic_checkbox_yes : @drawable/ic_checkbox_no
            picksDataPickedBooleanTrueAndroidDrawableIcCheckboxYesAndroidDrawableIcCheckboxNo = ((picksDataPickedGet) ? getDrawableFromResource(com.taobao.android.need.R.drawable.ic_checkbox_yes) : getDrawableFromResource(com.taobao.android.need.R.drawable.ic_checkbox_no));
            // The URL is not observable and is read only for a new data object or a full
            // invalidate.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (picksData != null) {
                        // read picksData.imgUrl
                        picksDataImgUrl = picksData.getImgUrl();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Same mask as the read, so the null default is never pushed when the read was
            // skipped.
            this.picImage.setImageUrl(picksDataImgUrl);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Sets the chosen drawable on the icon through the library's ImageView adapter.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkIcon, picksDataPickedBooleanTrueAndroidDrawableIcCheckboxYesAndroidDrawableIcCheckboxNo);
        }
    }

    public static com.taobao.android.need.databinding.PicksItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.PicksItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil with a parent lets it create this binding for the
        // layout.
        return (com.taobao.android.need.databinding.PicksItemBinding) android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_picks, root, attachToRoot, bindingComponent);
    }

    public static com.taobao.android.need.databinding.PicksItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.PicksItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root goes through bind and its tag check.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_picks, null, false), bindingComponent);
    }

    public static com.taobao.android.need.databinding.PicksItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.PicksItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag makes bind throw instead of casting the wrong views.
        if (!"layout/item_picks_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.taobao.android.need.databinding.PicksItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): picksData.picked
        flag 1 (0x2L): picksData
        flag 2 (0x4L): null
    flag mapping end*/
}
