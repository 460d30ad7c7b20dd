/*
 * Binds one ItemMissionData onto a mission row: an icon URL, title and description texts, a
 * separator line and an action button. Whether the item has a click URL decides three button
 * properties together (left padding, background drawable and text color), while the line-visible
 * flag shows or removes the separator. setItem stores the item, marks bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the mask, reads each property once, derives
 * styling from resources reached through the root view and writes the five child views. The static
 * inflate and bind helpers create the wrapper from the layout or a view whose root tag matches.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.homepage.vm.ItemMissionData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemHomepageSelfMissionBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout root;
    public final TUrlImageView icon;
    public final TextView button;
    private final View lineView;
    public final TextView titleText;
    public final TextView descText;
    private ItemMissionData mItem;

    public ItemHomepageSelfMissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (TUrlImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.lineView = (View) bindings[5];
        this.lineView.setTag(null);
        this.button = (TextView) bindings[4];
        this.button.setTag(null);
        this.descText = (TextView) bindings[3];
        this.descText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes every 0x3 test, so the next pass rewrites every view and
                // re-derives the button styling.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 13 :
                setItem((ItemMissionData) variable);
            break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Views update only at the next executeBindings. Setting the same item, or null, still forces
     * a full rewrite because bit 0x1 is set unconditionally.
     */
    public void setItem(ItemMissionData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        float buttonPaddingLeft = 0f;
        java.lang.String itemIconUrl = null;
        com.taobao.android.need.homepage.vm.ItemMissionData item = mItem;
        java.lang.String itemDesc = null;
        Drawable buttonBackground = null;
        int buttonTextColor = 0;
        java.lang.String itemBtnText = null;
        java.lang.String itemTitle = null;
        int lineVisibility = 0;

        // Both locals are scoped to this block because they only feed derived values: the line
        // flag becomes a visibility, and the click URL only decides button styling. Neither is
        // written to a view directly.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean itemLineVisible = false;
                java.lang.String itemBtnClickUrl = null;

                // With a null item every read is skipped. itemLineVisible stays false, so the line
                // is GONE. itemBtnClickUrl stays null, which TextUtils.isEmpty treats as empty, so
                // the button takes the no-URL styling.
                if (item != null) {
                    // read item.iconUrl
                    itemIconUrl = item.getIconUrl();
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.isLineVisible
                    itemLineVisible = item.isLineVisible();
                    // read item.btnClickUrl
                    itemBtnClickUrl = item.getBtnClickUrl();
                    // read item.btnText
                    itemBtnText = item.getBtnText();
                    // read item.title
                    itemTitle = item.getTitle();
                }

                // These bits exist only in the local copy and record which branch of the line
                // visibility choice applies.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemLineVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // GONE, unlike INVISIBLE, also frees the separator's space in the layout.
                lineVisibility = itemLineVisible ? View.VISIBLE : View.GONE;

                // without a click url the button is shown as plain gray text
                boolean btnClickUrlEmpty = TextUtils.isEmpty(itemBtnClickUrl);

                // One emptiness test sets three local bits at once, matching the three button
                // properties derived below from the same condition.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(btnClickUrlEmpty) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
                // getDimension returns the dimension already scaled to pixels as a float, which is
                // the form setPaddingLeft receives.
                buttonPaddingLeft = btnClickUrlEmpty ? getRoot().getResources().getDimension(R.dimen.member_padding_zero)
                        : getRoot().getResources().getDimension(R.dimen.member_padding_8);
                // A null background removes any drawable set earlier, which matters when the same
                // binding is rebound from an item with a URL to one without.
                buttonBackground = btnClickUrlEmpty ? null : getDrawableFromResource(R.drawable.shape_round_btn_stroke_yellow);
                buttonTextColor = btnClickUrlEmpty ? DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99)
                        : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_yellow);
        }
        // Every view is rewritten on each pass where bit 0x1 or 0x2 is set. There is no
        // per-property tracking, because no observable field is registered.
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setImageUrl(itemIconUrl);
            this.lineView.setVisibility(lineVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button, itemBtnText);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.button, buttonPaddingLeft);
            this.button.setTextColor(buttonTextColor);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.button, buttonBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, itemDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

    public static ItemHomepageSelfMissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHomepageSelfMissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHomepageSelfMissionBinding) DataBindingUtil.inflate(inflater, R.layout.item_homepage_self_mission, root, attachToRoot, bindingComponent);
    }

    public static ItemHomepageSelfMissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHomepageSelfMissionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_homepage_self_mission, null, false), bindingComponent);
    }

    public static ItemHomepageSelfMissionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the tag found when the view is not this layout's root.
     */
    public static ItemHomepageSelfMissionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_homepage_self_mission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomepageSelfMissionBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
