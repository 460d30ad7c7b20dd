/*
 * Shows a user's profile page: a collapsing header with avatar, level, name, location, tags and
 * four counters, a follow button, and a UserAnswerNoSwipeFragment list below. onCreate reads the
 * user id and invite flag from the arguments, onCreateView builds the header through initView, and
 * onActivityCreated then starts loadUserBaseInfo, whose reply goes to UserInfoCallback. Header
 * clicks open related screens, while the follow button flips the local follow state before the add
 * or remove request is sent. App bar offsets are observed only between onResume and onPause, where
 * they toggle pull-to-refresh and swap the toolbar navigation icon.
 */
package com.taobao.android.need.homepage.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseFragment;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.widget.AvatarHomepageView;
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;
import com.taobao.android.need.basic.widget.PicViewerDialog;
import com.taobao.android.need.fansfollowing.FansFollowActivity;
import com.taobao.android.need.feeds.vm.FeedsVM;
import com.taobao.android.need.ineed.INeedActivity;
import com.taobao.android.need.irecommend.IRecommendActivity;
import com.taobao.android.need.member.memberspecialty.MemberSpecialtyActivity;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.android.need.member.widget.MemberTagsLayout;
import com.taobao.login4android.Login;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * One listener, this fragment, serves both app bar offset changes and every header click; onClick
 * tells the clicks apart by view id.
 */
