/*
 * Binds one ItemTopic to the item_goods_topic layout: a rounded topic picture, a title, a
 * description, a separator line and a TopicItemsLayout. The TopicItemsLayout receives the topic
 * id, title and list of ItemTopicItem entries. setItem sets dirty bit 0x1 and invalidateAll resets
 * the flags to 0x2. executeBindings takes them under the lock and, if either is set, reads six
 * values from the item and writes them out. The title goes to both the text view and the goods
 * layout, and the separator is shown or removed according to the item's line flag.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.goods.vm.ItemTopic;
import com.taobao.android.need.goods.vm.ItemTopicItem;
import com.taobao.android.need.goods.widget.TopicItemsLayout;

import java.util.List;

public class ItemGoodsTopicBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five views are reached by id only, in slots 6 to 10, past the six bound views in 0 to 5.
     * titleLayout, topicPicLayout, tvAll, viewTriangle and scrollView get no values here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_topic_pic, 6);
        sViewsWithIds.put(R.id.ll_title, 7);
        sViewsWithIds.put(R.id.tv_all, 8);
        sViewsWithIds.put(R.id.view_triangle, 9);
        sViewsWithIds.put(R.id.scrollview_topic, 10);
    }
    // views
    public final RoundRectView picImage;
    public final TopicItemsLayout rlGoods;
    public final LinearLayout titleLayout;
    private final LinearLayout mboundView0;
    public final RelativeLayout topicPicLayout;
    public final HorizontalScrollView scrollView;
    public final TextView tvAll;
    public final TextView tvDesc;
    public final TextView tvTitle;
    public final View viewLine;
    public final View viewTriangle;
    // variables
    private ItemTopic mItem;

    public ItemGoodsTopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots = 6 bound views + 5 id-only views. Each index must match the layout, or the
        // cast throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.picImage = (RoundRectView) bindings[2];
        this.picImage.setTag(null);
        this.rlGoods = (TopicItemsLayout) bindings[5];
        this.rlGoods.setTag(null);
        this.titleLayout = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topicPicLayout = (RelativeLayout) bindings[6];
        this.scrollView = (HorizontalScrollView) bindings[10];
        this.tvAll = (TextView) bindings[8];
        this.tvDesc = (TextView) bindings[4];
        this.tvDesc.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.viewLine = (View) bindings[1];
        // viewLine is a plain bound View; only its visibility is ever set.
        this.viewLine.setTag(null);
        this.viewTriangle = (View) bindings[9];
        setRootTag(root);
        // Forces a first pass. With a null item, the picture URL is null, rlGoods gets a null id,
        // title and list, both texts are null and the separator is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 over any earlier bits; setItem later ORs in 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from any setItem or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // Only id 13 is accepted, and it must carry an ItemTopic or the cast throws.
                case 13 :
                    setItem((ItemTopic) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setItem(ItemTopic Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // Schedules the rebind; the views change only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of the item is observed, so edits inside it need another setItem.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock, so a concurrent setItem schedules a
        // fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ItemgetPicUrl = null;
        // Boxed Long that stays null for a null item and is handed to setTopicId as is.
        Long ItemgetTopicId = null;
        ItemTopic item = mItem;
        String ItemgetDesc = null;
        List<ItemTopicItem> ItemgetItems = null;
        int viewLineVisibility = 0;
        String ItemgetTitle = null;

        // Worked case: the constructor leaves 0x2, setItem makes it 0x3, this test passes, and
        // mDirtyFlags ends at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean ItemisViewLineVisible = false;
            if (item != null) {
                ItemgetPicUrl = item.getPicUrl();
                ItemgetTopicId = item.getTopicId();
                ItemisViewLineVisible = item.isViewLineVisible();
                ItemgetDesc = item.getDesc();
                ItemgetItems = item.getItems();
                ItemgetTitle = item.getTitle();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (ItemisViewLineVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // GONE rather than INVISIBLE removes the line's space entirely when the flag is false.
            viewLineVisibility = ItemisViewLineVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.picImage.setImageUrl(ItemgetPicUrl);
            // TopicItemsLayout gets the id, the title and the items in three separate calls, in
            // this order; each may be null when the item is null.
            this.rlGoods.setTopicId(ItemgetTopicId);
            this.rlGoods.setTopicTitle(ItemgetTitle);
            this.rlGoods.setDataList(ItemgetItems);
            TextViewBindingAdapter.setText(this.tvDesc, ItemgetDesc);
            TextViewBindingAdapter.setText(this.tvTitle, ItemgetTitle);
            this.viewLine.setVisibility(viewLineVisibility);
        }
    }

    public static ItemGoodsTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and builds the binding in one step; the cast relies on the
        // layout mapping to this class.
        return (ItemGoodsTopicBinding) DataBindingUtil.inflate(inflater, R.layout.item_goods_topic, root, attachToRoot, bindingComponent);
    }

    public static ItemGoodsTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTopicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_* attributes are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.item_goods_topic, null, false), bindingComponent);
    }

    public static ItemGoodsTopicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tag other than "layout/item_goods_topic_0", or a null tag, makes this throw a
        // RuntimeException naming the tag.
        if (!"layout/item_goods_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodsTopicBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
