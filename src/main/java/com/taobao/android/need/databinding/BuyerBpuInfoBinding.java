/*
 * Fills a product-style card from an Info model: image URL, title, category, a location image and
 * a location-and-brand line. executeBindings reads the five values once per pass and derives three
 * view settings from them. The category view is hidden when the category is empty, the title then
 * gets 3 lines instead of 2, and the location image is shown only when its URL is not null.
 * setInfo marks bit 0, and the model itself is not observed, so changes inside it need another
 * setInfo or invalidateAll.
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
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.buyerbpu.vm.Info;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class BuyerBpuInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final MyCardView cardView;
    public final TextView categoryView;
    public final TUrlImageView picImage;
    public final TextView titleView;
    private final TUrlImageView mboundView4;
    private final TextView mboundView5;
    private Info mInfo;
    // bit 0: info changed, bit 1: rebind everything; higher bits only record the chosen branches
    private long mDirtyFlags = -1L;

    public BuyerBpuInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: card 0, picImage 1, title 2, category 3, location image 4 and location text
        // 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag((Object) null);
        this.categoryView = (TextView) bindings[3];
        this.categoryView.setTag((Object) null);
        this.picImage = (TUrlImageView) bindings[1];
        this.picImage.setTag((Object) null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag((Object) null);
        this.mboundView4 = (TUrlImageView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 alone; the 0x3 masks below include it, so every field is read and written
            // again.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                setInfo((Info) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setInfo(Info info) {
        // Stored without listening, and marked dirty on every call, whether or not the instance
        // changed.
        this.mInfo = info;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String infoCategory = null;
        String infoTitle = null;
        java.lang.String infoLocationPic = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the shared flags before any model access; the view updates below run without
            // the lock.
            mDirtyFlags = 0;
        }
        Info info = mInfo;
        java.lang.String infoLocationAndBrand = null;
        java.lang.String infoPic = null;
        boolean infoLocationPicJavaLangObjectNull = false;
        boolean androidTextTextUtilsIsEmptyInfoCategory = false;
        int androidTextTextUtilsIsEmptyInfoCategoryViewGONEViewVISIBLE = 0;
        int infoLocationPicVISIBLEGONE = 0;
        int androidTextTextUtilsIsEmptyInfoCategoryInt1 = 0;

        // All five fields are read together, since a new model or a full rebind can change any of
        // them. With a null Info, all five stay null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (info != null) {
                // read info.category
                infoCategory = info.getCategory();
                // read info.title
                infoTitle = info.getTitle();
                // read info.locationPic
                infoLocationPic = info.getLocationPic();
                // read info.locationAndBrand
                infoLocationAndBrand = info.getLocationAndBrand();
                // read info.pic
                infoPic = info.getPic();
            }

            // read android.text.TextUtils.isEmpty(info.category)
            androidTextTextUtilsIsEmptyInfoCategory = android.text.TextUtils.isEmpty(infoCategory);
            // read info.locationPic != null
            infoLocationPicJavaLangObjectNull = (infoLocationPic) != (null);
        }
        // An empty category (null or "") gives the title 3 lines and hides the category view; a
        // category of "Shoes" gives 2 lines and VISIBLE. The location image turns on only by a
        // non-null check, so an empty but non-null URL still makes that view VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            // read android.text.TextUtils.isEmpty(info.category) ? 3 : 2
            androidTextTextUtilsIsEmptyInfoCategoryInt1 = (androidTextTextUtilsIsEmptyInfoCategory) ? (3) : (2);
            // read info.locationPic != null ? View.VISIBLE : View.GONE
            infoLocationPicVISIBLEGONE = ((infoLocationPicJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        if((dirtyFlags&0x3L)!=0) {if(androidTextTextUtilsIsEmptyInfoCategory) {                dirtyFlags |= 0x20L;                dirtyFlags |= 0x80L;            }            else {                dirtyFlags |= 0x10L;                dirtyFlags |= 0x40L;            }        }        if((dirtyFlags&0x3L)!=0) {if(infoLocationPicJavaLangObjectNull) {                dirtyFlags |= 0x8L;            }            else {                dirtyFlags |= 0x4L;            }        }
            // read android.text.TextUtils.isEmpty(info.category) ? View.GONE : View.VISIBLE
            androidTextTextUtilsIsEmptyInfoCategoryViewGONEViewVISIBLE = ((androidTextTextUtilsIsEmptyInfoCategory) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The category text is written even while the view is hidden, so it is already current
            // whenever the view is shown.
            TextViewBindingAdapter.setText(this.categoryView, infoCategory);
            this.categoryView.setVisibility(androidTextTextUtilsIsEmptyInfoCategoryViewGONEViewVISIBLE);
            // picImage gets the URL exactly as read, which is null when Info or its pic is null.
            this.picImage.setImageUrl(infoPic);
            // The title's line limit follows the category: 3 lines when there is no category row,
            // 2 when there is one.
            this.titleView.setMaxLines(androidTextTextUtilsIsEmptyInfoCategoryInt1);
            TextViewBindingAdapter.setText(this.titleView, infoTitle);
            // A null location URL both hides this view and is then passed to setImageUrl.
            this.mboundView4.setVisibility(infoLocationPicVISIBLEGONE);
            this.mboundView4.setImageUrl(infoLocationPic);
            TextViewBindingAdapter.setText(this.mboundView5, infoLocationAndBrand);
        }
    }

    public static BuyerBpuInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((BuyerBpuInfoBinding) DataBindingUtil.<BuyerBpuInfoBinding>inflate(inflater, R.layout.item_buyer_bpu_info, root, attachToRoot, bindingComponent))
                ;
    }

    public static BuyerBpuInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Builds the view with no parent, then hands it to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_buyer_bpu_info, null, false), bindingComponent);
    }

    public static BuyerBpuInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this card's binding tag; anything else, null included, throws a
        // RuntimeException that names the tag it found.
        if (!"layout/item_buyer_bpu_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerBpuInfoBinding(bindingComponent, view);
    }
}
