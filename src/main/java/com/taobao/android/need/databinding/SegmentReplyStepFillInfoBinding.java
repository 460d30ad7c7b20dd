/*
 * Binds an AnswerFillInfoData to a scrollable form with brand, name, region and category inputs
 * and a cover image. Several other views have no bound values and are exposed only as fields.
 * Input text is written from the data's getters only when the data object is replaced (0x2) or
 * everything is invalidated (0x4). The cover drawable also follows the data's observable cover
 * flag (0x1), registered as local observable slot 0. executeBindings reads and clears the flags
 * under the lock before writing any view, and instances come from inflate or bind after a layout
 * tag check.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.answer.data.AnswerFillInfoData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class SegmentReplyStepFillInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the views found by id rather than by tag, in slots 6 to 23; slots 0 to 5 are the root
     * and the five bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TUrlImageView backgroundImage;
    public final ImageView brandClearButton;
    public final ImageView categoryClearButton;
    public final ImageView deleteButton;
    public final ImageView galleryButton;
    public final ImageView nameClearButton;
    public final ImageView regionClearButton;
    public final ImageView coverImage;
    public final LinearLayout picsContainer;
    private final ScrollView rootScrollView;
    public final RelativeLayout brandLayout;
    public final RelativeLayout categoryLayout;
    public final RelativeLayout nameLayout;
    public final RelativeLayout regionLayout;
    public final HorizontalScrollView picsScrollView;
    public final AutoCompleteTextView brandInput;
    public final TextView brandTips;
    public final AutoCompleteTextView categoryInput;
    public final TextView categoryTips;
    public final AutoCompleteTextView nameInput;
    public final TextView nameTips;
    public final TextView picsTips;
    public final AutoCompleteTextView regionInput;
    public final TextView regionTips;

    private AnswerFillInfoData data;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.imgv_bg, 6);
        sViewsWithIds.put(R.id.imgv_delete, 7);
        sViewsWithIds.put(R.id.tv_pics_tips, 8);
        sViewsWithIds.put(R.id.scrollview_pics, 9);
        sViewsWithIds.put(R.id.ll_pics, 10);
        sViewsWithIds.put(R.id.imgv_gallery, 11);
        sViewsWithIds.put(R.id.rl_brand, 12);
        sViewsWithIds.put(R.id.tv_brand_tips, 13);
        sViewsWithIds.put(R.id.imgv_brand_clear, 14);
        sViewsWithIds.put(R.id.rl_name, 15);
        sViewsWithIds.put(R.id.tv_name_tips, 16);
        sViewsWithIds.put(R.id.imgv_name_clear, 17);
        sViewsWithIds.put(R.id.rl_region, 18);
        sViewsWithIds.put(R.id.tv_region_tips, 19);
        sViewsWithIds.put(R.id.imgv_region_clear, 20);
        sViewsWithIds.put(R.id.rl_category, 21);
        sViewsWithIds.put(R.id.tv_category_tips, 22);
        sViewsWithIds.put(R.id.imgv_category_clear, 23);
    }

    public SegmentReplyStepFillInfoBinding(DataBindingComponent bindingComponent, View root) {
        // One local observable slot, used for data.isCover.
        super(bindingComponent, root, 1);
        // 24 slots in all, matching the largest index in the id map plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.backgroundImage = (TUrlImageView) bindings[6];
        // Views filled from the id map need no tag clearing; only the six tagged views, slots 0 to
        // 5, get setTag(null).
        this.brandClearButton = (ImageView) bindings[14];
        this.categoryClearButton = (ImageView) bindings[23];
        this.deleteButton = (ImageView) bindings[7];
        this.galleryButton = (ImageView) bindings[11];
        this.nameClearButton = (ImageView) bindings[17];
        this.regionClearButton = (ImageView) bindings[20];
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.picsContainer = (LinearLayout) bindings[10];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.brandLayout = (RelativeLayout) bindings[12];
        this.categoryLayout = (RelativeLayout) bindings[21];
        this.nameLayout = (RelativeLayout) bindings[15];
        this.regionLayout = (RelativeLayout) bindings[18];
        this.picsScrollView = (HorizontalScrollView) bindings[9];
        this.brandInput = (AutoCompleteTextView) bindings[2];
        this.brandInput.setTag(null);
        this.brandTips = (TextView) bindings[13];
        this.categoryInput = (AutoCompleteTextView) bindings[5];
        this.categoryInput.setTag(null);
        this.categoryTips = (TextView) bindings[22];
        this.nameInput = (AutoCompleteTextView) bindings[3];
        this.nameInput.setTag(null);
        this.nameTips = (TextView) bindings[16];
        this.picsTips = (TextView) bindings[8];
        this.regionInput = (AutoCompleteTextView) bindings[4];
        this.regionInput.setTag(null);
        this.regionTips = (TextView) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full refresh; makes the first pass set the inputs and the cover even before setData,
            // using null data.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 9 maps to data, matching notifyPropertyChanged in setData; any other id
            // returns false.
            case 9:
                setData((AnswerFillInfoData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(AnswerFillInfoData data) {
        this.data = data;
        synchronized (this) {
            // 0x2 marks the data reference as replaced, which re-reads all four input texts as
            // well as the cover.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Returns whatever setData last stored, possibly null; the field starts out null.
     */
    public AnswerFillInfoData getData() {
        return data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the isCover ObservableBoolean registered in executeBindings.
                return onCoverChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onCoverChanged(ObservableBoolean cover, int fieldId) {
        switch (fieldId) {
            // Setting the cover flag reports field id 0 and marks only 0x1, so the next pass
            // redraws the cover alone.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps changes made during the pass for a later
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataCategory = null;
        java.lang.String dataBrand = null;
        java.lang.String dataName = null;
        boolean datacover = false;
        java.lang.String dataRegion = null;
        android.databinding.ObservableBoolean datacover1 = null;
        Drawable coverDrawable = null;
        com.taobao.android.need.answer.data.AnswerFillInfoData data = this.data;

        if ((dirtyFlags & 0x7L) != 0) {
            // The four texts are not observable, so they are read only when data was replaced or
            // everything was invalidated.
            if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read data.brand
                    dataBrand = data.getBrand();
                    // read data.category
                    dataCategory = data.getCategory();
                    // read data.name
                    dataName = data.getName();
                    // read data.region
                    dataRegion = data.getRegion();
                }
            }

            // isCover is read on any bit, because a cover-only change still needs the current
            // observable and its value.
            if (data != null) {
                // read data.isCover
                datacover1 = data.isCover();
            }
            // Points the listener at the current data's isCover, so a set on it reaches
            // onFieldChange with local id 0.
            updateRegistration(0, datacover1);


            // datacover stays false when data or isCover is null, which selects ic_cover_no.
            if (datacover1 != null) {
                // read data.isCover.get()
                datacover = datacover1.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (datacover) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read data.isCover ? @drawable/ic_cover_yes : @drawable/ic_cover_no
            coverDrawable = datacover ? getDrawableFromResource(R.drawable.ic_cover_yes) : getDrawableFromResource(R.drawable.ic_cover_no);
        }

        // Example: calling set(true) on isCover raises 0x1; the pass then sets ic_cover_yes here
        // and skips the input block below.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.coverImage, coverDrawable);
        }
        // Because inputs are only written on 0x6, toggling the cover never overwrites text the
        // user has typed into them.
        if ((dirtyFlags & 0x6L) != 0) {

            // With null data each input gets null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandInput, dataBrand);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryInput, dataCategory);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, dataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.regionInput, dataRegion);
        }
    }

    public static SegmentReplyStepFillInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepFillInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                          DataBindingComponent bindingComponent) {
        return (SegmentReplyStepFillInfoBinding) DataBindingUtil.inflate(inflater,
            R.layout.segment_reply_step_fill_info, root, attachToRoot, bindingComponent);
    }

    public static SegmentReplyStepFillInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepFillInfoBinding inflate(LayoutInflater inflater,
                                                          DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.segment_reply_step_fill_info,
            null, false), bindingComponent);
    }

    public static SegmentReplyStepFillInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepFillInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not inflated from this layout by throwing a RuntimeException with the
        // tag it found.
        if (!"layout/segment_reply_step_fill_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SegmentReplyStepFillInfoBinding(bindingComponent, view);
    }
}
