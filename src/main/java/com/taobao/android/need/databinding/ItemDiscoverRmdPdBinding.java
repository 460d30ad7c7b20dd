/*
 * Binds a promotion card on the discover screen from an OperateItemData. setItemData stores the
 * data and sets its dirty bit. executeBindings loads up to three image URLs and a caption, and
 * hides the caption when it is empty. Dirty bits are shared under a lock between the setters,
 * invalidateAll and executeBindings, which takes and clears them before touching the views. The
 * see text and image container are only looked up by id and exposed; this binding never writes
 * them.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.offerlist.vm.OperateItemData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemDiscoverRmdPdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views fill slots 5 and 6 of the mapped array, after the card root at 0, the three
     * images at 1 to 3 and the caption at 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.discover_rmd_see, 5);
        sViewsWithIds.put(R.id.discover_rmd_image_layout, 6);
    }

    // views
    public final TUrlImageView image2;
    public final TUrlImageView image3;
    public final LinearLayout container;
    public final TextView seeText;
    public final TextView textView;
    private final MyCardView cardView;
    private final TUrlImageView image1;
    // variables
    private OperateItemData itemData;
    /**
     * Bit 0x1 means itemData changed and 0x2 means full rebind; -1 keeps hasPendingBindings true
     * until the first pass.
     */
    private long dirtyFlags = -1;

    public ItemDiscoverRmdPdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.image2 = (TUrlImageView) bindings[2];
        this.image2.setTag(null);
        this.image3 = (TUrlImageView) bindings[3];
        this.image3.setTag(null);
        // container and seeText keep their tags, unlike the expression-bound views, since they
        // were found by id.
        this.container = (LinearLayout) bindings[6];
        this.seeText = (TextView) bindings[5];
        this.textView = (TextView) bindings[4];
        this.textView.setTag(null);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.image1 = (TUrlImageView) bindings[1];
        this.image1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        switch (variableId) {
            case 9:
                // Id 9 is the only variable accepted; other ids return false, and a value of
                // another type throws ClassCastException.
                setItemData((OperateItemData) variable);
                return true;
        }
        return false;
    }

    public void setItemData(OperateItemData itemData) {
        this.itemData = itemData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Nothing is drawn here; the rebind scheduled next runs executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemDataImg2 = null;
        java.lang.String itemDataImg1 = null;
        java.lang.String itemDataText = null;
        int textViewVisibility = 0;
        com.taobao.android.need.offerlist.vm.OperateItemData itemData = this.itemData;
        java.lang.String itemDataImg3 = null;
        boolean itemDataText1 = false;

        // Mask 0x3 covers both the itemData bit and the full-rebind bit, so either one recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null itemData leaves all three URLs and the caption null, so each image gets a
            // null URL and the caption is hidden.
            if (itemData != null) {
                // read itemData.img2
                itemDataImg2 = itemData.getImg2();
                // read itemData.img1
                itemDataImg1 = itemData.getImg1();
                // read itemData.text
                itemDataText = itemData.getText();
                // read itemData.img3
                itemDataImg3 = itemData.getImg3();
            }


            // Example: text "new" shows the caption; text "" or null gives GONE. The 0x4 and 0x8
            // bits only record the branch in the local copy.
            itemDataText1 = !TextUtils.isEmpty(itemDataText);
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDataText1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read textView.visibility
            textViewVisibility = (itemDataText1) ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The three images, the caption text and its visibility are written together on any
            // set bit in 0x3.
            this.image2.setImageUrl(itemDataImg2);
            this.image3.setImageUrl(itemDataImg3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemDataText);
            this.textView.setVisibility(textViewVisibility);
            this.image1.setImageUrl(itemDataImg1);
        }
    }

    public static ItemDiscoverRmdPdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverRmdPdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDiscoverRmdPdBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_discover_rmd_pd, root, attachToRoot, bindingComponent);
    }

    public static ItemDiscoverRmdPdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverRmdPdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_discover_rmd_pd, null, false), bindingComponent);
    }

    public static ItemDiscoverRmdPdBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverRmdPdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not this layout's root, including one whose tag is null.
        if (!"layout/item_discover_rmd_pd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoverRmdPdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
        flag 2 (0x4L): itemData.text is empty
        flag 3 (0x8L): itemData.text is not empty
    flag mapping end*/
}
