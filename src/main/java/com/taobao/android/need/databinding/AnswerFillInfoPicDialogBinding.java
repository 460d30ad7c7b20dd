/*
 * Binds a picture item in a selection dialog to an AnswerFillInfoPicData: the image URL goes to
 * the picture view, and the data's visible ObservableBoolean chooses a checked or unchecked
 * checkbox drawable. Setting picData or a change in visible only sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings then takes and clears the bits under a lock and updates only
 * the views those bits cover. The visible observable is registered in slot 0, which onFieldChange
 * maps back to bit 0x1, so toggling it redraws the checkbox without reloading the image.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.need.answer.data.AnswerFillInfoPicData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class AnswerFillInfoPicDialogBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TUrlImageView picImage;
    private final ImageView checkIcon;
    private final FrameLayout frameLayout;
    private AnswerFillInfoPicData picData;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public AnswerFillInfoPicDialogBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, for visible, even though three views are mapped below.
        super(bindingComponent, root, 1);
        // The array is indexed by tag number: 0 the root FrameLayout, 1 the picture, 2 the check
        // icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.picImage = (TUrlImageView) bindings[1];
        this.picImage.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.checkIcon = (ImageView) bindings[2];
        this.checkIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside both masks executeBindings tests (0x7 and 0x6), so the next pass
            // refreshes the image and the checkbox.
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
            // 9 is this layout's variable id; any other id is rejected with false.
            case 9:
                setPicData((com.taobao.android.need.answer.data.AnswerFillInfoPicData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPicData(com.taobao.android.need.answer.data.AnswerFillInfoPicData picData) {
        this.picData = picData;
        synchronized (this) {
            // 0x2 is in both masks, so a new data object reloads the image and re-registers its
            // visible field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public com.taobao.android.need.answer.data.AnswerFillInfoPicData getPicData() {
        return picData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one passed to updateRegistration in executeBindings.
            case 0 /* visible */:
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(android.databinding.ObservableBoolean Visible, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (fieldId 0) dirties the checkbox; other ids report no
            // change.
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
        // Reset under the lock the setters use, so a change arriving mid-pass keeps its bit for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean picDataVisibleGet = false;
        java.lang.String picDataImgUrl = null;
        android.databinding.ObservableBoolean picDataVisible = null;
        android.graphics.drawable.Drawable picDataVisibleBooleanTrueAndroidDrawableIcCheckboxYesAndroidDrawableIcCheckboxNo = null;
        com.taobao.android.need.answer.data.AnswerFillInfoPicData picData = this.picData;

        // 0x7 is visible, picData or all. Example: toggling visible gives flags 0x1; 0x1 & 0x7 is
        // nonzero, so the checkbox is redrawn, while 0x1 & 0x6 is 0, so the image is left alone.
        if ((dirtyFlags & 0x7L) != 0) {


            if (picData != null) {
                // read picData.visible
                picDataVisible = picData.isVisible();
            }
            // Runs even for null so slot 0 always follows the current data's observable, or none.
            updateRegistration(0, picDataVisible);


            // A missing observable reads as false, giving the unchecked drawable.
            if (picDataVisible != null) {
                // read picData.visible.get()
                picDataVisibleGet = picDataVisible.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (picDataVisibleGet) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read picData.visible.get() ? @drawable/ic_checkbox_yes : @drawable/ic_checkbox_no
            picDataVisibleBooleanTrueAndroidDrawableIcCheckboxYesAndroidDrawableIcCheckboxNo = ((picDataVisibleGet) ? getDrawableFromResource(com.taobao.android.need.R.drawable.ic_checkbox_yes) : getDrawableFromResource(com.taobao.android.need.R.drawable.ic_checkbox_no));
            // The URL is not observable, so it is read only for a new data object or a full
            // invalidate.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (picData != null) {
                        // read picData.imgUrl
                        picDataImgUrl = picData.getImgUrl();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Guarded by the same mask as the read, so the null default is never pushed when the
            // read was skipped.
            this.picImage.setImageUrl(picDataImgUrl);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Sets the chosen checkbox drawable on the icon through the library's ImageView
            // adapter.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkIcon, picDataVisibleBooleanTrueAndroidDrawableIcCheckboxYesAndroidDrawableIcCheckboxNo);
        }
    }

    public static com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil with a parent lets it create this binding for the
        // layout.
        return (com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_reply_fill_info_dialog_pic, root, attachToRoot, bindingComponent);
    }

    public static com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root goes through bind and its tag check.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_reply_fill_info_dialog_pic, null, false), bindingComponent);
    }

    public static com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag makes bind throw rather than cast the wrong views.
        if (!"layout/item_reply_fill_info_dialog_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): picData.visible
        flag 1 (0x2L): picData
        flag 2 (0x4L): null
    flag mapping end*/
}
