/*
 * Binds the picks layout to an ObservableInt count: the submit button's background is purple while
 * the count is above zero and gray otherwise. setCount registers the count in observer slot 0 and
 * sets bit 0x1; later value changes set the same bit through onFieldChange, and invalidateAll sets
 * 0x2. executeBindings copies and clears those bits under a lock, reads the count, taking 0 when
 * none is set, and applies the drawable.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;

public class FragmentPicksBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView cancelButton;
    public final TextView submitButton;
    public final RecyclerView picksRecyclerView;
    private final LinearLayout rootLayout;

    /**
     * Registered as soon as it is set, so later value changes schedule rebinds even before the
     * first binding pass.
     */
    private ObservableInt count;

    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picks_recycler_view, 2);
        sViewsWithIds.put(R.id.picks_cancel, 3);
    }

    public FragmentPicksBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves the single observer slot, local id 0, that holds count.
        super(bindingComponent, root, 1);

        // Four slots: 0 is the root, 1 the bound submit button, and 2 and 3 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.cancelButton = (ImageView) bindings[3];
        this.submitButton = (TextView) bindings[1];
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picksRecyclerView = (RecyclerView) bindings[2];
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
        boolean variableSet = true;
        // Id 9 is routed to setCount; the value must be an ObservableInt or null, otherwise the
        // cast throws ClassCastException.
        if (9 == variableId) {
            setCount((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCount(ObservableInt count) {
        // Registering before storing moves the observer from any previous count to this one; null
        // removes it.
        updateRegistration(0, count);
        this.count = count;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public ObservableInt getCount() {
        return count;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onCountChanged(ObservableInt observableCount, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id an ObservableInt reports when its value is set; only that marks
            // bit 0x1.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear in one locked step, so a count change during this pass sets a fresh bit
        // and causes another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int androidDatabindingLibararyModelMissionPicksCountget = 0;
        Drawable androidDatabindingLibararyBinderDynamicUtilGetFromBooleanintcountintgreaterThan0btnBgintrounded_btn_purplebtnBgintrounded_btn_gray = null;
        boolean androidDatabindingLibararyBinderDynamicUtilGetFromBooleanintcountintgreaterThan0 = false;

        ObservableInt androidDatabindingLibararyModelMissionPicksCount = count;

        // Bit 0x1 or 0x2 means recompute. Example: no count or count 0 gives the gray drawable,
        // count 3 gives purple. Bits 0x4 and 0x8 only record the branch on the local copy.
        if ((dirtyFlags & 0x3) != 0) {

            if (androidDatabindingLibararyModelMissionPicksCount != null) {
                androidDatabindingLibararyModelMissionPicksCountget = androidDatabindingLibararyModelMissionPicksCount.get();
            }
            androidDatabindingLibararyBinderDynamicUtilGetFromBooleanintcountintgreaterThan0 = androidDatabindingLibararyModelMissionPicksCountget > 0;
            if ((dirtyFlags & 0x3) != 0) {
                if (androidDatabindingLibararyBinderDynamicUtilGetFromBooleanintcountintgreaterThan0) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }
            if ((dirtyFlags & 0x3) != 0) {
                // The drawable is looked up again on every pass, through the resources of this
                // binding's root.
                androidDatabindingLibararyBinderDynamicUtilGetFromBooleanintcountintgreaterThan0btnBgintrounded_btn_purplebtnBgintrounded_btn_gray = androidDatabindingLibararyBinderDynamicUtilGetFromBooleanintcountintgreaterThan0 ? getDrawableFromResource(R.drawable.shape_round_btn_purple) : getDrawableFromResource(R.drawable.shape_round_btn_gray);
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            ViewBindingAdapter.setBackground(this.submitButton, androidDatabindingLibararyBinderDynamicUtilGetFromBooleanintcountintgreaterThan0btnBgintrounded_btn_purplebtnBgintrounded_btn_gray);
        }
    }

    public static FragmentPicksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPicksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPicksBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_picks, root, attachToRoot, bindingComponent);
    }
    public static FragmentPicksBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPicksBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_picks, null, false), bindingComponent);
    }
    public static FragmentPicksBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPicksBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the layout's root carries this tag; any other view throws instead of being bound to
        // the wrong slots.
        if ("layout/fragment_picks_0".equals(view.getTag())) {
            return new FragmentPicksBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
