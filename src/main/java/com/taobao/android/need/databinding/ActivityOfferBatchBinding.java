/*
 * Binds the activity_offer_batch layout to an OfferBatchData model. It holds the layout's views
 * and watches eight ObservableBoolean values that the model exposes. It turns their values, plus
 * the model's property list, into visibility, text color, background, clickability and left
 * padding on those views. A new model or a changed boolean sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits under the same lock, reads only the
 * values whose bits (or the bits they depend on) are set, and writes only the view groups whose
 * masks match. Instances come from the static inflate or bind methods, and bind rejects a root
 * view without the expected layout tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData;
import com.taobao.android.need.offerbpu.batch.widget.PropertiesLinearLayout;
import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView;
import com.taobao.need.acds.item.dto.PublishPropertyDTO;

import java.util.ArrayList;

/**
 * The public view fields let callers reach views directly; each private view field is written only
 * by the constructor and executeBindings.
 */
public class ActivityOfferBatchBinding extends ViewDataBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, for views located by id rather than by a
     * binding tag; the static block fills slots 18 to 20, the last three of the 21 slots the
     * constructor requests.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.tv_price, 19);
        sViewsWithIds.put(R.id.tv_skus_empty, 20);
    }

    public final FrameLayout batchContainer;
    public final TextView batchNowText;
    public final TextView batchingItemSecondText;
    public final TextView batchingItemText;
    public final PropertiesLinearLayout propertiesLayout;
    public final TextView priceText;
    public final TextView saveText;
    public final TextView skusEmptyText;
    public final Toolbar toolbar;
    private final View firstDivider;
    private final FrameLayout propertiesContainer;
    private final FrameLayout specsContainer;
    public final SkuTRecyclerView skuList;
    private final LinearLayout batchItemsLayout;
    private final LinearLayout batchTitleLayout;
    public final TextView addSpecsText;
    private final View secondDivider;
    private final TextView leftPaddingText;
    private final TextView rightPaddingText;
    public final TextView saveButton;
    private final ScrollView scrollView;
    /**
     * Model set through setOfferBatchData. While it is null, executeBindings skips every getter
     * call, so every boolean reads false and propList stays null.
     */
    private OfferBatchData offerBatchData;
    // Bits 0-7 mark the observable fields, bit 8 the data variable, bit 9 a full rebind.
    private long mDirtyFlags = -1;

    /**
     * The 8 passed to the superclass is the number of observable slots, matching the localFieldId
     * cases 0 to 7 in onFieldChange and the updateRegistration calls in executeBindings.
     */
    public ActivityOfferBatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 8);
        // mapBindings walks the view tree under root and fills a 21-entry array, indexed by the
        // layout's binding tags or, for the three id-mapped views, by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.batchContainer = (FrameLayout) bindings[0];
        // Each tagged view has its tag cleared once it is resolved; the three id-mapped views
        // (toolbar, priceText, skusEmptyText) skip this step.
        this.batchContainer.setTag(null);
        this.propertiesLayout = (PropertiesLinearLayout) bindings[2];
        this.propertiesLayout.setTag(null);
        this.skuList = (SkuTRecyclerView) bindings[9];
        this.skuList.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.specsContainer = (FrameLayout) bindings[12];
        this.specsContainer.setTag(null);
        this.propertiesContainer = (FrameLayout) bindings[15];
        this.propertiesContainer.setTag(null);
        this.batchTitleLayout = (LinearLayout) bindings[3];
        this.batchTitleLayout.setTag(null);
        this.firstDivider = (View) bindings[4];
        this.firstDivider.setTag(null);
        this.batchItemsLayout = (LinearLayout) bindings[5];
        this.batchItemsLayout.setTag(null);
        this.leftPaddingText = (TextView) bindings[6];
        this.leftPaddingText.setTag(null);
        this.rightPaddingText = (TextView) bindings[7];
        this.rightPaddingText.setTag(null);
        this.secondDivider = (View) bindings[8];
        this.secondDivider.setTag(null);
        this.toolbar = (Toolbar) bindings[18];
        this.addSpecsText = (TextView) bindings[10];
        this.addSpecsText.setTag(null);
        this.batchNowText = (TextView) bindings[13];
        this.batchNowText.setTag(null);
        this.batchingItemText = (TextView) bindings[16];
        this.batchingItemText.setTag(null);
        this.batchingItemSecondText = (TextView) bindings[17];
        this.batchingItemSecondText.setTag(null);
        this.priceText = (TextView) bindings[19];
        this.saveText = (TextView) bindings[14];
        this.saveText.setTag(null);
        this.saveButton = (TextView) bindings[11];
        this.saveButton.setTag(null);
        this.skusEmptyText = (TextView) bindings[20];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets every view; the model is
        // still null here, so that pass uses the all-false defaults.
        invalidateAll();
    }

    /**
     * True from the moment any change sets a bit until executeBindings takes and clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Uses the default binding component; root and attachToRoot mean the same as for
     * LayoutInflater.inflate, and DataBindingUtil creates the binding for this layout.
     */
    public static ActivityOfferBatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOfferBatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOfferBatchBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_offer_batch, root, attachToRoot, bindingComponent);
    }

    public static ActivityOfferBatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then goes through bind, so the inflated root must carry the layout
     * tag that bind checks.
     */
    public static ActivityOfferBatchBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_offer_batch, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated view using the default binding component.
     */
    public static ActivityOfferBatchBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOfferBatchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout. A null tag also fails this equals test and
        // throws.
        if (!"layout/activity_offer_batch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOfferBatchBinding(bindingComponent, view);
    }

    /**
     * Assigning 0x200 rather than OR-ing it is enough because every section of executeBindings
     * tests a mask that contains 0x200, so all values are reread and all views rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Only variable id 9 is recognized. Its value is cast to OfferBatchData, so a value of another
     * type throws ClassCastException. Any other id returns false to tell the caller nothing was
     * set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 9: {
                setOfferBatchData((OfferBatchData) variable);
            }
            break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    /**
     * Stores the model and sets bit 0x100, which every read block in executeBindings tests, so all
     * model-derived values are reread. It then notifies listeners of property 9 and schedules a
     * rebind. The views change later, during executeBindings, not during this call.
     */
    public void setOfferBatchData(OfferBatchData offerBatchData) {
        this.offerBatchData = offerBatchData;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public OfferBatchData getOfferBatchData() {
        return offerBatchData;
    }

    /**
     * Called when an observable registered in slot localFieldId changes; returning true means the
     * change should lead to a rebind. Slot numbers match the updateRegistration calls, so slot 4
     * is the isSingleBatch observable. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsBathNowClickable((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsEmptyView((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIsAddSpecsClickable((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeIsOfferBatchProperties((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeIsSingleBatch((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeIsBatchingItemSelected((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeIsSavable((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeIsBatching((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Each of the eight handlers sets its own single bit, from 0x1 for slot 0 through 0x80 for
     * slot 7, but only when fieldId is 0. Any other fieldId returns false and leaves the flags as
     * they were.
     */
    private boolean onChangeIsBathNowClickable(ObservableBoolean IsBathNowClickable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsEmptyView(ObservableBoolean IsEmptyView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsAddSpecsClickable(ObservableBoolean IsAddSpecsClickable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsOfferBatchProperties(ObservableBoolean IsOfferBatchProperties, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsSingleBatch(ObservableBoolean IsSingleBatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsBatchingItemSelected(ObservableBoolean IsBatchingItemSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsSavable(ObservableBoolean IsSavable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsBatching(ObservableBoolean IsBatching, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works in three phases. It reads each needed observable and computes colors, visibilities and
     * paddings, then resolves the two combined container visibilities, then writes to views only
     * for groups whose masks hit. Beyond bits 0-9, it sets higher bits in the local copy to record
     * which side of a condition was taken. Later steps test those bits to decide whether another
     * value must be read.
     */
    @Override
    protected void executeBindings() {
        // Anything left unread keeps these defaults: booleans false, visibilities 0
        // (View.VISIBLE), paddings 0.
        long dirtyFlags = 0;
        int batchTitleLayoutVisibility = 0;
        int batchNowTextColor = 0;
        ObservableBoolean isBathNowClickable = null;
        boolean isSingleBatchValue = false;
        int addSpecsTextBackgroundColor = 0;
        boolean isBathNowClickableValue = false;
        int batchingItemTextColor = 0;
        int saveButtonBackgroundColor = 0;
        int saveButtonTextColor = 0;
        int emptyViewVisibility = 0;
        int propertiesVisibility = 0;
        int addSpecsTextColor = 0;
        int saveButtonVisibility = 0;
        boolean isOfferBatchPropertiesValue = false;
        boolean isAddSpecsClickableValue = false;
        ObservableBoolean isSingleBatch = null;
        boolean isEmptyViewValue = false;
        boolean isSavableValue = false;
        boolean isBatchingItemSelectedValue = false;
        float rightPaddingLeft = 0f;
        int saveTextColor = 0;
        ArrayList<PublishPropertyDTO> propList = null;
        float leftPaddingLeft = 0f;
        ObservableBoolean isBatching = null;
        boolean isBatchingValue = false;
        ObservableBoolean isEmptyView = null;

        // Taking and clearing the flags inside one lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied into a local so every read in this pass uses the same model instance.
        OfferBatchData offerBatchData = this.offerBatchData;
        // Each block below runs when its own bit, 0x100 or 0x200 is set. For example, a change to
        // isSavable alone sets 0x40, so of these blocks only the 0x340 one reads a value.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // The property list has no observable of its own, so it is reread only when the model
            // or a full rebind is pending.
            if ((dirtyFlags & 0x300L) != 0) {
                if (offerBatchData != null) {
                    propList = offerBatchData.getPropList();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (offerBatchData != null) {
                    isBathNowClickable = offerBatchData.isBathNowClickable();
                }
                // Ties slot 0 to whatever observable the model now returns, so its later changes
                // reach onFieldChange with localFieldId 0.
                updateRegistration(0, isBathNowClickable);
                if (isBathNowClickable != null) {
                    isBathNowClickableValue = isBathNowClickable.get();
                }
                if ((dirtyFlags & 0x301L) != 0) {
                    // Bits 0x8000 and 0x4000 record the true and false outcome of this flag.
                    if (isBathNowClickableValue) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                batchNowTextColor = isBathNowClickableValue ? DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_black_33) : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (offerBatchData != null) {
                    isEmptyView = offerBatchData.isEmptyView();
                }
                updateRegistration(1, isEmptyView);
                if (isEmptyView != null) {
                    isEmptyViewValue = isEmptyView.get();
                }
                if ((dirtyFlags & 0x100000000302L) != 0) {
                    if (isEmptyViewValue) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE. While the empty-view flag is true, the SKU
                // list, both dividers and the batch items row are hidden.
                emptyViewVisibility = isEmptyViewValue ? 8 : 0;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean isAddSpecsClickable = null;
                if (offerBatchData != null) {
                    isAddSpecsClickable = offerBatchData.isAddSpecsClickable();
                }
                updateRegistration(2, isAddSpecsClickable);
                if (isAddSpecsClickable != null) {
                    isAddSpecsClickableValue = isAddSpecsClickable.get();
                }
                if ((dirtyFlags & 0x304L) != 0) {
                    if (isAddSpecsClickableValue) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // Background and text color both switch on the add-specs clickable flag. The
                // background color is later wrapped in a drawable.
                addSpecsTextBackgroundColor = isAddSpecsClickableValue ? DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_purple_6c) : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_white_e8);
                addSpecsTextColor = isAddSpecsClickableValue ? DynamicUtil.getColorFromResource(getRoot(), android.R.color.white) : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99);
            }
            // Mask 0x39a adds bits 0x2, 0x10 and 0x80 because the specs container's visibility
            // also depends on isEmptyView, isSingleBatch and isBatching. A change to any of them
            // makes this flag needed again.
            if ((dirtyFlags & 0x39aL) != 0) {
                ObservableBoolean isOfferBatchProperties = null;
                if (offerBatchData != null) {
                    isOfferBatchProperties = offerBatchData.isOfferBatchProperties();
                }
                updateRegistration(3, isOfferBatchProperties);
                if (isOfferBatchProperties != null) {
                    isOfferBatchPropertiesValue = isOfferBatchProperties.get();
                }
                // 0x398 guards the properties container. Bit 0x400 marks the false outcome, and it
                // later forces isSingleBatch to be read.
                if ((dirtyFlags & 0x398L) != 0) {
                    if (isOfferBatchPropertiesValue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Outcome bits for the scroll view, add-specs text and batch title visibilities
                // computed just below.
                if ((dirtyFlags & 0x308L) != 0) {
                    if (isOfferBatchPropertiesValue) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // Bit 0x40000000000 marks the false outcome for the specs container chain, which
                // makes isSingleBatch's value needed there too.
                if ((dirtyFlags & 0x39aL) != 0) {
                    if (isOfferBatchPropertiesValue) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                if ((dirtyFlags & 0x308L) != 0) {
                    // True shows the scroll view and add-specs text and hides the batch title;
                    // false does the reverse.
                    batchTitleLayoutVisibility = isOfferBatchPropertiesValue ? 8 : 0;
                    propertiesVisibility = isOfferBatchPropertiesValue ? 0 : 8;
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (offerBatchData != null) {
                    isSingleBatch = offerBatchData.isSingleBatch();
                }
                updateRegistration(4, isSingleBatch);
                if (isSingleBatch != null) {
                    isSingleBatchValue = isSingleBatch.get();
                }
                if ((dirtyFlags & 0x310L) != 0) {
                    if (isSingleBatchValue) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // The outcome only matters for the properties container when the properties flag
                // was false (0x400). A false isSingleBatch then sets 0x10000000000, which makes
                // isBatching's value needed.
                if ((dirtyFlags & 0x400L) != 0) {
                    if (isSingleBatchValue) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                // On the specs container chain, a false isSingleBatch sets 0x400000000000, which
                // again calls for isBatching.
                if ((dirtyFlags & 0x40000000000L) != 0) {
                    if (isSingleBatchValue) {
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                // The save button is visible only for a single batch.
                saveButtonVisibility = isSingleBatchValue ? 0 : 8;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableBoolean isBatchingItemSelected = null;
                if (offerBatchData != null) {
                    isBatchingItemSelected = offerBatchData.isBatchingItemSelected();
                }
                updateRegistration(5, isBatchingItemSelected);
                if (isBatchingItemSelected != null) {
                    isBatchingItemSelectedValue = isBatchingItemSelected.get();
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    if (isBatchingItemSelectedValue) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                batchingItemTextColor = isBatchingItemSelectedValue ? DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_black_33) : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableBoolean isSavable = null;
                if (offerBatchData != null) {
                    isSavable = offerBatchData.isSavable();
                }
                updateRegistration(6, isSavable);
                if (isSavable != null) {
                    isSavableValue = isSavable.get();
                }
                if ((dirtyFlags & 0x340L) != 0) {
                    if (isSavableValue) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // All three save colors switch on isSavable: purple-or-gray text, and a button
                // with a colored or pale background and white-or-gray text.
                saveTextColor = isSavableValue ? DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_purple_6c) : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99);
                saveButtonBackgroundColor = isSavableValue ? DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_purple_6c) : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_white_e8);
                saveButtonTextColor = isSavableValue ? DynamicUtil.getColorFromResource(getRoot(), android.R.color.white) : DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99);
            }
            if ((dirtyFlags & 0x380L) != 0) {
                if (offerBatchData != null) {
                    isBatching = offerBatchData.isBatching();
                }
                updateRegistration(7, isBatching);
                if (isBatching != null) {
                    isBatchingValue = isBatching.get();
                }
                if ((dirtyFlags & 0x10000000000L) != 0) {
                    if (isBatchingValue) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0x380L) != 0) {
                    if (isBatchingValue) {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                // On the specs container chain, a false isBatching sets 0x100000000000, which
                // means isEmptyView must be read.
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    if (isBatchingValue) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                // getDimension returns pixels as a float. Each padding picks its batching or
                // non-batching dimension resource from isBatching.
                rightPaddingLeft = isBatchingValue ? getRoot().getResources().getDimension(R.dimen.offer_batching_padding_left_inventory) : getRoot().getResources().getDimension(R.dimen.offer_batch_padding_left_inventory);
                leftPaddingLeft = isBatchingValue ? getRoot().getResources().getDimension(R.dimen.offer_batching_padding_left) : getRoot().getResources().getDimension(R.dimen.offer_batch_padding_left);
            }
        }
        // Runs when the properties flag was false, even if isSingleBatch's own bit is clean. For
        // example, if only bit 0x8 changed, the containers still need isSingleBatch, so it is
        // reread and re-registered here.
        if ((dirtyFlags & 0x40000000400L) != 0) {
            if (offerBatchData != null) {
                isSingleBatch = offerBatchData.isSingleBatch();
            }
            updateRegistration(4, isSingleBatch);
            if (isSingleBatch != null) {
                isSingleBatchValue = isSingleBatch.get();
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (isSingleBatchValue) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (isSingleBatchValue) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x40000000000L) != 0) {
                if (isSingleBatchValue) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
        }
        int batchingVisibility = 0;
        // Reads isBatching when the chain "properties false, single false" has set 0x10000000000
        // or 0x400000000000, even if isBatching's own bit is clean.
        if ((dirtyFlags & 0x410000000000L) != 0) {
            if (offerBatchData != null) {
                isBatching = offerBatchData.isBatching();
            }
            updateRegistration(7, isBatching);
            if (isBatching != null) {
                isBatchingValue = isBatching.get();
            }
            if ((dirtyFlags & 0x10000000000L) != 0) {
                if (isBatchingValue) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                if (isBatchingValue) {
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x400000000000L) != 0) {
                if (isBatchingValue) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            // On that chain the properties container follows isBatching: VISIBLE while batching,
            // GONE otherwise.
            if ((dirtyFlags & 0x10000000000L) != 0) {
                batchingVisibility = isBatchingValue ? 0 : 8;
            }
        }
        // Bit 0x400 is set only when the properties flag is false; then a single batch forces
        // GONE. Without that bit the value is reset to 0.
        if ((dirtyFlags & 0x400L) != 0) {
            if (isSingleBatchValue) {
                batchingVisibility = 8;
            }
        } else {
            batchingVisibility = 0;
        }
        int propertiesContainerVisibility = (dirtyFlags & 0x398L) != 0 ? (isOfferBatchPropertiesValue ? 8 : batchingVisibility) : 0;
        // isEmptyView matters for the specs container only on the chain "properties false, single
        // false, batching false" (0x100000000000), so it is read here even when its own bit is
        // clean.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (offerBatchData != null) {
                isEmptyView = offerBatchData.isEmptyView();
            }
            updateRegistration(1, isEmptyView);
            if (isEmptyView != null) {
                isEmptyViewValue = isEmptyView.get();
            }
            if ((dirtyFlags & 0x100000000302L) != 0) {
                if (isEmptyViewValue) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            emptyViewVisibility = isEmptyViewValue ? 8 : 0;
        }
        // On the "properties false, single false" chain, batching hides the specs container;
        // otherwise it takes the empty-view visibility. For example, isEmptyView true gives 8 and
        // false gives 0.
        int specsContainerVisibility = (dirtyFlags & 0x400000000000L) != 0 ? (isBatchingValue ? 8 : emptyViewVisibility) : 0;
        // Later overrides win: a single batch forces GONE, and so does a true properties flag
        // below. Outside the properties-false chain the value resets to 0 first.
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (isSingleBatchValue) {
                specsContainerVisibility = 8;
            }
        } else {
            specsContainerVisibility = 0;
        }
        // Net result for the specs container: properties, single batch, batching or empty view
        // being true hides it; all four false shows it.
        if ((dirtyFlags & 0x39aL) != 0) {
            if (isOfferBatchPropertiesValue) {
                specsContainerVisibility = 8;
            }
        } else {
            specsContainerVisibility = 0;
        }
        // The list comes straight from the model, or is null when the model is null.
        if ((dirtyFlags & 0x300L) != 0) {
            this.propertiesLayout.setDataList(propList);
        }
        // Views tied to the empty-view flag all get the same visibility.
        if ((dirtyFlags & 0x302L) != 0) {
            this.skuList.setVisibility(emptyViewVisibility);
            this.firstDivider.setVisibility(emptyViewVisibility);
            this.batchItemsLayout.setVisibility(emptyViewVisibility);
            this.secondDivider.setVisibility(emptyViewVisibility);
        }
        // The scroll view and add-specs text share one visibility, and the batch title gets the
        // opposite one.
        if ((dirtyFlags & 0x308L) != 0) {
            this.scrollView.setVisibility(propertiesVisibility);
            this.batchTitleLayout.setVisibility(batchTitleLayoutVisibility);
            this.addSpecsText.setVisibility(propertiesVisibility);
        }
        // Applied only when a flag feeding the specs container changed; otherwise the container
        // keeps its last visibility.
        if ((dirtyFlags & 0x39aL) != 0) {
            this.specsContainer.setVisibility(specsContainerVisibility);
        }
        if ((dirtyFlags & 0x398L) != 0) {
            this.propertiesContainer.setVisibility(propertiesContainerVisibility);
        }
        // The two paddings change together because both depend only on isBatching.
        if ((dirtyFlags & 0x380L) != 0) {
            ViewBindingAdapter.setPaddingLeft(this.leftPaddingText, leftPaddingLeft);
            ViewBindingAdapter.setPaddingLeft(this.rightPaddingText, rightPaddingLeft);
        }
        // The add-specs text is clickable exactly when its colors show the clickable state. Its
        // background is a drawable made from the chosen color.
        if ((dirtyFlags & 0x304L) != 0) {
            this.addSpecsText.setTextColor(addSpecsTextColor);
            this.addSpecsText.setClickable(isAddSpecsClickableValue);
            ViewBindingAdapter.setBackground(this.addSpecsText, android.databinding.adapters.Converters.convertColorToDrawable(addSpecsTextBackgroundColor));
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.batchNowText.setTextColor(batchNowTextColor);
            this.batchNowText.setClickable(isBathNowClickableValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.batchingItemText.setTextColor(batchingItemTextColor);
            this.batchingItemText.setClickable(isBatchingItemSelectedValue);
            this.batchingItemSecondText.setTextColor(batchingItemTextColor);
            this.batchingItemSecondText.setClickable(isBatchingItemSelectedValue);
        }
        // Both save views become clickable exactly when isSavable is true, matching their colors.
        if ((dirtyFlags & 0x340L) != 0) {
            this.saveText.setTextColor(saveTextColor);
            this.saveText.setClickable(isSavableValue);
            this.saveButton.setTextColor(saveButtonTextColor);
            this.saveButton.setClickable(isSavableValue);
            ViewBindingAdapter.setBackground(this.saveButton, android.databinding.adapters.Converters.convertColorToDrawable(saveButtonBackgroundColor));
        }
        // Kept apart from the save colors because the button's visibility depends on
        // isSingleBatch, not isSavable.
        if ((dirtyFlags & 0x310L) != 0) {
            this.saveButton.setVisibility(saveButtonVisibility);
        }
    }
}
