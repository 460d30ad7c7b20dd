/*
 * Binds a BonusData model to the bonus screen's views. The model's plain getters drive the image
 * URLs, the texts and the visibility of the good, no-good, waiting and picture sections. Two
 * ObservableBoolean fields, failed and opened, together with the invalid flag, choose the status
 * text, its color and its background. Setters and field-change callbacks only OR bits into the
 * shared dirtyFlags mask and request a rebind; executeBindings later takes and clears that mask
 * under the object lock and rewrites only the views whose bits are set. Instances come from the
 * static inflate or bind methods, which require the root view to carry this layout's tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.bonus.vm.BonusData;
import com.taobao.need.acds.dto.BannerDTO;

import java.util.List;

public class ActivityBonusBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes= null;
    /**
     * Views that have an id but no binding expression, mapped to slots 11 to 14 of the bindings
     * array; mapBindings fills slots 0 to 10 from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds= new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.toolbar, 11);
            sViewsWithIds.put(R.id.layout, 12);
            sViewsWithIds.put(R.id.fl_img_desc, 13);
            sViewsWithIds.put(R.id.tv_open_push, 14);
        }
    // views
    public final android.widget.FrameLayout goodLayout;
    public final android.widget.RelativeLayout descImageLayout;
    public final com.taobao.uikit.extend.feature.view.TUrlImageView image;
    public final android.widget.ImageView descIcon;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout noGoodLayout;
    public final android.widget.LinearLayout waitingLayout;
    private final android.widget.FrameLayout statusLayout;
    private final android.widget.TextView tipText;
    private final com.taobao.android.need.bonus.widget.PicsLayout picsLayout;
    private final com.taobao.uikit.extend.feature.view.TUrlImageView openImage;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView descText;
    public final android.widget.TextView statusText;
    public final android.widget.TextView openPushText;
    // variables
    private com.taobao.android.need.bonus.vm.BonusData bonus;

    /**
     * Bit mask of pending work: 0x1 means failed changed, 0x2 opened changed, 0x4 bonus replaced
     * and 0x8 a full rebind. Higher bits are set only on the local copy inside executeBindings,
     * where they record which side of each condition was taken. Starting at -1 marks everything
     * pending until the constructor's invalidateAll narrows the mask to 0x8.
     */
    private long dirtyFlags = -1;

    public ActivityBonusBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots; updateRegistration later ties slot 0 to
        // bonus.failed and slot 1 to bonus.opened.
        super(bindingComponent, root, 2);
        // mapBindings walks the root's hierarchy and puts each tagged or listed view into a
        // 15-slot array; the fixed indexes below depend on that array's layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.goodLayout = (android.widget.FrameLayout) bindings[5];
        // Clearing the binding tag frees the view's tag; the views found only by id
        // (descImageLayout, contentLayout, toolbar, openPushText) carry no such tag and are left
        // alone.
        this.goodLayout.setTag(null);
        this.descImageLayout = (android.widget.RelativeLayout) bindings[13];
        this.image = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[2];
        this.image.setTag(null);
        this.descIcon = (android.widget.ImageView) bindings[3];
        this.descIcon.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[12];
        this.noGoodLayout = (android.widget.LinearLayout) bindings[9];
        this.noGoodLayout.setTag(null);
        this.waitingLayout = (android.widget.LinearLayout) bindings[8];
        this.waitingLayout.setTag(null);
        this.statusLayout = (android.widget.FrameLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.tipText = (android.widget.TextView) bindings[1];
        this.tipText.setTag(null);
        this.picsLayout = (com.taobao.android.need.bonus.widget.PicsLayout) bindings[10];
        this.picsLayout.setTag(null);
        this.openImage = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[6];
        this.openImage.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[11];
        this.descText = (android.widget.TextView) bindings[4];
        this.descText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[7];
        this.statusText.setTag(null);
        this.openPushText = (android.widget.TextView) bindings[14];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first executeBindings, so the views are written once even before setBonus,
        // using a null bonus.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because every mask tested in executeBindings (0xf, 0xe and
                // 0xc) includes it, so each group of views gets rewritten.
                dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Only variable id 9 is accepted, and its value is cast to BonusData, so a value of
            // another type throws ClassCastException; any other id returns false, which tells the
            // caller that this layout has no such variable.
            switch (variableId) {
                // id of the bound bonus variable
                case 9 :
                    setBonus((com.taobao.android.need.bonus.vm.BonusData) variable);
                    return true;
            }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration: 0 for failed and 1 for
        // opened. Returning true asks the base class to rebind.
        switch (localFieldId) {
            // bonus.failed
            case 0 :
                return onFailedChanged((ObservableBoolean) object, fieldId);
            // bonus.opened
            case 1 :
                return onOpenedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFailedChanged(ObservableBoolean Failed, int fieldId) {
        // Field id 0 is what an ObservableBoolean reports when its value is set; any other id is
        // ignored and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onOpenedChanged(ObservableBoolean Opened, int fieldId) {
        // Marks 0x2, so the status text, color and background are recomputed, but the plain
        // getters are not reread.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    public void setBonus(com.taobao.android.need.bonus.vm.BonusData bonus) {
        this.bonus = bonus;
        synchronized(this) {
            // 0x4 makes executeBindings reread every getter of the new bonus, including the failed
            // and opened observables, which moves the listener registrations to the new objects.
            dirtyFlags |= 0x4;
        }
        // Tells this binding's own listeners that variable 9 changed, then schedules the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public com.taobao.android.need.bonus.vm.BonusData getBonus() {
        return bonus;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the mask and clears it under the lock, so a change that arrives while the
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String bonusOpenImgUrl = null;
        // These defaults matter: 0 is View.VISIBLE, so when a visibility getter returns null the
        // matching layout is shown.
        int noGoodLayoutVisibility = 0;
        int picsLayoutVisibility = 0;
        List<BannerDTO> bonusPics = null;
        Boolean bonusBonusWaitingVisible = null;
        int descIconVisibility = 0;
        String bonusTipStr = null;
        Boolean bonusBonusGoodVisible = null;
        Drawable statusTextBackground = null;
        String bonusDesc = null;
        BonusData bonus = this.bonus;
        int statusTextColor = 0;
        boolean bonusInvalid = false;
        int goodLayoutVisibility = 0;
        int waitingLayoutVisibility = 0;
        String bonusImgUrl = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // The plain getters are reread only when the bonus object was replaced or everything
            // was invalidated (0xc); a change to failed or opened alone skips this block.
            if ((dirtyFlags & 0xcL) != 0) {
                Boolean bonusBonusNoGoodVisible = null;
                if (bonus != null) {
                    // read bonus.openImgUrl
                    bonusOpenImgUrl = bonus.getOpenImgUrl();
                    // read bonus.bonusNoGoodVisible
                    bonusBonusNoGoodVisible = bonus.isBonusNoGoodVisible();
                    // read bonus.pics
                    bonusPics = bonus.getPics();
                    // read bonus.bonusWaitingVisible
                    bonusBonusWaitingVisible = bonus.isBonusWaitingVisible();
                    // read bonus.tipStr
                    bonusTipStr = bonus.getTipStr();
                    // read bonus.bonusGoodVisible
                    bonusBonusGoodVisible = bonus.isBonusGoodVisible();
                    // read bonus.desc
                    bonusDesc = bonus.getDesc();
                    // read bonus.imgUrl
                    bonusImgUrl = bonus.getImgUrl();
                }
                // Each pair of branch bits records in the local mask which way a condition went
                // during this pass.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (Boolean.TRUE.equals(bonusBonusNoGoodVisible)) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (Boolean.TRUE.equals(bonusBonusWaitingVisible)) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (Boolean.TRUE.equals(bonusBonusGoodVisible)) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if (bonusBonusNoGoodVisible != null) {
                    noGoodLayoutVisibility = bonusBonusNoGoodVisible ? View.VISIBLE : View.GONE;
                }
                // read bonus.pics.size()
                int bonusPicsSize = (bonusPics != null) ? bonusPics.size() : 0;
                if (bonusBonusWaitingVisible != null) {
                    waitingLayoutVisibility = bonusBonusWaitingVisible ? View.VISIBLE : View.GONE;
                }
                if (bonusBonusGoodVisible != null) {
                    goodLayoutVisibility = bonusBonusGoodVisible ? View.VISIBLE : View.GONE;
                }
                // TextUtils.isEmpty is true for both null and "", so a missing description behaves
                // like an empty one.
                boolean bonusDescEmpty = TextUtils.isEmpty(bonusDesc);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (bonusDescEmpty) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                boolean hasPics = bonusPicsSize > 0;
                // INVISIBLE rather than GONE keeps the icon's space in the layout. For example,
                // desc "" gives INVISIBLE and desc "x" gives VISIBLE.
                descIconVisibility = bonusDescEmpty ? View.INVISIBLE : View.VISIBLE;
                if ((dirtyFlags & 0xcL) != 0) {
                    if (hasPics) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Example: a pics list of 3 banners gives VISIBLE; a null or empty list gives
                // GONE, and setDataList still receives that list, possibly null.
                picsLayoutVisibility = hasPics ? View.VISIBLE : View.GONE;
            }
            // invalid is read whenever any bit is dirty, because it decides whether failed and
            // opened matter at all.
            if (bonus != null) {
                // read bonus.invalid
                bonusInvalid = bonus.isInvalid();
            }
            // 0x100 means the bonus is not invalid, so failed must be read for the status text;
            // 0x200 means invalid, which overrides both failed and opened.
            if ((dirtyFlags & 0xfL) != 0) {
                if (bonusInvalid) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // When opened, the bonus or everything changed, 0x40000 and 0x100000 (not invalid)
            // request the opened-based background and color; 0x80000 and 0x200000 mark the invalid
            // branch.
            if ((dirtyFlags & 0xeL) != 0) {
                if (bonusInvalid) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        Drawable openedBackground = null;
        boolean failedValue = false;
        int openedTextColor = 0;
        ObservableBoolean bonusOpened = null;
        boolean openedValue = false;
        // 0x140100 combines the three "not invalid" bits. For an invalid bonus none of them is
        // set, so failed and opened are neither read nor registered here.
        if ((dirtyFlags & 0x140100L) != 0) {
            if ((dirtyFlags & 0x100L) != 0) {
                ObservableBoolean bonusFailed = null;
                if (bonus != null) {
                    // read bonus.failed
                    bonusFailed = bonus.isFailed();
                }
                // Registering a null observable drops any earlier listener on slot 0, so an
                // observable that was replaced or is missing no longer triggers rebinds.
                updateRegistration(0, bonusFailed);
                if (bonusFailed != null) {
                    // read bonus.failed.get()
                    failedValue = bonusFailed.get();
                }
                if ((dirtyFlags & 0x100L) != 0) {
                    // 0x400000 (not failed) lets the opened state decide the text; 0x800000 means
                    // the failure text takes over.
                    if (failedValue) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0x140000L) != 0) {
                if (bonus != null) {
                    // read bonus.opened
                    bonusOpened = bonus.isOpened();
                }
                // Ties slot 1 to the current opened observable, so later changes to it reach
                // onOpenedChanged.
                updateRegistration(1, bonusOpened);
                if (bonusOpened != null) {
                    // read bonus.opened.get()
                    openedValue = bonusOpened.get();
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    if (openedValue) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x400000L) != 0) {
                    if (openedValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    if (openedValue) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    // Example: opened true gives the gray stroke drawable, false gives the yellow
                    // one.
                    openedBackground = openedValue ? getDrawableFromResource(R.drawable.shape_roundrect_btn_stroke_gray) : getDrawableFromResource(R.drawable.shape_roundrect_btn_stroke_yellow);
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    // Colors are resolved from resources through the root view each time this
                    // block runs.
                    openedTextColor = openedValue ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_yellow_fd);
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: invalid true gives the gray drawable and gray_99 color whatever opened is;
            // otherwise the opened-based values from above apply. If only failed changed (0x1),
            // this block is skipped and the previous style stays.
            statusTextBackground = bonusInvalid ? getDrawableFromResource(R.drawable.shape_roundrect_btn_stroke_gray) : openedBackground;
            statusTextColor = bonusInvalid ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99) : openedTextColor;
        }
        // status text: opened state, replaced by the failure text, then by the invalid text
        String statusMessage = null;
        // Reached only for a bonus that is valid and not failed. opened is read and registered
        // again here because the earlier block runs only when the bonus or opened changed, while a
        // change to failed alone must also rebuild this text.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (bonus != null) {
                // read bonus.opened
                bonusOpened = bonus.isOpened();
            }
            updateRegistration(1, bonusOpened);
            if (bonusOpened != null) {
                // read bonus.opened.get()
                openedValue = bonusOpened.get();
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                if (openedValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (openedValue) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                if (openedValue) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // Example: opened true selects bonus_opened, false selects bonus_not_open.
            statusMessage = openedValue ? getRoot().getResources().getString(R.string.bonus_opened) : getRoot().getResources().getString(R.string.bonus_not_open);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // failedValue can be true only if it was read in the 0x100 branch, so an invalid bonus
            // never gets the failure text here.
            if (failedValue) {
                statusMessage = getRoot().getResources().getString(R.string.bonus_open_failed);
            }
        } else {
            // For an invalid bonus (0x200) the message is cleared here and replaced by the invalid
            // text just below.
            statusMessage = null;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Resulting order: invalid with opened true shows bonus_invalid; valid with failed
            // true shows bonus_open_failed; valid, not failed and not opened shows bonus_not_open.
            if (bonusInvalid) {
                statusMessage = getRoot().getResources().getString(R.string.bonus_invalid);
            }
        } else {
            statusMessage = null;
        }
        // View writes are grouped by mask: views fed by the getters only on 0xc, the status style
        // on 0xe, and the status text on any bit.
        if ((dirtyFlags & 0xcL) != 0) {
            this.goodLayout.setVisibility(goodLayoutVisibility);
            this.image.setImageUrl(bonusImgUrl);
            this.descIcon.setVisibility(descIconVisibility);
            this.noGoodLayout.setVisibility(noGoodLayoutVisibility);
            this.waitingLayout.setVisibility(waitingLayoutVisibility);
            TextViewBindingAdapter.setText(this.tipText, bonusTipStr);
            this.picsLayout.setVisibility(picsLayoutVisibility);
            this.picsLayout.setDataList(bonusPics);
            this.openImage.setImageUrl(bonusOpenImgUrl);
            TextViewBindingAdapter.setText(this.descText, bonusDesc);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.statusText.setTextColor(statusTextColor);
            ViewBindingAdapter.setBackground(this.statusText, statusTextBackground);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusMessage);
        }
    }
    public static ActivityBonusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Each overload without a component uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBonusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate both inflates the layout and creates the binding, so the cast
        // matches the binding class for activity_bonus.
        return (ActivityBonusBinding)android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.activity_bonus, root, attachToRoot, bindingComponent);
    }
    public static ActivityBonusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBonusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the new root through the tag check below.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.activity_bonus, null, false), bindingComponent);
    }
    public static ActivityBonusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBonusBinding bind(View view, DataBindingComponent bindingComponent) {
        // Inflation tags this layout's root with "layout/activity_bonus_0"; any view without
        // exactly that tag makes bind throw a RuntimeException that shows the tag it found.
        if (!"layout/activity_bonus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBonusBinding(bindingComponent, view);
    }
}
