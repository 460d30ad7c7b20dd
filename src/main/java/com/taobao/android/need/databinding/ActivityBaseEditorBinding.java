/*
 * Binds one BaseEditorData object onto an editor screen: the toolbar title, the EditText's text,
 * hint, line count and length cap, the TextInputLayout's character counter and a description
 * TextView. setData stores the object, sets a dirty bit under the instance lock and requests a
 * rebind. executeBindings later takes and clears that bit mask, reads each data field once,
 * derives the length cap and writes every view in one pass. The constructor calls invalidateAll,
 * so the first pass runs even if no data is ever set. The static inflate and bind helpers either
 * inflate the layout or wrap an existing view whose root tag matches.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.baseeditor.vm.BaseEditorData;

public class ActivityBaseEditorBinding extends ViewDataBinding  {

    /**
     * Both are null because the layout has no included layouts and no views mapped by id alone, so
     * mapBindings finds all five views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextInputLayout inputLayout;
    private final TextView descText;
    public final EditText contentEdit;
    public final LinearLayout root;
    public final Toolbar toolbar;
    /**
     * The bound object, possibly null. When it is null, every derived value keeps its default
     * (null strings, 0 counts) and the views are written with those defaults.
     */
    private BaseEditorData mData;

    /**
     * The 0 passed to super is the number of observable fields this binding watches, so
     * onFieldChange never has work to do. The views come back from mapBindings at fixed indexes 0
     * to 4, and each binding tag is cleared once its view is taken.
     */
    public ActivityBaseEditorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentEdit = (EditText) bindings[3];
        this.contentEdit.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.inputLayout = (TextInputLayout) bindings[2];
        this.inputLayout.setTag(null);
        this.descText = (TextView) bindings[4];
        this.descText.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Replaces the mask with 0x2 instead of OR-ing it in; that bit alone satisfies every 0x3 test
     * in executeBindings, so a full pass follows.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
                setData((BaseEditorData) variable);
            break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Only marks bit 0x1 and schedules a rebind, so the views keep their old values until
     * executeBindings runs.
     */
    public void setData(BaseEditorData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public BaseEditorData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setData arriving during the pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataContent = null;
        java.lang.String dataDesc = null;
        java.lang.Integer dataMaxLen = null;
        com.taobao.android.need.baseeditor.vm.BaseEditorData data = mData;
        boolean dataMaxLenPositive = false;
        java.lang.Integer dataLinesCnt = null;
        java.lang.String dataHint = null;
        java.lang.String dataTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                    // read data.desc
                    dataDesc = data.getDesc();
                    // read data.maxLen
                    dataMaxLen = data.getMaxLen();
                    // read data.linesCnt
                    dataLinesCnt = data.getLinesCnt();
                    // read data.hint
                    dataHint = data.getHint();
                    // read data.title
                    dataTitle = data.getTitle();
                }
                    // read data.maxLen > 0
                    dataMaxLenPositive = safeUnbox(dataMaxLen) > 0;

                // safeUnbox turns a null maxLen into 0, so a missing maxLen counts as not
                // positive. The 0x8 and 0x4 bits exist only in this local copy and pick which side
                // of the length choice is computed; 0x4 enables the fallback block below.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(dataMaxLenPositive) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // without an explicit max length, single-line editors get 12 characters, others 100
        int defaultMaxLen = 0;
        // Runs only when maxLen is null or not above 0. A null linesCnt unboxes to 0, which is not
        // single-line, and yields 100. With maxLen 30 this block is skipped, defaultMaxLen stays 0
        // and maxLength becomes 30.
        if ((dirtyFlags & 0x4L) != 0) {
                boolean singleLine = safeUnbox(dataLinesCnt) == 1;

                if ((dirtyFlags & 0x4L) != 0) {
                    if(singleLine) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                defaultMaxLen = singleLine ? 12 : 100;
        }
        java.lang.Integer maxLength = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // dataMaxLen.intValue() is reached only when dataMaxLenPositive is true, which rules
            // out a null here.
            maxLength = Integer.valueOf(dataMaxLenPositive ? dataMaxLen.intValue() : defaultMaxLen);
        }
        // With maxLen null or 0, the EditText is still capped at the fallback length, but the
        // counter is disabled and its maximum is set to 0. A null linesCnt reaches setLines as 0.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentEdit.setLines(safeUnbox(dataLinesCnt));
            android.databinding.adapters.TextViewBindingAdapter.setMaxLength(contentEdit, maxLength);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdit, dataContent);
            this.contentEdit.setHint(dataHint);
            this.inputLayout.setCounterMaxLength(safeUnbox(dataMaxLen));
            this.inputLayout.setCounterEnabled(dataMaxLenPositive);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, dataDesc);
            this.toolbar.setTitle(dataTitle);
        }
    }

    public static ActivityBaseEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBaseEditorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base_editor, root, attachToRoot, bindingComponent);
    }

    public static ActivityBaseEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then runs bind, so the root-tag check below applies on this
     * path.
     */
    public static ActivityBaseEditorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_base_editor, null, false), bindingComponent);
    }

    public static ActivityBaseEditorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any other tag, including none, throws a RuntimeException naming the tag found, so a view
     * from a different layout is never wrapped.
     */
    public static ActivityBaseEditorBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_base_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseEditorBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
