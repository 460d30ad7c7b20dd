/*
 * Binds the self homepage layout to a SelfHomepageData model. The constructor pulls 43 views out
 * of the inflated tree, and setHomepageData stores the model and marks it dirty. executeBindings
 * later copies counts, texts, the head info and the mission list onto the views, and sets whether
 * the buyer, mission, member-tip and wish-list sections show. The shared state is the dirtyFlags
 * bit set, guarded by synchronizing on this: 0x1 means the observed wish-list URL changed, 0x2
 * means the model was replaced and 0x4 means everything must be redrawn. The wish-list URL is the
 * only observed value, and it is registered inside executeBindings, so its changes trigger rebinds
 * only after a binding pass has run with that model.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.FixedRefreshLayout;
import com.taobao.android.need.homepage.vm.BuyerHomepageData;
import com.taobao.android.need.homepage.vm.ItemMissionData;
import com.taobao.android.need.homepage.vm.SelfHomepageData;
import com.taobao.android.need.homepage.widget.HomepageHeadView;
import com.taobao.android.need.homepage.widget.MissionItemsLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class FragmentHomepageSelfBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have an id but no binding expression slots 20 to 42 of the bindings array;
     * slots 0 to 19 are the bound views that mapBindings finds on its own.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout ilikeContainer;
    public final FrameLayout interestsContainer;
    public final FrameLayout iwantContainer;
    public final TextView iOfferText;
    public final ImageView iOfferIcon;
    public final ImageView offerManagerIcon;
    public final HorizontalScrollView missionScrollView;
    public final RelativeLayout iOfferLayout;
    public final RelativeLayout offerManagerLayout;
    public final LinearLayout contentLayout;
    public final FixedRefreshLayout refreshLayout;
    public final TUrlImageView singleMissionIcon;
    public final TextView missionDescText;
    public final TextView missionTitleText;
    public final TextView offerManagerText;
    public final TextView rightText;
    public final FrameLayout rightContainer;
    public final TextView rmdLabel;
    public final TextView ilikeLabel;
    public final TextView interestsLabel;
    public final TextView iwantLabel;
    private final LinearLayout wishlistRow;
    public final TextView memberTipText;
    public final TextView rmdCountText;
    public final FrameLayout rmdContainer;
    public final TextView scanText;
    public final FrameLayout scanContainer;
    public final TextView settingText;
    public final FrameLayout settingContainer;
    public final FrameLayout wishlistContainer;
    public final TextView ilikeCountText;
    public final TextView interestsCountText;
    public final TextView iwantCountText;
    public final TextView wishlistLabel;
    public final TextView wishlistCountText;
    public final FrameLayout missionContainer;
    public final HomepageHeadView headView;
    private final LinearLayout buyerLayout;
    private final TextView buyerTitle;
    private final TextView buyerSubtitle;
    private final LinearLayout memberTipLayout;
    public final MissionItemsLayout missionItems;
    private final View divider;

    /**
     * Model last passed to setHomepageData; when null, executeBindings treats every text as null,
     * every count as empty and isBuyer as false.
     */
    private SelfHomepageData homepageData;

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x4 at once.
     * Bits 0x8 and above are only ever set on executeBindings' local copy, to record which branch
     * each condition took.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 20);
        sViewsWithIds.put(R.id.rl_i_offer, 21);
        sViewsWithIds.put(R.id.iv_i_offer, 22);
        sViewsWithIds.put(R.id.tv_i_offer, 23);
        sViewsWithIds.put(R.id.rl_offer_manager, 24);
        sViewsWithIds.put(R.id.iv_offer_manager, 25);
        sViewsWithIds.put(R.id.tv_offer_manager, 26);
        sViewsWithIds.put(R.id.fl_right, 27);
        sViewsWithIds.put(R.id.tv_right, 28);
        sViewsWithIds.put(R.id.fl_rmd, 29);
        sViewsWithIds.put(R.id.tv_rmd, 30);
        sViewsWithIds.put(R.id.fl_ilike, 31);
        sViewsWithIds.put(R.id.tv_ilike, 32);
        sViewsWithIds.put(R.id.tv_iwishlist, 33);
        sViewsWithIds.put(R.id.tv_iwishlist_cnt, 34);
        sViewsWithIds.put(R.id.fl_iwant, 35);
        sViewsWithIds.put(R.id.tv_iwant, 36);
        sViewsWithIds.put(R.id.fl_interests, 37);
        sViewsWithIds.put(R.id.tv_interests, 38);
        sViewsWithIds.put(R.id.fl_scan, 39);
        sViewsWithIds.put(R.id.tv_scan, 40);
        sViewsWithIds.put(R.id.fl_setting, 41);
        sViewsWithIds.put(R.id.tv_setting, 42);
    }

    public FragmentHomepageSelfBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, local id 0, which executeBindings fills with the
        // model's wish-list URL field.
        super(bindingComponent, root, 1);

        // 43 is the slot count: the highest mapped index, 42, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds);

        this.ilikeContainer = (FrameLayout) bindings[31];
        this.interestsContainer = (FrameLayout) bindings[37];
        this.iwantContainer = (FrameLayout) bindings[35];
        this.iOfferText = (TextView) bindings[23];
        this.iOfferIcon = (ImageView) bindings[22];
        this.offerManagerIcon = (ImageView) bindings[25];
        this.missionScrollView = (HorizontalScrollView) bindings[10];
        // Bound views keep a lookup tag from the layout; it is cleared once the view is captured,
        // so the tag holds nothing afterwards.
        this.missionScrollView.setTag(null);
        this.iOfferLayout = (RelativeLayout) bindings[21];
        this.offerManagerLayout = (RelativeLayout) bindings[24];
        this.contentLayout = (LinearLayout) bindings[20];
        this.refreshLayout = (FixedRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.singleMissionIcon = (TUrlImageView) bindings[7];
        this.singleMissionIcon.setTag(null);
        this.missionDescText = (TextView) bindings[9];
        this.missionDescText.setTag(null);
        this.missionTitleText = (TextView) bindings[8];
        this.missionTitleText.setTag(null);
        this.offerManagerText = (TextView) bindings[26];
        this.rightText = (TextView) bindings[28];
        this.rightContainer = (FrameLayout) bindings[27];
        this.rmdLabel = (TextView) bindings[30];
        this.ilikeLabel = (TextView) bindings[32];
        this.interestsLabel = (TextView) bindings[38];
        this.iwantLabel = (TextView) bindings[36];
        this.wishlistRow = (LinearLayout) bindings[17];
        this.wishlistRow.setTag(null);
        this.memberTipText = (TextView) bindings[13];
        this.memberTipText.setTag(null);
        this.rmdCountText = (TextView) bindings[14];
        this.rmdCountText.setTag(null);
        this.rmdContainer = (FrameLayout) bindings[29];
        this.scanText = (TextView) bindings[40];
        this.scanContainer = (FrameLayout) bindings[39];
        this.settingText = (TextView) bindings[42];
        this.settingContainer = (FrameLayout) bindings[41];
        this.wishlistContainer = (FrameLayout) bindings[16];
        this.wishlistContainer.setTag(null);
        this.ilikeCountText = (TextView) bindings[15];
        this.ilikeCountText.setTag(null);
        this.interestsCountText = (TextView) bindings[19];
        this.interestsCountText.setTag(null);
        this.iwantCountText = (TextView) bindings[18];
        this.iwantCountText.setTag(null);
        this.wishlistLabel = (TextView) bindings[33];
        this.wishlistCountText = (TextView) bindings[34];
        this.missionContainer = (FrameLayout) bindings[6];
        this.missionContainer.setTag(null);
        this.headView = (HomepageHeadView) bindings[1];
        this.headView.setTag(null);
        this.buyerLayout = (LinearLayout) bindings[2];
        this.buyerLayout.setTag(null);
        this.buyerTitle = (TextView) bindings[3];
        this.buyerTitle.setTag(null);
        this.buyerSubtitle = (TextView) bindings[4];
        this.buyerSubtitle.setTag(null);
        this.memberTipLayout = (LinearLayout) bindings[5];
        this.memberTipLayout.setTag(null);
        this.missionItems = (MissionItemsLayout) bindings[11];
        this.missionItems.setTag(null);
        this.divider = (View) bindings[12];
        this.divider.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass with bit 0x4, so until setHomepageData is called the views show
        // the null-model result: every optional section hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because a full rebind covers every narrower reason that
            // may already be pending.
            dirtyFlags = 0x4L;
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
        // Id 9 is the one variable id this layout accepts and is routed to setHomepageData; any
        // other id returns false to show nothing was applied.
        if (9 == variableId) {
            setHomepageData((SelfHomepageData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Does not register the new model's URL field itself; the next executeBindings swaps slot 0
     * over to it through updateRegistration.
     */
    public void setHomepageData(SelfHomepageData homepageData) {
        this.homepageData = homepageData;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that variable 9 changed, before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public SelfHomepageData getHomepageData() {
        return homepageData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onWishListUrlChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onWishListUrlChanged(ObservableField<String> androidDatabindingLibararyModelHomepageHomepageDatumMyWishListUrl, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id an ObservableField reports when its whole value is set; only
            // that case marks bit 0x1.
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
        // The flags are copied and cleared in one locked step, so a change arriving during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<ItemMissionData> missionList = null;
        int missionCount = 0;
        int multiMissionVisibility = 0;
        CharSequence buyerToOfferCnt = null;
        SelfHomepageData homepageData = this.homepageData;
        int wishListVisibility;
        String singleMissionDesc;
        String singleMissionBaseIcon;
        String iLikeCnt;
        String singleMissionTitle;
        int buyerVisibility;
        int singleMissionVisibility;
        String memberTip;
        String rmdCnt;
        HomepageHeadView.HomepageHeadInfo headInfo;
        String interestsCnt;
        boolean isBuyer;
        CharSequence buyerOfferedCnt;
        String iWantCnt;

        // Any of 0x1, 0x2 or 0x4 means work. Under 0x6 every model getter is read again. When only
        // 0x1 is set, the model-derived values take defaults and only the wish-list part below is
        // really recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                BuyerHomepageData buyerInfo;
                if (homepageData != null) {
                    missionList = homepageData.getMissionList();
                    singleMissionDesc = homepageData.getSingleMissionDesc();
                    singleMissionBaseIcon = homepageData.getSingleMissionBaseIcon();
                    iLikeCnt = homepageData.getILikeCnt();
                    singleMissionTitle = homepageData.getSingleMissionTitle();
                    memberTip = homepageData.getMemberTip();
                    rmdCnt = homepageData.getRmdCnt();
                    headInfo = homepageData.getHeadInfo();
                    interestsCnt = homepageData.getInterestsCnt();
                    buyerInfo = homepageData.getBuyerInfo();
                    iWantCnt = homepageData.getIWantCnt();
                } else {
                    memberTip = null;
                    singleMissionDesc = null;
                    rmdCnt = null;
                    singleMissionBaseIcon = null;
                    iLikeCnt = null;
                    headInfo = null;
                    singleMissionTitle = null;
                    interestsCnt = null;
                    iWantCnt = null;
                    buyerInfo = null;
                }
                if (missionList != null) {
                    missionCount = missionList.size();
                }
                // A missing buyer info counts as not a buyer: the buyer section is hidden and both
                // buyer texts stay null.
                if (buyerInfo != null) {
                    buyerToOfferCnt = buyerInfo.getToOfferCnt();
                    isBuyer = buyerInfo.isBuyer();
                    buyerOfferedCnt = buyerInfo.getOfferedCnt();
                } else {
                    isBuyer = false;
                    buyerOfferedCnt = null;
                }
                // These high bits only record the chosen branch on the local copy; of them only
                // 0x2000, not a buyer, is read later, for the member tip.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (isBuyer) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                }
                // Example: 1 mission shows the single-mission container and hides the scroll view
                // and divider; 3 missions do the reverse; 0 hide both. Visibility 0 is
                // View.VISIBLE and 8 is View.GONE.
                boolean singleMission = missionCount == 1;
                boolean multiMission = missionCount > 1;
                buyerVisibility = isBuyer ? 0 : 8;
                if ((dirtyFlags & 0x6L) != 0) {
                    if (singleMission) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (multiMission) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                singleMissionVisibility = singleMission ? 0 : 8;
                multiMissionVisibility = multiMission ? 0 : 8;
            } else {
                singleMissionDesc = null;
                singleMissionBaseIcon = null;
                iLikeCnt = null;
                singleMissionTitle = null;
                buyerVisibility = 0;
                singleMissionVisibility = 0;
                memberTip = null;
                rmdCnt = null;
                headInfo = null;
                interestsCnt = null;
                isBuyer = false;
                buyerOfferedCnt = null;
                iWantCnt = null;
            }
            ObservableField<String> myWishListUrl;
            if (homepageData != null) {
                myWishListUrl = homepageData.getMyWishListUrl();
            } else {
                myWishListUrl = null;
            }
            // Runs on every dirty pass, even a URL-only one, so slot 0 always watches the current
            // model's field; a null model removes the observer.
            updateRegistration(0, myWishListUrl);
            // A null field, a null value and an empty string all count as empty and hide the
            // wish-list container and row.
            boolean wishListUrlEmpty = TextUtils.isEmpty(myWishListUrl != null ? myWishListUrl.get() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (wishListUrlEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            wishListVisibility = wishListUrlEmpty ? 8 : 0;
        } else {
            wishListVisibility = 0;
            singleMissionDesc = null;
            iLikeCnt = null;
            buyerVisibility = 0;
            memberTip = null;
            headInfo = null;
            isBuyer = false;
            iWantCnt = null;
            singleMissionBaseIcon = null;
            singleMissionTitle = null;
            singleMissionVisibility = 0;
            rmdCnt = null;
            interestsCnt = null;
            buyerOfferedCnt = null;
        }

        // The member tip is shown only to non-buyers that have at least one mission.
        int memberTipVisibility;
        // 0x2000 is set only when the model was just read and the user is not a buyer; the tip
        // then depends on missions. Example: 2 missions gives VISIBLE, 0 missions gives GONE.
        if ((dirtyFlags & 0x2000L) != 0) {
            boolean hasMissions = missionCount > 0;
            if ((dirtyFlags & 0x2000L) != 0) {
                if (hasMissions) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            memberTipVisibility = hasMissions ? 0 : 8;
        } else {
            memberTipVisibility = 0;
        }
        // A buyer always gets GONE whatever the mission count. Without a model read the value
        // becomes 0, but then the view update below is skipped too, since it is also gated by 0x6.
        if ((dirtyFlags & 0x6L) != 0) {
            if (isBuyer) {
                memberTipVisibility = 8;
            }
        } else {
            memberTipVisibility = 0;
        }

        // Wish-list views update for any dirty reason, which is how a URL-only change reaches the
        // screen.
        if ((dirtyFlags & 0x7L) != 0) {
            this.wishlistContainer.setVisibility(wishListVisibility);
            this.wishlistRow.setVisibility(wishListVisibility);
        }
        // Every other view updates only when the model was replaced or everything was invalidated.
        // With a null model this hides the buyer, mission and member-tip sections, clears every
        // text and passes null to the head view and mission list.
        if ((dirtyFlags & 0x6L) != 0) {
            this.missionContainer.setVisibility(singleMissionVisibility);
            this.headView.setHeadInfo(headInfo);
            this.singleMissionIcon.setImageUrl(singleMissionBaseIcon);
            // The list is handed over even with 0 or 1 entries; then only the hidden scroll view
            // keeps it off screen.
            this.missionItems.setDataList(missionList);
            this.divider.setVisibility(multiMissionVisibility);
            this.buyerLayout.setVisibility(buyerVisibility);
            TextViewBindingAdapter.setText(this.buyerTitle, buyerToOfferCnt);
            TextViewBindingAdapter.setText(this.buyerSubtitle, buyerOfferedCnt);
            this.memberTipLayout.setVisibility(memberTipVisibility);
            this.missionScrollView.setVisibility(multiMissionVisibility);
            TextViewBindingAdapter.setText(this.ilikeCountText, iLikeCnt);
            TextViewBindingAdapter.setText(this.interestsCountText, interestsCnt);
            TextViewBindingAdapter.setText(this.iwantCountText, iWantCnt);
            TextViewBindingAdapter.setText(this.missionDescText, singleMissionDesc);
            TextViewBindingAdapter.setText(this.missionTitleText, singleMissionTitle);
            TextViewBindingAdapter.setText(this.memberTipText, memberTip);
            TextViewBindingAdapter.setText(this.rmdCountText, rmdCnt);
        }
    }

    public static FragmentHomepageSelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent, DataBindingUtil inflates and builds the binding; when attachToRoot is false
     * the parent only supplies layout params.
     */
    public static FragmentHomepageSelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentHomepageSelfBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_homepage_self, root, attachToRoot, bindingComponent);
    }
    public static FragmentHomepageSelfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root gets no parent layout params, then goes through the tag
     * check in bind.
     */
    public static FragmentHomepageSelfBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_homepage_self, null, false), bindingComponent);
    }
    public static FragmentHomepageSelfBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomepageSelfBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout's root carries this tag; any other view, including the root of a different
        // layout, is rejected with an exception so views are never cast from wrong slots.
        if ("layout/fragment_homepage_self_0".equals(view.getTag())) {
            return new FragmentHomepageSelfBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
