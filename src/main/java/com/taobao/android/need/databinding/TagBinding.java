/*
 * Binds a tag card to a list of InterestDTO values and hands the list to a TagLayout. The list is
 * a plain List, so there are no observable slots. Editing the list's contents schedules no rebind
 * on its own; only a new setTags call or invalidateAll does. setTags sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings passes a fixed string to setSpm only under bit 0x2, and
 * passes the list under either bit.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.basic.widget.TagLayout;
import com.taobao.need.acds.dto.InterestDTO;

import java.util.List;

public class TagBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final MyCardView card;
    
    private final TagLayout tagLayout;
    private List<InterestDTO> tags;
    private long dirtyFlags = -1;

    public TagBinding(DataBindingComponent component, View view) {
        // Zero observable slots, because the list is not watched for changes.
        super(component, view, 0);
        // Maps 2 views: the card at index 0 and the tag layout at index 1.
        Object[] os = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        
        card = (MyCardView)os[0];
        card.setTag(null);
        
        tagLayout = (TagLayout)os[1];
        tagLayout.setTag(null);
        
        setRootTag(view);
        // This first invalidateAll is what makes setSpm run at least once for each binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch (variableId) {
            case 13 :
                setTags((List<InterestDTO>) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTags(List<InterestDTO> tags) {
        // The list is stored by reference, so changes made to it later show only after the next
        // rebind.
        this.tags = tags;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared under the lock, so a setTags call during the pass
            // still leaves a bit for the next pass.
            this.dirtyFlags = 0;
        }
        List<InterestDTO> tags = this.tags;

        // Only invalidateAll sets bit 0x2, so a setTags call alone does not apply this string
        // again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tagLayout.setSpm("a312c.8101158.0.0");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The list is passed as stored, null included, for both a new list and a full rebind.
            this.tagLayout.setTags(tags);
        }
    }

    
    public static TagBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
    public static TagBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater,
                R.layout.item_answerdetail_tag, root, attachToRoot,
                bindingComponent);
    }
    public static TagBinding inflate(
        LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TagBinding inflate(
        LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the root through bind's tag
        // check.
        return bind(
                inflater.inflate(R.layout.item_answerdetail_tag, null, false),
                bindingComponent);
    }
    
    public  static TagBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TagBinding bind(
        View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries the tag this layout's root is given, so only the matching
        // layout is bound.
        if (!"layout/item_answerdetail_tag_0".equals(view.getTag())) {
            throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
        }
        return new TagBinding(
                bindingComponent, view);
    }

}
