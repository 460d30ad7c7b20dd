/*
 * Fills a detailed answer row from a BpuAnswerData: avatar, level, name, an optional user tag,
 * time, a vertical list of pictures, a title and a description. setData or invalidateAll marks the
 * binding dirty and asks for a rebind. The following executeBindings reads every getter of the
 * data and writes all nine views in one pass. With no observable fields, edits inside the data
 * object appear only after setData or invalidateAll is called again. The inflate and bind helpers
 * create the binding from the item_bpu_answer_detail layout.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.AvatarView;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.bpu.answerlist.vm.BpuAnswerData;
import com.taobao.android.need.bpu.widget.VerticalPicLayout;
import com.taobao.android.need.member.widget.MemberLevelImageView;

import java.util.List;

public class ItemBpuAnswerDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AvatarView avatarView;
    public final MemberLevelImageView levelView;
    public final TextView nameView;
    private final RichTagView tagView;
    private final VerticalPicLayout picsView;
    private final LinearLayout rootLayout;
    private final TextView timeView;
    private final TextView titleView;
    private final TextView descView;
    /**
     * The single bound variable, set only through setData; it stays null until then.
     */
    private BpuAnswerData data;
    // 1: data set, 2: rebind everything
    private long dirtyFlags = -1L;

    public ItemBpuAnswerDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The zero observable slots match onFieldChange, which never reports a change.
        super(bindingComponent, root, 0);
        // Nine views are mapped; bindings[0] is the root LinearLayout, and the children take the
        // indices below.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.levelView = (MemberLevelImageView) bindings[3];
        this.levelView.setTag(null);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagView = (RichTagView) bindings[4];
        this.tagView.setTag(null);
        this.timeView = (TextView) bindings[5];
        this.timeView.setTag(null);
        this.picsView = (VerticalPicLayout) bindings[6];
        this.picsView.setTag(null);
        this.titleView = (TextView) bindings[7];
        this.titleView.setTag(null);
        this.descView = (TextView) bindings[8];
        this.descView.setTag(null);
        setRootTag(root);
        // Triggers the first pass so the views start from the null-data defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything and is an assignment, not an OR; the mask 3 in
            // executeBindings accepts it as well as bit 1 from setData.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                // Only variable id 13 is handled; the cast throws if the value is not a
                // BpuAnswerData.
                setData((BpuAnswerData) variable);
                return true;
            default:
                return false;
        }
    }

    public void setData(BpuAnswerData Data) {
        // Storing the data before marking bit 1 ensures the rebind this call requests sees the new
        // value.
        this.data = Data;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        List<String> dataPics = null;
        int dataLevel = 0;
        int dataTagVisibility = 0;
        String dataAvatar = null;
        String dataTitle = null;
        String dataName = null;
        String dataDesc = null;
        String dataTime = null;
        RichTagView.Tag dataTag = null;
        long dirtyFlags = 0;
        // Snapshotting and clearing the flags under the lock keeps any change that arrives
        // mid-pass for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BpuAnswerData data = this.data;
        // A null data object leaves every value at its default, so the views are cleared rather
        // than left showing the previous row.
        if ((3 & dirtyFlags) != 0 && data != null) {
            dataPics = data.getPics();
            dataLevel = data.getLevel();
            dataAvatar = data.getAvatar();
            dataTitle = data.getTitle();
            dataName = data.getName();
            dataDesc = data.getDesc();
            dataTime = data.getTime();
            dataTag = data.getUserTag();
        }
        if ((3 & dirtyFlags) != 0) {
            // The tag's presence decides visibility: a present tag gives 0 (VISIBLE) and a null
            // tag gives 8 (GONE).
            boolean DataTagNotNull = dataTag != null;
            if ((3 & dirtyFlags) != 0) {
                dirtyFlags |= DataTagNotNull ? 8 : 4;
            }
            dataTagVisibility = DataTagNotNull ? 0 : 8;
        }
        // All nine setters run together whenever either bit is set; there is no per-field update.
        if ((3 & dirtyFlags) != 0) {
            this.levelView.setLevel(dataLevel);
            this.avatarView.setImageUrl(dataAvatar);
            TextViewBindingAdapter.setText(this.nameView, dataName);
            this.tagView.setVisibility(dataTagVisibility);
            this.tagView.setTagInfo(dataTag);
            TextViewBindingAdapter.setText(this.timeView, dataTime);
            // The list from getPics goes straight to the VerticalPicLayout, and it is null when
            // the data is null.
            this.picsView.setPics(dataPics);
            TextViewBindingAdapter.setText(this.titleView, dataTitle);
            TextViewBindingAdapter.setText(this.descView, dataDesc);
        }
    }

    public static ItemBpuAnswerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuAnswerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBpuAnswerDetailBinding) DataBindingUtil.inflate(inflater, R.layout.item_bpu_answer_detail, root, attachToRoot, bindingComponent);
    }

    public static ItemBpuAnswerDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuAnswerDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the root tag is checked here too.
        return bind(inflater.inflate(R.layout.item_bpu_answer_detail, null, false), bindingComponent);
    }

    public static ItemBpuAnswerDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuAnswerDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is accepted; anything else, including a
        // missing tag, throws.
        if ("layout/item_bpu_answer_detail_0".equals(view.getTag())) {
            return new ItemBpuAnswerDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
