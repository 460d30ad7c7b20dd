/*
 * Binds one answer-picture item layout to an AnswerFillInfoPicData: the image URL goes to the
 * picture view, and three ObservableBoolean fields drive the container's background, the
 * container's visibility and the cover view's visibility. Setters and observable callbacks only
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the same lock, reads only the data each set bit needs, and pushes it to the views. Each
 * observable is registered under a slot number that onFieldChange maps back to its dirty bit.
 * Callers get an instance through the inflate or bind factories, which check the layout tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.need.R;
import com.taobao.android.need.answer.data.AnswerFillInfoPicData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class AnswerFillInfoPicBinding extends ViewDataBinding  {
    /**
     * Both stay null: the layout has no included layouts and no views found by id alone, so
     * mapBindings locates all three views by tag index.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final FrameLayout container;
    public final TUrlImageView picImage;
    private final ImageView coverView;
    // variables
    private AnswerFillInfoPicData mPicData;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public AnswerFillInfoPicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 reserves observable slots 0 to 2, the ids later used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3);
        // The array is indexed by tag number: 0 is the root FrameLayout, 1 the picture and 2 the
        // cover view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the view, so the view's tag can be used for
        // other purposes afterwards.
        this.container.setTag(null);
        this.picImage = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[1];
        this.picImage.setTag(null);
        this.coverView = (android.widget.ImageView) bindings[2];
        this.coverView.setTag(null);
        // Stores this binding on the root view so the library can later return the same binding
        // for it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 instead of OR-ing it, and 0x10 lies inside every mask
                // executeBindings tests (0x1f, 0x19, 0x1a, 0x1c, 0x18), so the next pass refreshes
                // every view.
                mDirtyFlags = 0x10L;
        }
        // Only schedules executeBindings; nothing is written to the views yet.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still owes the views an update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 9 is the variable id this layout declares, the same id setPicData reports through
            // notifyPropertyChanged; any other id leaves the state untouched and returns false so
            // the caller knows it was not accepted.
            if (9 == variableId) {
                setPicData((AnswerFillInfoPicData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x8, which falls in all four masks, so the next pass refreshes every view and
     * re-points the three observable registrations at the new object's fields.
     */
    public void setPicData(AnswerFillInfoPicData picData) {
        this.mPicData = picData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public AnswerFillInfoPicData getPicData() {
        return mPicData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 picked, 1 visible, 2 cover;
        // unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangePicked((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCover((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicked(ObservableBoolean PicData, int fieldId) {
        // Only fieldId 0, a change to the whole observable value, marks the picked bit; other ids
        // return false and schedule nothing.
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
    private boolean onChangeVisible(ObservableBoolean PicData, int fieldId) {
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
    private boolean onChangeCover(ObservableBoolean PicData, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String picDataImgUrl = null;
        int visibilityJavaLangObjectNullViewGONEViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean picDataPicked = null;
        int visibilityJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean picDataVisibleGet = false;
        boolean picDataPickedGet = false;
        int colorBackgroundPicDataPickedBooleanTrueA0xFFFF6100 = 0;
        android.databinding.ObservableBoolean picDataVisible = null;
        android.databinding.ObservableBoolean picDataCover = null;
        boolean picDataCoverGet = false;
        // The snapshot and reset share the lock used by the setters, so a bit set while binding
        // runs stays in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.android.need.answer.data.AnswerFillInfoPicData picData = mPicData;


        // 0x1f is the OR of all five flags; with no bit set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is picked, picData or all. Example: only visible changes, flags are 0x2, and
            // 0x2 & 0x19 is 0, so this block and the background update are skipped; only the 0x1a
            // block runs.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (picData != null) {
                        // read picData.picked
                        picDataPicked = picData.isPicked();
                    }
                // Runs even when picData or its field is null, so slot 0 follows whatever
                // observable the current data holds, or none.
                updateRegistration(0, picDataPicked);


                // With no observable, picked reads as false and the background becomes
                // transparent.
                if (picDataPicked != null) {
                    // read picData.picked.get()
                    picDataPickedGet = picDataPicked.get();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(picDataPickedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read picData.picked.get() ? @color/need_color_purple : @android:color/transparent
                colorBackgroundPicDataPickedBooleanTrueA0xFFFF6100 = ((picDataPickedGet) ? (android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_purple)) : (android.databinding.DynamicUtil.getColorFromResource(getRoot(), android.R.color.transparent)));
            }
            // 0x1a covers visible, picData and all; visible false or missing gives View.GONE.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (picData != null) {
                        // read picData.visible
                        picDataVisible = picData.isVisible();
                    }
                // Slot 1 ties this observable to onChangeVisible.
                updateRegistration(1, picDataVisible);


                if (picDataVisible != null) {
                    // read picData.visible.get()
                    picDataVisibleGet = picDataVisible.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(picDataVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read (picData.visible.get()) ? (View.VISIBLE) : (View.GONE)
                    visibilityJavaLangObjectNullViewGONEViewVISIBLEViewGONE = ((picDataVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c covers cover, picData and all; the cover view shows only when cover reads true.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (picData != null) {
                        // read picData.cover
                        picDataCover = picData.isCover();
                    }
                // Slot 2 ties this observable to onChangeCover.
                updateRegistration(2, picDataCover);


                if (picDataCover != null) {
                    // read picData.cover.get()
                    picDataCoverGet = picDataCover.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(picDataCoverGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read (picData.cover.get()) ? (View.VISIBLE) : (View.GONE)
                    visibilityJavaLangObjectNullViewVISIBLEViewGONE = ((picDataCoverGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The URL is a plain read, not an observable, so only a new picData or a full
            // invalidate reloads it; changes to picked, visible or cover never touch the image.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (picData != null) {
                        // read picData.imgUrl
                        picDataImgUrl = picData.getImgUrl();
                    }
            }
        }
        // Each view update repeats the mask of the block that computed its value, so a skipped
        // block's default local never reaches a view.
        if ((dirtyFlags & 0x18L) != 0) {

            this.picImage.setImageUrl(picDataImgUrl);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Hides the whole item, picture included, when visible is false or the data is null.
            this.container.setVisibility(visibilityJavaLangObjectNullViewGONEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The chosen color int is wrapped as a drawable and set as the container background.
            ViewBindingAdapter.setBackground(this.container, android.databinding.adapters.Converters.convertColorToDrawable(colorBackgroundPicDataPickedBooleanTrueA0xFFFF6100));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.coverView.setVisibility(visibilityJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }

    /**
     * Uses the library's default binding component.
     */
    public static AnswerFillInfoPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerFillInfoPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil with a parent lets it create this binding for the
        // layout.
        return (AnswerFillInfoPicBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_reply_fill_info_pic, root, attachToRoot, bindingComponent);
    }

    public static AnswerFillInfoPicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerFillInfoPicBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes the root through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_reply_fill_info_pic, null, false), bindingComponent);
    }

    public static AnswerFillInfoPicBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerFillInfoPicBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or one with no tag,
        // makes bind throw instead of mis-casting views.
        if (!"layout/item_reply_fill_info_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerFillInfoPicBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): picData.picked
        flag 1 (0x2L): picData.visible
        flag 2 (0x4L): picData.cover
        flag 3 (0x8L): picData
        flag 4 (0x10L): null
    flag mapping end*/
}
