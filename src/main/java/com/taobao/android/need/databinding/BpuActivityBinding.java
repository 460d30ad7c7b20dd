/*
 * Binds the activity_bpu layout to two variables, a BpuCantBuyData and a BpuBasicData, and keeps
 * its views in step with them and with five observables read from the basic data. Setters and
 * observable callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the lock and updates just the views whose bits are set. The
 * cant-buy data drives the hint layout and hint text. The basic data drives the picture banner,
 * the price texts and their colour, which price block is visible, the cancel-offer text, and the
 * confirm button's text and background. Instances come from the inflate and bind factories, which
 * end in the constructor.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;

public class BpuActivityBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array filled by mapBindings. These six views are found by id;
     * the other slots are filled from binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 10);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.bpu_recycler_view, 13);
        sViewsWithIds.put(R.id.tv_exclusive, 14);
        sViewsWithIds.put(R.id.bpu_cant_buy_close, 15);
    }
    // views
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.widget.TextView bpuCancelOfferText;
    public final android.widget.LinearLayout bpuHintLayout;
    public final android.widget.ImageView bpuNeedCantBuyClose;
    public final android.widget.TextView bpuNeedCantBuyConfirm;
    public final com.taobao.android.need.basic.widget.NeedPicBanner bpuPicBanner;
    public final android.support.v7.widget.RecyclerView bpuRecyclerView;
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbarLayout;
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    private final android.widget.RelativeLayout mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView9;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvExclusive;
    // variables
    private com.taobao.android.need.bpu.vm.BpuCantBuyData mCantBuyData;
    private com.taobao.android.need.bpu.vm.BpuBasicData mBasicData;

    /**
     * Passes 5 to the superclass as the number of observable slots, matching slot ids 0 to 4 used
     * by updateRegistration and onFieldChange. mapBindings returns 16 entries, indices 0 to 15.
     * Views taken from tagged slots have their tags cleared with setTag(null), while views found
     * only by id keep theirs. The closing invalidateAll schedules a first pass that fills every
     * bound view.
     */
    public BpuActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[10];
        this.bpuCancelOfferText = (android.widget.TextView) bindings[6];
        this.bpuCancelOfferText.setTag(null);
        this.bpuHintLayout = (android.widget.LinearLayout) bindings[8];
        this.bpuHintLayout.setTag(null);
        this.bpuNeedCantBuyClose = (android.widget.ImageView) bindings[15];
        this.bpuNeedCantBuyConfirm = (android.widget.TextView) bindings[7];
        this.bpuNeedCantBuyConfirm.setTag(null);
        this.bpuPicBanner = (com.taobao.android.need.basic.widget.NeedPicBanner) bindings[1];
        this.bpuPicBanner.setTag(null);
        this.bpuRecyclerView = (android.support.v7.widget.RecyclerView) bindings[13];
        this.collapsingToolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[11];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[12];
        this.tvExclusive = (android.widget.TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the whole-layout bit, and every mask tested in executeBindings includes
                // it, so all bound views are rewritten on the next pass. Assigning rather than
                // OR-ing also replaces the all-ones starting value.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a setter or observable callback
            // whose pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 3 route to the cant-buy and basic-data setters. Any other id leaves the
        // binding unchanged and returns false, so the caller learns the variable does not belong
        // to this layout.
        switch(variableId) {
            case 5 :
                setCantBuyData((com.taobao.android.need.bpu.vm.BpuCantBuyData) variable);
                break;
            case 3 :
                setBasicData((com.taobao.android.need.bpu.vm.BpuBasicData) variable);
                break;
            default :
                variableSet = false;
                break;
        }    return variableSet;
    }

    /**
     * Stores the value and sets bit 0x20, which executeBindings tests through mask 0xa0. No
     * listener is registered on the cant-buy object itself, so changes inside it only show after
     * another set or an invalidateAll.
     */
    public void setCantBuyData(com.taobao.android.need.bpu.vm.BpuCantBuyData CantBuyData) {
        this.mCantBuyData = CantBuyData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public com.taobao.android.need.bpu.vm.BpuCantBuyData getCantBuyData() {
        return mCantBuyData;
    }

    /**
     * Sets bit 0x40, which is part of every basic-data mask from 0xc0 to 0xdf. Replacing the
     * object therefore re-reads all its values and re-registers its five observables on the next
     * pass.
     */
    public void setBasicData(com.taobao.android.need.bpu.vm.BpuBasicData BasicData) {
        this.mBasicData = BasicData;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.taobao.android.need.bpu.vm.BpuBasicData getBasicData() {
        return mBasicData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceText((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeActionText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeActionColor((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeCancelOffer((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangePriceColor((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change an ObservableField reports from set, marks bit 0x1;
     * any other id returns false and triggers nothing. The four handlers below follow the same
     * pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangePriceText(android.databinding.ObservableField<java.lang.CharSequence> PriceText, int fieldId) {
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
    private boolean onChangeActionText(android.databinding.ObservableField<java.lang.String> ActionText, int fieldId) {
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
    private boolean onChangeActionColor(android.databinding.ObservableInt ActionColor, int fieldId) {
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
    private boolean onChangeCancelOffer(android.databinding.ObservableBoolean CancelOffer, int fieldId) {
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
    private boolean onChangePriceColor(android.databinding.ObservableInt PriceColor, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes arriving during this pass set
        // fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> basicDataActionText = null;
        boolean basicDataCancelOffer = false;
        java.lang.String cantBuyDataHint = null;
        com.taobao.android.need.bpu.vm.BpuCantBuyData cantBuyData = mCantBuyData;
        android.databinding.ObservableInt basicDataActionColor = null;
        android.databinding.ObservableBoolean basicDataCancelOffer1 = null;
        java.util.List<java.lang.String> basicDataPics = null;
        int basicDataExclusiveViewVISIBLEViewGONE = 0;
        boolean basicDataExclusive = false;
        java.lang.String basicDataActionText1 = null;
        int basicDataActionColor1 = 0;
        com.taobao.android.need.bpu.vm.BpuBasicData basicData = mBasicData;
        android.databinding.ObservableInt basicDataPriceColor = null;
        android.text.SpannableString basicDataRawPrice = null;
        android.databinding.ObservableField<java.lang.CharSequence> basicDataPriceText = null;
        java.lang.CharSequence basicDataPriceText1 = null;
        int basicDataExclusiveViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxBasicDataCancelOfferViewVISIBLEViewGONE = 0;
        int basicDataPriceColor1 = 0;
        int cantBuyDataIsNullViewGONEViewVISIBLE = 0;
        boolean cantBuyDataIsNull = false;


        // 0xa0 is the cant-buy bit 0x20 plus the whole-layout bit 0x80. A null cant-buy object
        // hides the hint layout and leaves the hint text null; otherwise the layout is shown with
        // the text from getHint().
        if ((dirtyFlags & 0xa0L) != 0) {



                    // read cantBuyData == null
                    cantBuyDataIsNull = cantBuyData == null;
                if((dirtyFlags & 0xa0L) != 0) {
                    if(cantBuyDataIsNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read cantBuyData == null ? View.GONE : View.VISIBLE
                    cantBuyDataIsNullViewGONEViewVISIBLE = ((cantBuyDataIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                if (cantBuyData != null) {
                    // read cantBuyData.getHint()
                    cantBuyDataHint = cantBuyData.getHint();
                }
        }
        else {
            cantBuyDataIsNull = false;
        }
        // 0xdf covers every bit except 0x20, so a change to the cant-buy data alone skips all
        // basic-data reads. Each inner block pairs 0xc0 (basic data replaced, or everything dirty)
        // with one observable bit. For example, a lone price-text change (0x1) re-reads only the
        // price text, because 0x1 & 0xc1 is nonzero but 0x1 & 0xc0 is zero.
        if ((dirtyFlags & 0xdfL) != 0) {


            if ((dirtyFlags & 0xc0L) != 0) {


                    // With null basic data the exclusive flag stays false, and the pictures and
                    // raw price stay null.
                    if (basicData != null) {
                        // read basicData.getExclusive()
                        basicDataExclusive = basicData.getExclusive();
                        // read basicData.getPics()
                        basicDataPics = basicData.getPics();
                        // read basicData.getRawPrice()
                        basicDataRawPrice = basicData.getRawPrice();
                    }
                // The two visibilities are opposites. An exclusive offer shows mboundView2 and
                // hides mboundView5, and a false flag does the reverse.
                if((dirtyFlags & 0xc0L) != 0) {
                    if(basicDataExclusive) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read basicData.exclusive ? View.GONE : View.VISIBLE
                    basicDataExclusiveViewGONEViewVISIBLE = ((basicDataExclusive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read basicData.exclusive ? View.VISIBLE : View.GONE
                    basicDataExclusiveViewVISIBLEViewGONE = ((basicDataExclusive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (basicData != null) {
                        // read basicData.getPriceText()
                        basicDataPriceText = basicData.getPriceText();
                    }
                // Moves the slot-0 listener onto the current price-text observable, so an old
                // basic-data object stops notifying this binding through its previous observable.
                // The value is then read with get() and stays null when the observable is null.
                updateRegistration(0, basicDataPriceText);


                    if (basicDataPriceText != null) {
                        // read basicData.getPriceText().get()
                        basicDataPriceText1 = basicDataPriceText.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (basicData != null) {
                        // read basicData.getActionText()
                        basicDataActionText = basicData.getActionText();
                    }
                updateRegistration(1, basicDataActionText);


                    if (basicDataActionText != null) {
                        // read basicData.getActionText().get()
                        basicDataActionText1 = basicDataActionText.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (basicData != null) {
                        // read basicData.getActionColor()
                        basicDataActionColor = basicData.getActionColor();
                    }
                updateRegistration(2, basicDataActionColor);


                    if (basicDataActionColor != null) {
                        // read basicData.getActionColor().get()
                        basicDataActionColor1 = basicDataActionColor.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (basicData != null) {
                        // read basicData.getCancelOffer()
                        basicDataCancelOffer1 = basicData.getCancelOffer();
                    }
                updateRegistration(3, basicDataCancelOffer1);


                    // A null cancel-offer observable leaves the flag false, which hides the
                    // cancel-offer text.
                    if (basicDataCancelOffer1 != null) {
                        // read basicData.getCancelOffer().get()
                        basicDataCancelOffer = basicDataCancelOffer1.get();
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(basicDataCancelOffer) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read basicData.getCancelOffer().get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxBasicDataCancelOfferViewVISIBLEViewGONE = ((basicDataCancelOffer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (basicData != null) {
                        // read basicData.getPriceColor()
                        basicDataPriceColor = basicData.getPriceColor();
                    }
                updateRegistration(4, basicDataPriceColor);


                    if (basicDataPriceColor != null) {
                        // read basicData.getPriceColor().get()
                        basicDataPriceColor1 = basicDataPriceColor.get();
                    }
            }
        }
        // View updates run after all reads and use the same masks. For example, setBasicData alone
        // leaves 0x40, which matches every mask here except 0xa0, so the hint views keep their
        // state.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.bpuCancelOfferText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBasicDataCancelOfferViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.bpuHintLayout.setVisibility(cantBuyDataIsNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView9, cantBuyDataHint);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The action colour int is turned into a colour drawable and set as the confirm
            // button's background.
            ViewBindingAdapter.setBackground(this.bpuNeedCantBuyConfirm, Converters.convertColorToDrawable(basicDataActionColor1));
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.bpuNeedCantBuyConfirm, basicDataActionText1);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.bpuPicBanner.setPics(basicDataPics);
            this.mboundView2.setVisibility(basicDataExclusiveViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView4, basicDataRawPrice);
            this.mboundView5.setVisibility(basicDataExclusiveViewGONEViewVISIBLE);
        }
        // mboundView3 and mboundView5 show the same price text. mboundView5 also takes its
        // visibility from the exclusive flag and its colour from the price-colour observable.
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, basicDataPriceText1);
            TextViewBindingAdapter.setText(this.mboundView5, basicDataPriceText1);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView5.setTextColor(basicDataPriceColor1);
        }
    }

    /**
     * Uses the default binding component; the other overloads likewise forward to the fuller
     * versions.
     */
    public static BpuActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BpuActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates activity_bpu, attaching it to root when asked, and
        // returns the binding created for its root view.
        return (BpuActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_bpu, root, attachToRoot, bindingComponent);
    }

    public static BpuActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BpuActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting view directly.
        return bind(inflater.inflate(R.layout.activity_bpu, null, false), bindingComponent);
    }

    public static BpuActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BpuActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's binding tag; any other tag, including null, is
        // rejected with a RuntimeException that names it.
        if (!"layout/activity_bpu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BpuActivityBinding(bindingComponent, view);
    }

    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
