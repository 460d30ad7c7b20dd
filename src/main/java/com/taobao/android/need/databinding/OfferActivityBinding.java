/*
 * Binds the offer-publishing layout to one OfferData model. The constructor looks up 34 views
 * once. After that, setData or a change in any of nine observable fields sets a bit in mDirtyFlags
 * and schedules a rebind, and executeBindings later reads that mask so it refreshes only the views
 * whose inputs changed. Plain values such as the title, image url and picture list are re-read
 * only when the model is replaced or everything is invalidated. Each observable field is re-read
 * and re-registered in its own block. The static inflate and bind methods create instances, and
 * bind requires the root view to carry this layout's tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.offerbpu.vm.OfferData;
import com.taobao.android.need.offerbpu.vm.OfferPicData;
import com.taobao.android.need.offerbpu.widget.PicsBrickLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The base class holds one listener per observable field of OfferData under local ids 0 to 8. The
 * same ids index the cases in onFieldChange and the updateRegistration calls in executeBindings,
 * so all three must stay in step.
 */
public class OfferActivityBinding extends ViewDataBinding {
    /**
     * Null because mapBindings is told that this layout has no included layouts needing their own
     * binding objects.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of views that take no expression to fixed slots 20 to 33 of the array
     * mapBindings returns. Slots 0 to 19 are the expression views, found through tags and cleared
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    public final PicsBrickLayout picsBrickLayout;
    public final FrameLayout syncBuyerContainer;
    public final FrameLayout globalBuyerFrame;
    public final FrameLayout globalBuyerPanel;
    public final ImageView addMoreImage;
    public final TUrlImageView offerImage;
    public final RegionView regionPicView;
    public final FrameLayout offerFrame;
    public final LinearLayout offerLayout;
    private final LinearLayout buyerSyncLayout;
    private final TextView buyerCountryText;
    private final TextView buyerCityText;
    private final LinearLayout buyerInfoLayout;
    private final TextView titleText;
    private final TextView brandText;
    private final LinearLayout regionLayout;
    public final RelativeLayout deliveryLayout;
    public final RelativeLayout expirationLayout;
    public final RelativeLayout specLayout;
    public final ScrollView scrollView;
    public final Switch globalBuyerSwitch;
    public final Toolbar toolbar;
    public final TextView deliveryTypeText;
    public final TextView deliveryTipsText;
    public final TextView expirationText;
    public final TextView expirationTipsText;
    public final TextView syncTipText;
    public final TextView picsQuestionText;
    public final TextView picsTipText;
    public final TextView publishText;
    public final TextView buyerRmdText;
    public final TextView specsText;
    public final TextView specsTipsText;
    /**
     * Wraps a ViewStub, whose layout exists only after inflation; this is why executeBindings
     * checks getBinding before using it.
     */
    public final android.databinding.ViewStubProxy errorStub;
    /**
     * The bound model. It stays null until setData is called, and while it is null executeBindings
     * leaves every value at its default.
     */
    private OfferData offerData;
    // bits 0x1-0x100 mark the observed fields, 0x200 the data variable, 0x400 a full rebind
    private long mDirtyFlags = -1;
    static {
        // The slots continue after the 20 tagged views, so the total of 34 must match the count
        // passed to mapBindings in the constructor.
        sViewsWithIds.put(R.id.toolbar, 20);
        sViewsWithIds.put(R.id.scroll_view, 21);
        sViewsWithIds.put(R.id.ll_offer_layout, 22);
        sViewsWithIds.put(R.id.tv_pics_tip, 23);
        sViewsWithIds.put(R.id.tv_pics_question, 24);
        sViewsWithIds.put(R.id.iv_add_more, 25);
        sViewsWithIds.put(R.id.rl_spec, 26);
        sViewsWithIds.put(R.id.tv_specs_tips, 27);
        sViewsWithIds.put(R.id.rl_expiration, 28);
        sViewsWithIds.put(R.id.tv_expiration_tips, 29);
        sViewsWithIds.put(R.id.rl_delivery, 30);
        sViewsWithIds.put(R.id.tv_delivery_tips, 31);
        sViewsWithIds.put(R.id.fl_sync_buyer, 32);
        sViewsWithIds.put(R.id.vs_error, 33);
    }

