/*
 * Data-binding class for activity_encode_public_wechat that has no bound variables. It finds the
 * toolbar, the image container, the image view and the save text once and exposes them as final
 * fields. Every inflate and bind factory ends in the constructor. The constructor maps the view
 * tree, stores the binding on the root and marks everything dirty, so the single rebind that
 * follows only clears the flag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.taobao.android.need.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ActivityEncodePublicWechatBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * these ids take 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final Toolbar toolbar;
    public final LinearLayout imageLayout;
    public final TUrlImageView image;
    public final TextView saveText;
    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // The slot numbers here must match the casts in the constructor; changing one without the
        // other makes a cast fail.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_qrcode, 2);
        sViewsWithIds.put(R.id.imgv_qrcode, 3);
        sViewsWithIds.put(R.id.tv_save, 4);
    }

    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    public static ActivityEncodePublicWechatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEncodePublicWechatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate picks the binding class from the layout id, which is why the
        // result is cast.
        return (ActivityEncodePublicWechatBinding)DataBindingUtil.inflate(inflater, R.layout.activity_encode_public_wechat, root, attachToRoot, bindingComponent);
    }

    public static ActivityEncodePublicWechatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEncodePublicWechatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the layout tag
        // check still applies.
        return bind(inflater.inflate(R.layout.activity_encode_public_wechat, null, false), bindingComponent);
    }

    public static ActivityEncodePublicWechatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEncodePublicWechatBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout is tagged with this exact string; a view from another layout, or
        // one with a null tag, throws instead of being cast wrongly.
        if (!"layout/activity_encode_public_wechat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityEncodePublicWechatBinding(bindingComponent, view);
        }
    }

    public ActivityEncodePublicWechatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus the four ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the layout tag from the root once it has been checked.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar)bindings[1];
        this.imageLayout = (LinearLayout)bindings[2];
        this.image = (TUrlImageView)bindings[3];
        this.saveText = (TextView)bindings[4];
        // Stores this binding on the root view so it can be found from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough with no variables; requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is only read and written under this object's lock.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; only the pending flag is cleared.
            this.mDirtyFlags = 0L;
        }
    }
}
