/*
 * Binds an AnswerPublishGoodData item to a row with a content editor, name and region texts and up
 * to three images. setData marks bit 0x1 and requests a rebind. executeBindings then reads every
 * getter once and fills the first, second and third image URLs according to the list size,
 * fetching an index only when the list is long enough to hold it. No observable fields are
 * watched, so the views change only after setData or invalidateAll.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;

public class ItemReplyPublishGoodBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes= null;
    /**
     * Views reached only by id (rl_answer, ll_delete, tv_delete), placed in slots 7 to 9 after the
     * tagged slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds= new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.rl_answer, 7);
            sViewsWithIds.put(R.id.ll_delete, 8);
            sViewsWithIds.put(R.id.tv_delete, 9);
        }
    // views
    public final android.widget.EditText contentEdit;
    public final com.taobao.uikit.extend.feature.view.TUrlImageView image1;
    public final com.taobao.uikit.extend.feature.view.TUrlImageView image2;
    public final com.taobao.uikit.extend.feature.view.TUrlImageView image3;
    public final android.widget.LinearLayout deleteLayout;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout answerLayout;
    public final android.widget.TextView nameText;
    public final android.widget.TextView deleteText;
    public final android.widget.TextView regionText;
    // variables
    private com.taobao.android.need.answer.data.AnswerPublishGoodData data;

    /**
     * 0x1 means data was replaced and 0x2 means a full rebind; bits 0x4 to 0x800 are set only on
     * the local copy in executeBindings to record branches. -1 keeps everything pending until
     * invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public ItemReplyPublishGoodBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.contentEdit = (android.widget.EditText) bindings[1];
        this.contentEdit.setTag(null);
        this.image1 = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[4];
        this.image1.setTag(null);
        this.image2 = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[3];
        this.image2.setTag(null);
        // The field names, not the slot order, decide which URL each image receives: image3 sits
        // in slot 2 and image1 in slot 4.
        this.image3 = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[2];
        this.image3.setTag(null);
        this.deleteLayout = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.answerLayout = (android.widget.RelativeLayout) bindings[7];
        this.nameText = (android.widget.TextView) bindings[6];
        this.nameText.setTag(null);
        this.deleteText = (android.widget.TextView) bindings[9];
        this.regionText = (android.widget.TextView) bindings[5];
        this.regionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask that every block tests, so all views are
                // rewritten.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Only id 9 is accepted and cast to AnswerPublishGoodData; any other id returns false.
            switch (variableId) {
                // id of the bound data variable
                case 9 :
                    setData((com.taobao.android.need.answer.data.AnswerPublishGoodData) variable);
                    return true;
            }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can require a rebind.
        return false;
        }


    public void setData(com.taobao.android.need.answer.data.AnswerPublishGoodData data) {
        this.data = data;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        // Notifies this binding's listeners about variable 9, then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so a setData that arrives during the pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<java.lang.String> dataImgUrlList = null;
        java.lang.String dataBrandRegion = null;
        java.lang.String dataImgUrlListGet2 = null;
        java.lang.String dataImgUrlListGet1 = null;
        java.lang.String dataImgUrlListGet0 = null;
        java.lang.String dataName = null;
        com.taobao.android.need.answer.data.AnswerPublishGoodData data = this.data;
        java.lang.String dataContent = null;
        int image3Visibility = 0;
        boolean hasThirdImage = false;
        boolean hasSecondImage = false;
        boolean hasFirstImage = false;
        int image2Visibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.imgUrlList
                    dataImgUrlList = data.getImgUrlList();
                    // read data.brandRegion
                    dataBrandRegion = data.getBrandRegion();
                    // read data.name
                    dataName = data.getName();
                    // read data.content
                    dataContent = data.getContent();
                }


                // read data.imgUrlList.size()
                int dataImgUrlListSize = (dataImgUrlList != null) ? dataImgUrlList.size() : 0;


                // read data.imgUrlList.size() > 2
                hasThirdImage = dataImgUrlListSize > 2;
                // read data.imgUrlList.size() > 1
                hasSecondImage = dataImgUrlListSize > 1;
                // read data.imgUrlList.size() > 0
                hasFirstImage = dataImgUrlListSize > 0;
            // Each size test sets a branch bit: 0x800 (more than two URLs) allows get(2), 0x20
            // (more than one) allows get(1) and 0x200 (at least one) allows get(0). Example: with
            // two URLs only 0x20 and 0x200 are set, so get(2) never runs and no
            // IndexOutOfBoundsException can occur.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasThirdImage) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasSecondImage) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasFirstImage) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read data.imgUrlList.size() > 2 ? View.VISIBLE : View.GONE
                image3Visibility = hasThirdImage ? View.VISIBLE : View.GONE;
                // read data.imgUrlList.size() > 1 ? View.VISIBLE : View.GONE
                image2Visibility = hasSecondImage ? View.VISIBLE : View.GONE;
        }
        // get(2) runs only when bit 0x800 was set, meaning the list holds at least three URLs.
        if ((dirtyFlags & 0x800L) != 0 && dataImgUrlList != null) {
                // read data.imgUrlList.get(2)
                dataImgUrlListGet2 = dataImgUrlList.get(2);
        }
        if ((dirtyFlags & 0x20L) != 0 && dataImgUrlList != null) {
                // read data.imgUrlList.get(1)
                dataImgUrlListGet1 = dataImgUrlList.get(1);
        }
        if ((dirtyFlags & 0x200L) != 0 && dataImgUrlList != null) {
                // read data.imgUrlList.get(0)
                dataImgUrlListGet0 = dataImgUrlList.get(0);
        }
        java.lang.String image3Url = null;
        java.lang.String image1Url = null;
        java.lang.String image2Url = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: the list ["a"] gives image1Url "a", while image2Url and image3Url stay
                // null and both of those images become GONE.
                image3Url = hasThirdImage ? dataImgUrlListGet2 : null;
                image1Url = hasFirstImage ? dataImgUrlListGet0 : null;
                image2Url = hasSecondImage ? dataImgUrlListGet1 : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The editor's text is replaced with data.content on every rebind in which the two
            // differ, including anything typed since the last bind.
            TextViewBindingAdapter.setText(this.contentEdit, dataContent);
            // image1 receives only its URL; its visibility is never set here, so it keeps whatever
            // the layout or other code gave it, even when the list is empty.
            this.image1.setImageUrl(image1Url);
            this.image2.setVisibility(image2Visibility);
            this.image2.setImageUrl(image2Url);
            this.image3.setVisibility(image3Visibility);
            this.image3.setImageUrl(image3Url);
            TextViewBindingAdapter.setText(this.nameText, dataName);
            TextViewBindingAdapter.setText(this.regionText, dataBrandRegion);
        }
    }
    public static ItemReplyPublishGoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemReplyPublishGoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate both inflates item_reply_publish_good and creates this binding.
        return (ItemReplyPublishGoodBinding)android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_reply_publish_good, root, attachToRoot, bindingComponent);
    }
    public static ItemReplyPublishGoodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemReplyPublishGoodBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the new root through the tag check below.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_reply_publish_good, null, false), bindingComponent);
    }
    public static ItemReplyPublishGoodBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemReplyPublishGoodBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_reply_publish_good_0" is accepted; any other view makes
        // bind throw a RuntimeException.
        if (!"layout/item_reply_publish_good_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReplyPublishGoodBinding(bindingComponent, view);
    }
}