    public OfferActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The 9 reserves nine listener slots in the base class, one for each observable field
        // handled in onFieldChange.
        super(bindingComponent, root, 9);
        // Walks the view tree once and fills a 34-entry array indexed by the slots noted above.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.picsBrickLayout = (com.taobao.android.need.offerbpu.widget.PicsBrickLayout) bindings[5];
        // Clears the binding marker tag that the layout placed on each expression view, so the tag
        // is free once the view has been found; slots 20 to 33 carry no such tag and are left
        // alone.
        this.picsBrickLayout.setTag(null);
        this.syncBuyerContainer = (android.widget.FrameLayout) bindings[32];
        this.globalBuyerFrame = (android.widget.FrameLayout) bindings[12];
        this.globalBuyerFrame.setTag(null);
        this.globalBuyerPanel = (android.widget.FrameLayout) bindings[14];
        this.globalBuyerPanel.setTag(null);
        this.addMoreImage = (android.widget.ImageView) bindings[25];
        this.offerImage = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[1];
        this.offerImage.setTag(null);
        this.regionPicView = (com.taobao.android.need.basic.widget.RegionView) bindings[3];
        this.regionPicView.setTag(null);
        this.offerFrame = (android.widget.FrameLayout) bindings[0];
        this.offerFrame.setTag(null);
        this.offerLayout = (android.widget.LinearLayout) bindings[22];
        this.buyerSyncLayout = (android.widget.LinearLayout) bindings[11];
        this.buyerSyncLayout.setTag(null);
        this.buyerCountryText = (android.widget.TextView) bindings[15];
        this.buyerCountryText.setTag(null);
        this.buyerCityText = (android.widget.TextView) bindings[16];
        this.buyerCityText.setTag(null);
        this.buyerInfoLayout = (android.widget.LinearLayout) bindings[17];
        this.buyerInfoLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.brandText = (android.widget.TextView) bindings[4];
        this.brandText.setTag(null);
        this.regionLayout = (android.widget.LinearLayout) bindings[9];
        this.regionLayout.setTag(null);
        this.deliveryLayout = (android.widget.RelativeLayout) bindings[30];
        this.expirationLayout = (android.widget.RelativeLayout) bindings[28];
        this.specLayout = (android.widget.RelativeLayout) bindings[26];
        this.scrollView = (android.widget.ScrollView) bindings[21];
        this.globalBuyerSwitch = (android.widget.Switch) bindings[10];
        this.globalBuyerSwitch.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[20];
        this.deliveryTypeText = (android.widget.TextView) bindings[8];
        this.deliveryTypeText.setTag(null);
        this.deliveryTipsText = (android.widget.TextView) bindings[31];
        this.expirationText = (android.widget.TextView) bindings[7];
        this.expirationText.setTag(null);
        this.expirationTipsText = (android.widget.TextView) bindings[29];
        this.syncTipText = (android.widget.TextView) bindings[18];
        this.syncTipText.setTag(null);
        this.picsQuestionText = (android.widget.TextView) bindings[24];
        this.picsTipText = (android.widget.TextView) bindings[23];
        this.publishText = (android.widget.TextView) bindings[19];
        this.publishText.setTag(null);
        this.buyerRmdText = (android.widget.TextView) bindings[13];
        this.buyerRmdText.setTag(null);
        this.specsText = (android.widget.TextView) bindings[6];
        this.specsText.setTag(null);
        this.specsTipsText = (android.widget.TextView) bindings[27];
        // Wrapping the stub lets the layout it inflates get its own binding, which executeBindings
        // refreshes at the end of each pass.
        this.errorStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[33]);
        this.errorStub.setContainingBinding(this);
        // Stores this binding on the root view so that a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // Replaces the initial -1 with a full rebind, so the first executeBindings fills every
        // view even if setData is never called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row are
        // applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use. After construction this returns true until
        // the first executeBindings clears the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 9 :
                setData((com.taobao.android.need.offerbpu.vm.OfferData) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the model, then sets bit 0x200 so every block in executeBindings re-reads it,
     * including re-registering listeners on the new model's observable fields. Null is accepted;
     * the next pass then clears the texts, hides the optional views and gives the publish button
     * its non-clickable colours.
     */
    public void setData(OfferData Data) {
        this.offerData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of the binding object itself that its data variable changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public OfferData getData() {
        return offerData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onExpirationChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onPublishClickableChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onBuyerRmdDescChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onSyncGlobalBuyerChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onSpecsChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onAddSpecsSavableChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onDeliveryTypeChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onBuyerCityChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onBuyerCountryChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an observable field sends when its value is set, marks bit 0x1. Other
     * ids return false and cause no rebind. The eight handlers below follow the same pattern with
     * bits 0x2 to 0x100.
     */
    private boolean onExpirationChanged(android.databinding.ObservableField<java.lang.String> Expiration, int fieldId) {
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
     * Bit 0x2 routes the next pass to the publish button block (mask 0x602) only.
     */
    private boolean onPublishClickableChanged(android.databinding.ObservableBoolean PublishClickable, int fieldId) {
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
     * Bit 0x4 refreshes buyerRmdText alone, through mask 0x604.
     */
    private boolean onBuyerRmdDescChanged(android.databinding.ObservableField<java.lang.String> BuyerRmdDesc, int fieldId) {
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
     * Bit 0x8 drives the switch and the five sync-dependent views, through mask 0x608.
     */
    private boolean onSyncGlobalBuyerChanged(android.databinding.ObservableBoolean SyncGlobalBuyer, int fieldId) {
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
     * Bit 0x10 updates the text of specsText but not its colour.
     */
    private boolean onSpecsChanged(android.databinding.ObservableField<java.lang.String> Specs, int fieldId) {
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
    /**
     * Bit 0x20 recomputes only the colour of specsText.
     */
    private boolean onAddSpecsSavableChanged(android.databinding.ObservableBoolean AddSpecsSavable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes deliveryTypeText alone.
     */
    private boolean onDeliveryTypeChanged(android.databinding.ObservableField<java.lang.String> DeliveryType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes buyerCityText alone.
     */
    private boolean onBuyerCityChanged(android.databinding.ObservableField<java.lang.String> BuyerCity, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes buyerCountryText alone.
     */
    private boolean onBuyerCountryChanged(android.databinding.ObservableField<java.lang.String> BuyerCountry, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock. A change that arrives while the views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<OfferPicData> offerDataPicList = null;
        int offerDataIsGlobalBuyerViewGoneViewVisible = 0;
        java.lang.String offerDataRegionBrand = null;
        java.lang.String offerDataVisRegionUrl = null;
        java.lang.String offerDataExpirationGet = null;
        java.lang.String offerDataBuyerCityGet = null;
        java.lang.String offerImgUrl = null;
        int offerDataPublishOfferClickableTextColorHint = 0;
        java.lang.String offerDataBuyerCountryGet = null;
        int offerDataIsPublishOfferClickableBackgroundColorWhite = 0;
        int offerDataIsSyncGlobalBuyerViewVisibleViewGone = 0;
        boolean offerPublishOfferClickablePublishClickableGet = false;
        java.lang.String offerBuyerRmdDescGet = null;
        java.lang.String offerDataDeliveryTypeGet = null;
        java.lang.String offerDataSpecsGet = null;
        int offerDataVisSpecsTipsTextColor = 0;
        // Read once, so every block in this pass works on the same model instance.
        com.taobao.android.need.offerbpu.vm.OfferData offerData = this.offerData;
        java.lang.String offerTitle = null;
        boolean offerDataIsSyncGlobalBuyer = false;
        boolean offerAddSpecsSavableGetAddSpecsSavable = false;
        int offerRegionPicRegionUrlViewVisibleViewGone = 0;


        // 0x7ff covers the nine field bits plus 0x200 and 0x400. When none of them is set, no
        // input is read and, since every apply mask is inside it, no view is touched.
        if (((dirtyFlags & 0x7ffL) != 0)) {

                // Plain getters are not observable. These values are refreshed only when the model
                // is replaced (0x200) or everything is invalidated (0x400).
                if (((dirtyFlags & 0x600L) != 0)) {
                        boolean offerDataIsGlobalBuyer = false;

                        // With a null model these locals keep their defaults. The title and brand
                        // texts are then cleared, the picture list becomes null and the region
                        // layout is hidden.
                        if (offerData != null) {
                            // read offer.regionPicUrl
                            offerDataVisRegionUrl = offerData.getRegionPicUrl();
                            // read offer.picList
                            offerDataPicList = offerData.getPicList();
                            // read offer.regionBrand
                            offerDataRegionBrand = offerData.getRegionBrand();
                            // read offer.title
                            offerTitle = offerData.getTitle();
                            // read offer.imgUrl
                            offerImgUrl = offerData.getImgUrl();
                            // read offer.globalBuyer
                            offerDataIsGlobalBuyer = offerData.isGlobalBuyer();
                        }


                        if (((dirtyFlags & 0x600L) != 0)) {
                            if (offerDataIsGlobalBuyer) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }


                        // TextUtils.isEmpty is true for both null and "", so a missing url hides
                        // the region picture just as an empty one does.
                        boolean offerDataRegionPicUrlEmpty = android.text.TextUtils.isEmpty(offerDataVisRegionUrl);
                    // read offer.globalBuyer ? View.VISIBLE : View.GONE
                    offerDataIsGlobalBuyerViewGoneViewVisible = ((offerDataIsGlobalBuyer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        if (((dirtyFlags & 0x600L) != 0)) {
                            if (offerDataRegionPicUrlEmpty) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }


                        // the region picture is hidden while its url is empty
                        offerRegionPicRegionUrlViewVisibleViewGone = ((offerDataRegionPicUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // An observable block runs when its own bit fires or the model changes. Here 0x601
                // is bit 0x1 from onExpirationChanged plus 0x600.
                if (((dirtyFlags & 0x601L) != 0)) {
                        android.databinding.ObservableField<java.lang.String> offerDataExpiration = null;

                        if (offerData != null) {
                            // read offer.expiration
                            offerDataExpiration = offerData.getExpiration();
                        }
                        // Moves the slot-0 listener to this observable and drops the one on the
                        // previous model's field; with null it only unregisters. Running this on
                        // every model change keeps later edits to the new field triggering
                        // rebinds.
                        updateRegistration(0, offerDataExpiration);


                        // A null observable leaves the text null, which clears expirationText.
                        if (offerDataExpiration != null) {
                            // read offer.expiration.get()
                            offerDataExpirationGet = offerDataExpiration.get();
                        }
                }

                // One flag drives three properties of publishText. When it is true, the button
                // gets the need_color_purple_6c background and white text and becomes clickable.
                // When it is false, or the observable is null, the button gets need_color_white_e8
                // and need_color_gray_99 and is not clickable.
                if (((dirtyFlags & 0x602L) != 0)) {
                        android.databinding.ObservableBoolean offerDataPublishOfferClickable = null;

                        if (offerData != null) {
                            // read offer.publishOfferClickable
                            offerDataPublishOfferClickable = offerData.isPublishOfferClickable();
                        }
                        updateRegistration(1, offerDataPublishOfferClickable);

                        if (offerDataPublishOfferClickable != null) {
                            // read offer.publishOfferClickable.get()
                            offerPublishOfferClickablePublishClickableGet = offerDataPublishOfferClickable.get();
                        }

                        if (((dirtyFlags & 0x602L) != 0)) {
                            if (offerPublishOfferClickablePublishClickableGet) {
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x100000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                                    dirtyFlags |= 0x80000L;
                            }
                        }

                        // read offer.publishOfferClickable.get() ? com.taobao.android.need.R.color.need_color_purple_6c : com.taobao.android.need.R.color.need_color_white_e8
                        offerDataIsPublishOfferClickableBackgroundColorWhite = android.databinding.DynamicUtil.getColorFromResource(getRoot(), ((offerPublishOfferClickablePublishClickableGet) ? (com.taobao.android.need.R.color.need_color_purple_6c) : (com.taobao.android.need.R.color.need_color_white_e8)));
                        // read offer.publishOfferClickable.get() ? @android:color/white : com.taobao.android.need.R.color.need_color_gray_99
                        offerDataPublishOfferClickableTextColorHint = android.databinding.DynamicUtil.getColorFromResource(getRoot(), ((offerPublishOfferClickablePublishClickableGet) ? (android.R.color.white) : (com.taobao.android.need.R.color.need_color_gray_99)));
                }

                if (((dirtyFlags & 0x604L) != 0)) {
                        android.databinding.ObservableField<java.lang.String> offerDataBuyerRmdDesc = null;

                        if (offerData != null) {
                            // read offer.buyerRmdDesc
                            offerDataBuyerRmdDesc = offerData.getBuyerRmdDesc();
                        }
                        updateRegistration(2, offerDataBuyerRmdDesc);

                        if (offerDataBuyerRmdDesc != null) {
                            // read offer.buyerRmdDesc.get()
                            offerBuyerRmdDescGet = offerDataBuyerRmdDesc.get();
                        }
                }

                // The sync flag sets the switch's checked state and the visibility of five views
                // together: the buyer frame, the panel, the sync layout, the info layout and the
                // tip text.
                if (((dirtyFlags & 0x608L) != 0)) {
                        android.databinding.ObservableBoolean offerDataSyncGlobalBuyer = null;

                        if (offerData != null) {
                            // read offer.syncGlobalBuyer
                            offerDataSyncGlobalBuyer = offerData.isSyncGlobalBuyer();
                        }
                        updateRegistration(3, offerDataSyncGlobalBuyer);

                        if (offerDataSyncGlobalBuyer != null) {
                            // read offer.syncGlobalBuyer.get()
                            offerDataIsSyncGlobalBuyer = offerDataSyncGlobalBuyer.get();
                        }

                        if (((dirtyFlags & 0x608L) != 0)) {
                            if (offerDataIsSyncGlobalBuyer) {
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                            }
                        }

                        // read offer.syncGlobalBuyer.get() ? View.VISIBLE : View.GONE
                        offerDataIsSyncGlobalBuyerViewVisibleViewGone = ((offerDataIsSyncGlobalBuyer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // Supplies the text of specsText; its colour comes from the separate 0x620 block.
                if (((dirtyFlags & 0x610L) != 0)) {
                        android.databinding.ObservableField<java.lang.String> offerDataSpecs = null;

                        if (offerData != null) {
                            // read offer.specs
                            offerDataSpecs = offerData.getSpecs();
                        }
                        updateRegistration(4, offerDataSpecs);

                        if (offerDataSpecs != null) {
                            // read offer.specs.get()
                            offerDataSpecsGet = offerDataSpecs.get();
                        }
                }

                // The savable flag only picks a colour for specsText: need_color_gray_99 when it
                // is true, and need_color_red_ef when it is false or the observable is null.
                if (((dirtyFlags & 0x620L) != 0)) {
                        android.databinding.ObservableBoolean offerDataAddSpecsSavable = null;

                        if (offerData != null) {
                            // read offer.addSpecsSavable
                            offerDataAddSpecsSavable = offerData.isAddSpecsSavable();
                        }
                        updateRegistration(5, offerDataAddSpecsSavable);

                        if (offerDataAddSpecsSavable != null) {
                            // read offer.addSpecsSavable.get()
                            offerAddSpecsSavableGetAddSpecsSavable = offerDataAddSpecsSavable.get();
                        }

                        if (((dirtyFlags & 0x620L) != 0)) {
                            if (offerAddSpecsSavableGetAddSpecsSavable) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }

                        // read offer.addSpecsSavable.get() ? com.taobao.android.need.R.color.need_color_gray_99 : com.taobao.android.need.R.color.need_color_red_ef
                        offerDataVisSpecsTipsTextColor = android.databinding.DynamicUtil.getColorFromResource(getRoot(), ((offerAddSpecsSavableGetAddSpecsSavable) ? (com.taobao.android.need.R.color.need_color_gray_99) : (com.taobao.android.need.R.color.need_color_red_ef)));
                }

                if (((dirtyFlags & 0x640L) != 0)) {
                        android.databinding.ObservableField<java.lang.String> offerDataDeliveryType = null;

                        if (offerData != null) {
                            // read offer.deliveryType
                            offerDataDeliveryType = offerData.getDeliveryType();
                        }
                        updateRegistration(6, offerDataDeliveryType);

                        if (offerDataDeliveryType != null) {
                            // read offer.deliveryType.get()
                            offerDataDeliveryTypeGet = offerDataDeliveryType.get();
                        }
                }

                if (((dirtyFlags & 0x680L) != 0)) {
                        android.databinding.ObservableField<java.lang.String> offerDataBuyerCity = null;

                        if (offerData != null) {
                            // read offer.buyerCity
                            offerDataBuyerCity = offerData.getBuyerCity();
                        }
                        updateRegistration(7, offerDataBuyerCity);

                        if (offerDataBuyerCity != null) {
                            // read offer.buyerCity.get()
                            offerDataBuyerCityGet = offerDataBuyerCity.get();
                        }
                }

                if (((dirtyFlags & 0x700L) != 0)) {
                        android.databinding.ObservableField<java.lang.String> offerDataBuyerCountry = null;

                        if (offerData != null) {
                            // read offer.buyerCountry
                            offerDataBuyerCountry = offerData.getBuyerCountry();
                        }
                        updateRegistration(8, offerDataBuyerCountry);

                        if (offerDataBuyerCountry != null) {
                            // read offer.buyerCountry.get()
                            offerDataBuyerCountryGet = offerDataBuyerCountry.get();
                        }
                }
        }

        // Applies the plain model values under the same 0x600 mask as their read block, so a
        // change that touches only a field never overwrites these views with empty locals.
        if ((dirtyFlags & 0x600L) != 0) {

            this.picsBrickLayout.setDataList(offerDataPicList);
            this.offerImage.setImageUrl(offerImgUrl);
                this.regionPicView.setImageUrl(offerDataVisRegionUrl);
                this.regionPicView.setVisibility(offerRegionPicRegionUrlViewVisibleViewGone);
            // TextViewBindingAdapter.setText skips the call when the text is unchanged, so a full
            // rebind with the same strings does not reset the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, offerTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandText, offerDataRegionBrand);
                this.regionLayout.setVisibility(offerDataIsGlobalBuyerViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x608L) != 0) {

                this.globalBuyerFrame.setVisibility(offerDataIsSyncGlobalBuyerViewVisibleViewGone);
                this.globalBuyerPanel.setVisibility(offerDataIsSyncGlobalBuyerViewVisibleViewGone);
                this.buyerSyncLayout.setVisibility(offerDataIsSyncGlobalBuyerViewVisibleViewGone);
                this.buyerInfoLayout.setVisibility(offerDataIsSyncGlobalBuyerViewVisibleViewGone);
            // The adapter changes the switch only when its state differs, so a rebind does not
            // fire the switch's change listener again for a state it already has.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.globalBuyerSwitch, offerDataIsSyncGlobalBuyer);
                this.syncTipText.setVisibility(offerDataIsSyncGlobalBuyerViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyerCountryText, offerDataBuyerCountryGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyerCityText, offerDataBuyerCityGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryTypeText, offerDataDeliveryTypeGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expirationText, offerDataExpirationGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

                this.publishText.setTextColor(offerDataPublishOfferClickableTextColorHint);
                this.publishText.setClickable(offerPublishOfferClickablePublishClickableGet);
            // The colour int is wrapped in a drawable because the background setter takes a
            // Drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.publishText, android.databinding.adapters.Converters.convertColorToDrawable(offerDataIsPublishOfferClickableBackgroundColorWhite));
        }
        if ((dirtyFlags & 0x604L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyerRmdText, offerBuyerRmdDescGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.specsText, offerDataSpecsGet);
        }
        // This block and the 0x610 block both write specsText but set different properties, so
        // either one may run alone.
        if ((dirtyFlags & 0x620L) != 0) {

                this.specsText.setTextColor(offerDataVisSpecsTipsTextColor);
        }
        // getBinding is non-null only after the stub has been inflated with a binding. Its pending
        // changes are then flushed in the same pass as this layout's.
        if (this.errorStub.getBinding() != null) {
            this.errorStub.getBinding().executePendingBindings();
        }
    }
    /**
     * Uses the default component from DataBindingUtil.
     */
    public static OfferActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OfferActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates activity_offer against root and returns the binding
        // created for it. With attachToRoot false, root still supplies layout params but the view
        // is not added.
        return (OfferActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.activity_offer, root, attachToRoot, bindingComponent);
    }
    public static OfferActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the XML layout params of the root view are ignored, then binds
     * the result directly.
     */
    public static OfferActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.activity_offer, null, false), bindingComponent);
    }
    public static OfferActivityBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag check rejects views from any other layout. A view with no tag also fails, since
     * equals on null is false, and the message then shows null.
     */
    public static OfferActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfferActivityBinding(bindingComponent, view);
    }
}