public class HomepageFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener
        , View.OnClickListener {

    public static final int COLOR_TAB_SELECTED = 0xFF6C59E3;
    public static final int COLOR_TAB_UNSELECTED = 0xFF999999;

    SwipeRefreshLayout mSwipeRefreshLayout;
    AvatarHomepageView mHeadIcon;
    MemberLevelImageView mLevelView;
    TextView mUsername;
    TextView mFansView, mFollowingsView, mWantView, mRmdView, mLocationView;
    MemberTagsLayout mTagsLayout;
    View mTagsArrow;
    private Toolbar mToolbar;
    /**
     * Counters shown in the header; mFansCnt is also moved by one locally whenever
     * updateFollowingBtnState is told the follow state changed.
     */
    int mFollowingsCnt, mFansCnt, mWantCnt, mRmdCnt;
    TextView mHasFollowedBtn;

    /**
     * Follow state toward the viewed user; mIsTwoWay outranks mIsFollowed when the button label
     * and icon level are chosen.
     */
    boolean mIsFollowed = false;
    boolean mIsTwoWay = false;
    /**
     * Read from the arguments and reset to false once showFollowDialog has shown the invitation.
     */
    boolean mIsInvited = false;

    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private UserAnswerNoSwipeFragment mUserAnswerNoSwipeFragment;
    /**
     * Last header distance handled by onOffsetChanged, kept to skip callbacks that repeat the same
     * value; starts at 0.
     */
    private int mDistance = 0;
    private PicViewerDialog mPicViewerDialog;
    /**
     * Upper bound of the distance range that gets ic_action_back in onOffsetChanged, computed
     * through NeedUtils.toDp from 100.
     */
    private float THRESH_HOLD_START = NeedUtils.toDp(100);

    protected long mUserId;
    protected boolean mIsMyself;

    /**
     * The argument keys written here must match the ones read in onCreate; passing data through
     * arguments lets the system restore them when it recreates the fragment.
     */
    public static HomepageFragment instance(long userId, boolean isInvited) {
        HomepageFragment frag = new HomepageFragment();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        args.putBoolean("isInvited", isInvited);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View ret = inflater.inflate(layoutResId(), container, false);
        initView(ret);
        return ret;
    }

    /**
     * Layout used by onCreateView; an override must still contain every id initView looks up, or
     * findViewById returns null and initView fails.
     */
    protected int layoutResId() {
        return R.layout.fragment_homepage;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so initView has already set the mSwipeRefreshLayout that
        // loadUserBaseInfo uses.
        loadUserBaseInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so mUserId is ready when initView picks the child
        // list type; without arguments mUserId stays 0.
        Bundle args = getArguments();
        if (args != null) {
            mUserId = args.getLong("userId", 0);
            mIsInvited = args.getBoolean("isInvited", false);
            mIsMyself = mUserId == ParseUtils.parseLong(Login.getUserId());
        }
    }

    protected void initView(View ret) {
        mToolbar = (Toolbar) ret.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new BackClickListener(this));

        mSwipeRefreshLayout = (SwipeRefreshLayout) ret.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        mAppBarLayout = (AppBarLayout) ret.findViewById(R.id.app_bar_layout);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) ret.findViewById(R.id.collapsing_toolbar);

        mHeadIcon = (AvatarHomepageView) ret.findViewById(R.id.imgv_user_head);
        mHeadIcon.setOnClickListener(this);
        mUsername = (TextView) ret.findViewById(R.id.tv_user_name);
        mLevelView = (MemberLevelImageView) ret.findViewById(R.id.imgv_level);
        mFansView = (TextView) ret.findViewById(R.id.tv_fans_cnt);
        mFollowingsView = (TextView) ret.findViewById(R.id.tv_following_cnt);
        mWantView = (TextView) ret.findViewById(R.id.tv_want_cnt);
        mRmdView = (TextView) ret.findViewById(R.id.tv_rmd_cnt);
        mLocationView = (TextView) ret.findViewById(R.id.tv_location);

        View clickView = ret.findViewById(R.id.ll_following);
        clickView.setOnClickListener(this);
        clickView = ret.findViewById(R.id.ll_fans);
        clickView.setOnClickListener(this);
        clickView = ret.findViewById(R.id.ll_want);
        clickView.setOnClickListener(this);
        clickView = ret.findViewById(R.id.ll_rmd);
        clickView.setOnClickListener(this);

        mHasFollowedBtn = (TextView) ret.findViewById(R.id.tv_has_followed);
        mHasFollowedBtn.setOnClickListener(this);

        mTagsLayout = (MemberTagsLayout) ret.findViewById(R.id.tags_layout);
        mTagsLayout.setOnClickListener(this);
        mTagsArrow = ret.findViewById(R.id.view_tags_arrow);

        // After recreation the child fragment manager may already hold the list under its
        // class-name tag; reusing it avoids adding a second copy to fragment_container.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(UserAnswerNoSwipeFragment.class.getSimpleName());
        if (fragment == null) {
            // Same own-profile test as mIsMyself: your own id gives TYPE_PAGE_MY, any other id
            // TYPE_PAGE_HOST.
            int type = mUserId == ParseUtils.parseLong(Login.getUserId()) ? FeedsVM.TYPE_PAGE_MY : FeedsVM.TYPE_PAGE_HOST;
            mUserAnswerNoSwipeFragment = UserAnswerNoSwipeFragment.instance(mUserId, type);
            if (mUserAnswerNoSwipeFragment != null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, mUserAnswerNoSwipeFragment,
                                UserAnswerNoSwipeFragment.class.getSimpleName()).commit();
            }
        } else {
            mUserAnswerNoSwipeFragment = (UserAnswerNoSwipeFragment) fragment;
            // A restored child that was detached is attached again so its list comes back.
            if (mUserAnswerNoSwipeFragment.isDetached()) {
                getChildFragmentManager().beginTransaction().attach(mUserAnswerNoSwipeFragment).commit();
            }
        }
    }


    protected void loadUserBaseInfo() {
        // The spinner is shown first; the request carries only the viewed user id, and the reply
        // goes to UserInfoCallback through NeedServiceUtils.wrap.
        mSwipeRefreshLayout.setRefreshing(true);
        NeedUserRequest request = new NeedUserRequest();
        request.setUserId(mUserId);
        UserInfoCallback userCallback = new UserInfoCallback(this);
        NeedServiceUtils.instance(INeedUserService.class).queryUserV2Acds(request, NeedServiceUtils.wrap(userCallback));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tags_layout:
                NeedUtils.fromSpm(selfSpm());
                MemberSpecialtyActivity.Companion.startByUserId(getContext(), mUserId);
                break;
            case R.id.imgv_user_head:
                // The viewer dialog is built on the first tap only, so the avatar URL is read from
                // the clicked TUrlImageView at that moment and reused on later taps.
                if(mPicViewerDialog == null) {
                    mPicViewerDialog = new PicViewerDialog(getActivity());
                    String iconUrl = ((TUrlImageView) v).getImageUrl();
                    mPicViewerDialog.setImageUrl(iconUrl);
                    mPicViewerDialog.setDeleteVisible(false);
                }
                mPicViewerDialog.show();
                break;
            case R.id.tv_has_followed:
                // uploadRelation updates the button before the request is sent; the click is then
                // logged with the viewed user id.
                uploadRelation(v);
                TBS.Ctrl.ctrlClicked(CT.Button, "FollowAccount", "user_id=" + mUserId);
                break;
            case R.id.ll_following:
                NeedUtils.fromSpm(selfSpm());
                FansFollowActivity.Companion.startForUser(getActivity(), mUserId, FansFollowActivity.VALUE_TYPE_FOLLOWING);
                TBS.Ctrl.ctrlClicked(CT.Button, "Follow", "user_id=" + mUserId);
                break;
            case R.id.ll_fans:
                NeedUtils.fromSpm(selfSpm());
                FansFollowActivity.Companion.startForUser(getActivity(), mUserId, FansFollowActivity.VALUE_TYPE_FANS);
                TBS.Ctrl.ctrlClicked(CT.Button, "Fans", "user_id=" + mUserId);
                break;
            case R.id.ll_want:
                //去TA想要
                INeedActivity.Companion.startWithUser(getContext(), mUserId, mUsername.getText().toString());
                break;
            case R.id.ll_rmd:
                //去TA推荐
                IRecommendActivity.Companion.launchWithUserId(getContext(), mUserId, mUsername.getText().toString());
                break;
        }
    }

    /**
     * Optimistic toggle: the follow state is flipped and drawn before the server answers, and the
     * new mIsFollowed picks addRelationAcds or removeRelationAcds. The clicked view is made
     * unclickable so further taps start no new request, and it is handed to FollowResultCallback
     * along with the fragment.
     */
    final void uploadRelation(View v) {
        v.setClickable(false);
        mIsFollowed = !mIsFollowed;
        // Any toggle clears the mutual state, so the button then shows plain followed or not
        // followed.
        mIsTwoWay = false;
        updateFollowingBtnState(true);

        NeedUserRequest request = new NeedUserRequest();
        request.setUserId(mUserId);
        // The request names both the viewed user and the logged-in user, parsed from
        // Login.getUserId.
        request.setLoginUserId(ParseUtils.parseLong(Login.getUserId()));
        FollowResultCallback callback = new FollowResultCallback(this, v);
        if (mIsFollowed) {
            NeedServiceUtils.instance(INeedUserService.class).addRelationAcds(request, NeedServiceUtils.wrap(callback));
        } else {
            NeedServiceUtils.instance(INeedUserService.class).removeRelationAcds(request, NeedServiceUtils.wrap(callback));
        }
    }

    /**
     * Builds the invitation text from R.string.follow_invitation with the user name filled in. The
     * dialog is not cancelable, so back presses and outside taps don't close it;
     * FollowDialogClickListener handles its buttons and UnFollowDismissListener runs on dismissal.
     */
    final void showFollowDialog() {
        SpannableString message = new SpannableString(
                getResources().getString(R.string.follow_invitation, mUsername.getText())
        );
        // The purple span covers characters 0 to the name length, so it colors exactly the name
        // only when the format puts the name first; a 5-character name colors characters 0 to 4.
        message.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.need_color_purple)),
                0, mUsername.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        NeedYesOrNoDialog dialog = new NeedYesOrNoDialog(getContext(), message,
                getResources().getString(R.string.follow_no_ta),
                getResources().getString(R.string.follow_refuse),
                new FollowDialogClickListener(this));
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new UnFollowDismissListener(this));
        dialog.show();
        mIsInvited = false;
    }

    /**
     * Label priority is two-way, then followed, then not followed, and the first compound drawable
     * gets level 2, 0 or 1 for those states. With countChanged true the fan count moves one step
     * toward the new state: from mFansCnt 10, following shows 11 and unfollowing shows 9; with
     * false the stored count is shown unchanged.
     */
    final void updateFollowingBtnState(boolean countChanged) {
        mHasFollowedBtn.setText(
                mIsTwoWay ? R.string.follow_each_other : (mIsFollowed ? R.string.follow_yes : R.string.follow_no));
        mHasFollowedBtn.setSelected(mIsFollowed);

        // Index 0 of getCompoundDrawables is the left drawable, which is null when the layout sets
        // none, hence the null checks.
        Drawable followDrawable = mHasFollowedBtn.getCompoundDrawables()[0];
        if (mIsTwoWay) {
            if (followDrawable != null) {
                followDrawable.setLevel(2);
            }
        } else if (mIsFollowed) {
            if (followDrawable != null) {
                followDrawable.setLevel(0);
            }
        } else {
            if (followDrawable != null) {
                followDrawable.setLevel(1);
            }
        }

        if (countChanged) {
            // update followers count
            mFansView.setText(mIsFollowed ? "" + ++mFansCnt : "" + --mFansCnt);
        } else {
            mFansView.setText("" + mFansCnt);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only at offset 0, when the app bar is fully expanded, so a
        // downward scroll of a partly collapsed header doesn't start a refresh.
        if (verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        if (mCollapsingToolbarLayout != null) {
            // verticalOffset is 0 when expanded and negative while collapsing, so distance is the
            // header height still visible: a height of 600 and an offset of -550 give 50.
            int distance = mCollapsingToolbarLayout.getHeight() + verticalOffset;

            // Offset callbacks come on every scroll step; an unchanged distance needs no icon
            // update.
            if (distance == mDistance) {
                return;
            }

            mDistance = distance;

            // A distance below 0 or above THRESH_HOLD_START gets ic_backward; anything from 0 up
            // to the threshold gets ic_action_back.
            if (mDistance < 0 || mDistance > THRESH_HOLD_START) {
                mToolbar.setNavigationIcon(NeedUtils.getDrawable(R.drawable.ic_backward));
            } else {
                mToolbar.setNavigationIcon(NeedUtils.getDrawable(R.drawable.ic_action_back));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offset listening is limited to the resumed state; onPause removes the same listener, so
        // adds and removes stay paired.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Reloads both the header info and the child list; the child reference is null-checked in case
     * instance returned null in initView.
     */
    public void reload() {
        loadUserBaseInfo();

        if (mUserAnswerNoSwipeFragment != null) {
            mUserAnswerNoSwipeFragment.forceReload();
        }
    }

    @Override
    public String selfSpm() {
        // Tracking id chosen only by whether the viewed user is the logged-in user.
        return mIsMyself ? "a312c.7883814.0.0" : "a312c.7883815.0.0";
    }

    @Override
    public String selfPageName() {
        return mIsMyself ? "Page_Host" : "Page_My";
    }
}
