/*
 * Holds the views of the answer detail layout and keeps one LikeButton in step with two observable
 * values: an ObservableField<String> for its text and an ObservableBoolean for its checked state.
 * Setters and observable callbacks only set bits in mDirtyFlags under the instance lock and then
 * ask for a rebind. executeBindings later takes and clears those bits and writes only the dirty
 * values to the button. The static inflate and bind methods are the entry points, and bind refuses
 * any view whose root tag does not match this layout.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.LikeButton;
import com.taobao.uikit.feature.view.TRecyclerView;

public class AnswerDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots in the bindings array. This
     * lets mapBindings still find the toolbar, the list and the comment button, at indexes 2 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.answerdetail_recycler_view, 3);
        sViewsWithIds.put(R.id.answerdetail_add_comment, 4);
    }

    public final LikeButton addCommentButton;
    public final TRecyclerView recyclerView;
    private final CoordinatorLayout mboundView0;
    public final LikeButton likeButton;
    public final Toolbar toolbar;
    private ObservableField<String> text;
    private ObservableBoolean liked;
    // bit 0: text changed, bit 1: liked changed, bit 2: rebind everything
    private long mDirtyFlags = -1L;

    public AnswerDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots this binding listens to: setText uses slot 0 and
        // setLiked uses slot 1, both through updateRegistration.
        super(bindingComponent, root, 2);
        // Walks the view tree once and fills five slots. Slots 0 and 1 come from binding tags in
        // the layout, and slots 2 to 4 come from the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addCommentButton = (LikeButton) bindings[4];
        this.recyclerView = (TRecyclerView) bindings[3];
        this.likeButton = (LikeButton) bindings[1];
        // Drops the binding tag that mapBindings used to find this view, which leaves the view's
        // tag empty.
        this.likeButton.setTag((Object) null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Forces the first executeBindings to write both values, even if no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, which both masks in executeBindings (0x5 and 0x6) contain, so every
            // bound value is written again.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, because the flags
            // start at -1 and invalidateAll then leaves 4.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, so callers can tell that this layout has no such variable. A
        // wrong type for a known id fails the cast with a ClassCastException.
        switch (variableId) {
            case 6:
                setText((ObservableField<String>) variable);
                break;
            case 14:
                setLiked((ObservableBoolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setText(ObservableField<String> text) {
        // Moves the slot 0 listener from the old observable to the new one, so later set calls on
        // the new field reach onFieldChange.
        updateRegistration(0, text);
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public ObservableField<String> getText() {
        return text;
    }

    public void setLiked(ObservableBoolean liked) {
        updateRegistration(1, liked);
        this.liked = liked;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public ObservableBoolean getLiked() {
        return liked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onLikedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTextChanged(ObservableField<String> text, int fieldId) {
        // Only fieldId 0 counts as a change; any other id leaves the flags untouched and returns
        // false.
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

    private boolean onLikedChanged(ObservableBoolean liked, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, then does the view work outside it. A
            // change that arrives mid-pass therefore sets fresh bits for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> text = this.text;
        ObservableBoolean liked = this.liked;
        java.lang.String textGet = null;
        boolean likedGet = false;

        // 0x5 is bits 0 and 2: the text changed, or a full rebind was asked for. With flags 0x2
        // (only liked changed) this read and the text write are skipped, while 0x6 still matches.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null observable leaves textGet null and likedGet false, so the button ends up with
            // no text and unchecked.
            if (text != null) {
                // read text.get()
                textGet = text.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if (liked != null) {
                // read liked.get()
                likedGet = liked.get();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The text goes onto the like button itself; addCommentButton is never written in this
            // method.
            TextViewBindingAdapter.setText(this.likeButton, textGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.likeButton.setChecked(likedGet);
        }
    }

    /**
     * Inflates with the default component into an optional parent; when attachToRoot is true, the
     * view is also added to root.
     */
    public static AnswerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((AnswerDetailBinding) DataBindingUtil.<AnswerDetailBinding>inflate(inflater, R.layout.activity_answer_detail, root, attachToRoot, bindingComponent))
                ;
    }

    public static AnswerDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the layout root's layout_ attributes are not turned
        // into LayoutParams here.
        return bind(inflater.inflate(R.layout.activity_answer_detail, null, false), bindingComponent);
    }

    public static AnswerDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other tag, null included, ends in a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_answer_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerDetailBinding(bindingComponent, view);
    }
}
