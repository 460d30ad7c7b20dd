/*
 * Opens a need from ids carried in its launch uri. The list fragment is built with needId and
 * answerId, and bindFragment takes its head view and wires the answer, invite and delete buttons.
 * loadDetail then requests the need, and bindDetail fills the head and the brief title, or
 * onDetailMissing shows the empty state. mNeed holds the loaded need and is shared by toggleWant,
 * applyWant and onError, which revert a failed want. Deleting goes from a confirm dialog through
 * deleteNeed to onNeedDeleted, which finishes with RESULT_OK on success. bindDetail and
 * onDetailMissing write into mHeadView, so bindFragment must run before them.
 */
package com.taobao.android.need.detail.need;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.business.interact.InteractApi;
import com.taobao.android.need.basic.component.AbsActivity;
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.TagViewUtils;
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;
import com.taobao.android.need.detail.need.ui.NeedAnswerListFragment;
import com.taobao.login4android.Login;
import com.taobao.need.acds.dto.NeedDTO;
import com.taobao.need.acds.request.AbsNeedRequest;
import com.taobao.need.acds.request.NeedOperateRequest;
import com.taobao.need.acds.response.NeedDetailRenderResponse;
import com.taobao.need.acds.response.OperateResponse;
import com.taobao.need.acds.service.INeedOperateService;
import com.taobao.need.acds.service.INeedRenderService;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * A need's page: the need itself as the head of its answer list, with want, invite, answer and,
 * for its owner, delete. The brief head above the list turns into a title bar once the need has
 * scrolled away.
 */
public class NeedDetailActivity extends BaseSingleFragmentActivity implements IRemoteBaseListener {

    /**
     * Ids from the launch uri; 0 means the uri had none. userId is later replaced by the loaded
     * need's owner id when that id is positive.
     */
    long needId;
    long userId;
    long answerId;
    int briefHeadPadding;
    /**
     * These views come from the activity layout, not from the list's head view, so they stay in
     * place while the list scrolls.
     */
    View briefHead;
    View briefTitle;
    View actionsLayout;
    View followButton;

    private NeedAnswerListFragment mListFragment;
    private View mHeadView;
    /**
     * Null until a detail loads, and null again after onDetailMissing; toggleWant and onError do
     * nothing to the want state while it is null.
     */
    private NeedDTO mNeed;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private InteractApi mInteractApi;

    public static void start(Context context, long needId, long userId) {
        start(context, needId, userId, 0L);
    }

    public static void start(Context context, long needId, long userId, long answerId) {
        Uri.Builder builder = new Uri.Builder();
        AbsActivity.Companion.appendParamTo(builder, UriRouter.KEY_NEED_ID, needId);
        AbsActivity.Companion.appendParamTo(builder, UriRouter.KEY_USER_ID, userId);
        // answerId is only added when positive. For example, start(ctx, 7, 9) builds a uri with
        // just the need and user ids.
        if (answerId > 0) {
            AbsActivity.Companion.appendParamTo(builder, UriRouter.KEY_ANSWER_ID, answerId);
        }
        start(context, builder.build());
    }

    /**
     * The uri carries needId, the owner as userId (or needUserId) and an optional answerId (or
     * replyId) to show first.
     */
    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, NeedDetailActivity.class);
        intent.setData(uri);
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String selfSpm() {
        return "a312c.7731895.0.0";
    }

    @Override
    protected int initContentView() {
        // createFragment and loadDetail read these fields, so they have to be set before either
        // runs.
        setContentView(R.layout.activity_need_detail);
        needId = getLongParam(UriRouter.KEY_NEED_ID);
        userId = getLongParam(UriRouter.KEY_USER_ID);
        // A 0 result counts as absent, so the alternate key is tried. For example, a uri with only
        // needUserId=5 gives userId 5.
        if (userId == 0) {
            userId = getLongParam(UriRouter.KEY_NEED_USER_ID);
        }
        answerId = getLongParam(UriRouter.KEY_ANSWER_ID);
        if (answerId == 0) {
            answerId = getLongParam(UriRouter.KEY_REPLY_ID);
        }
        return R.id.fragment_container;
    }

    @Override
    public Fragment createFragment(Bundle savedInstanceState) {
        return NeedAnswerListFragment.instance(needId, answerId);
    }

    @Override
    public void bindFragment(Fragment fragment, Bundle savedInstanceState) {
        mListFragment = (NeedAnswerListFragment) fragment;
        mListFragment.setReloadListener(new NeedReloadListener(this));
        mListFragment.setOnScrollListener(new HeaderScrollListener(this));

        // mHeadView belongs to the fragment's list; bindDetail and onDetailMissing write into it.
        mHeadView = mListFragment.getHeadView(this);
        actionsLayout = mHeadView.findViewById(R.id.need_detail_actions);
        mHeadView.findViewById(R.id.need_detail_answer).setOnClickListener(new DetailClickListener(this));
        mHeadView.findViewById(R.id.need_detail_invite).setOnClickListener(new InviteClickListener(this));
        mHeadView.findViewById(R.id.need_detail_delete).setOnClickListener(new DeleteClickListener(this));
        mHeadView.getViewTreeObserver().addOnGlobalLayoutListener(
                new InitialLayoutListener(this, mHeadView.getViewTreeObserver()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes itself to InteractApi; its requests are released in onDestroy.
        mInteractApi = new InteractApi(this);

        briefHead = findViewById(R.id.brief_head);
        briefTitle = findViewById(R.id.need_detail_brief_title);
        followButton = findViewById(R.id.need_detail_want);
        followButton.setOnClickListener(new WantClickListener(this));
        briefHead.setOnClickListener(new BriefClickListener(this));

        // Sends needId and userId as read from the uri, so initContentView must already have set
        // them.
        loadDetail();
    }

    void loadDetail() {
        AbsNeedRequest request = new AbsNeedRequest();
        request.setNeedId(needId);
        request.setUserId(userId);
        NeedUtils.buildService(INeedRenderService.class).renderDetailAcds(request,
                NeedUtils.wrap(new DetailRenderCallback(this)));
    }

    void bindDetail(NeedDetailRenderResponse response) {
        NeedDTO need = response.getNeedDetail();
        // A response without a need shows the empty state and leaves mNeed null, which turns off
        // wanting.
        if (need == null) {
            onDetailMissing();
            return;
        }
        mNeed = need;
        // A server owner id of 0 or less keeps the uri's userId; isMine and deleteNeed use
        // whichever results.
        if (need.getUserId() > 0) {
            userId = need.getUserId();
        }
        // The same brief string goes on the head title and on the brief title bar.
        String title = TagViewUtils.getBriefStr(need.getKeyWords());
        ((TextView) mHeadView.findViewById(R.id.need_detail_title)).setText(title);
        ((TextView) briefTitle).setText(title);
        ((TextView) mHeadView.findViewById(R.id.need_detail_desc)).setText(need.getDesc());
        TUrlImageView pic = (TUrlImageView) mHeadView.findViewById(R.id.need_detail_pic);
        // Only the first picture is shown; no pictures, or an empty path, hides the picture view.
        String picUrl = need.getPics() == null || need.getPics().isEmpty() ? null : need.getPics().get(0).getPath();
        pic.setImageUrl(picUrl);
        pic.setVisibility(TextUtils.isEmpty(picUrl) ? View.GONE : View.VISIBLE);
        // When the owner is missing or the need is hidden, the nick and avatar views are left as
        // they were.
        if (need.getOwner() != null && !need.isHidden()) {
            ((TextView) mHeadView.findViewById(R.id.need_detail_nick)).setText(need.getOwner().getUserNick());
            ((TUrlImageView) mHeadView.findViewById(R.id.need_detail_avatar)).setImageUrl(need.getOwner().getUserIcon());
        }
        ((TextView) mHeadView.findViewById(R.id.need_detail_counts)).setText(
                getString(R.string.need_detail_counts, need.getNeedCount(), need.getReplyCount()));
        // The owner sees delete and no want button; everyone else sees the reverse.
        boolean mine = isMine();
        mHeadView.findViewById(R.id.need_detail_delete).setVisibility(mine ? View.VISIBLE : View.GONE);
        followButton.setVisibility(mine ? View.GONE : View.VISIBLE);
        showWanted(need.isNeeded());
    }

    void onDetailMissing() {
        mNeed = null;
        ((TextView) mHeadView.findViewById(R.id.need_detail_title)).setText(R.string.need_detail_empty);
        mHeadView.findViewById(R.id.need_detail_actions).setVisibility(View.GONE);
        followButton.setVisibility(View.GONE);
    }

    private boolean isMine() {
        // For example, a login id "42" and userId 42 count as mine. An empty login id is never
        // mine.
        String me = Login.getUserId();
        return !TextUtils.isEmpty(me) && String.valueOf(userId).equals(me);
    }

    /**
     * Answering this need goes through the check station, which opens the answer screen when the
     * user may answer.
     */
    void checkPublishAllowed() {
        // Without a valid session it starts login and stops, so the user has to tap again
        // afterwards.
        if (!Login.checkSessionValid()) {
            Login.login(true);
            return;
        }
        // The base uri comes from a string resource. The query adds the need id, the owner id and
        // a key_spm built from selfSpm with area "answer.1".
        Uri uri = Uri.parse(getString(R.string.native_answer_need)).buildUpon()
                .appendQueryParameter(UriRouter.KEY_NEED_ID, String.valueOf(needId))
                .appendQueryParameter(UriRouter.KEY_USER_ID, String.valueOf(userId))
                .appendQueryParameter("key_spm", NeedUtils.spmArea(selfSpm(), "answer.1"))
                .build();
        UriRouter.invokeByUri(uri, this, false);
    }

    void confirmDelete() {
        new NeedYesOrNoDialog(this, getString(R.string.need_detail_delete_confirm),
                getString(R.string.need_detail_delete), getString(R.string.cancel),
                new PositiveClickListener(this)).show();
    }

    void deleteNeed() {
        NeedOperateRequest request = new NeedOperateRequest();
        request.setNeedId(needId);
        request.setUserId(userId);
        NeedUtils.buildService(INeedOperateService.class).removeNeedDetailAcds(request,
                NeedUtils.wrap(new DeleteCallback(this)));
    }

    void onNeedDeleted(boolean success, String message) {
        // On success the caller receives RESULT_OK and this screen closes.
        if (success) {
            NeedUtils.toast(getString(R.string.need_detail_deleted));
            setResult(RESULT_OK);
            finish();
        } else {
            // Shows the server's message, or the generic network text when it is empty;
            // DeleteCallback.onError always passes null.
            NeedUtils.toast(TextUtils.isEmpty(message) ? getString(R.string.need_network_error) : message);
        }
    }

    /**
     * Want ("I need it too") flips at once; a failed request flips it back.
     */
    void toggleWant() {
        // Before the detail loads there is no state to flip.
        if (mNeed == null) {
            return;
        }
        if (!Login.checkSessionValid()) {
            Login.login(true);
            return;
        }
        // The screen changes before the request is sent; wanting calls addNeed, unwanting calls
        // removeNeed.
        boolean wanted = !mNeed.isNeeded();
        applyWant(wanted);
        if (wanted) {
            mInteractApi.addNeed(needId, userId, 0);
        } else {
            mInteractApi.removeNeed(needId, 0);
        }
    }

    private void applyWant(boolean wanted) {
        mNeed.setNeeded(wanted);
        // For example, 3 becomes 4 on want and 4 becomes 3 on unwant; 0 minus 1 stays 0.
        mNeed.setNeedCount(Math.max(0, mNeed.getNeedCount() + (wanted ? 1 : -1)));
        ((TextView) mHeadView.findViewById(R.id.need_detail_counts)).setText(
                getString(R.string.need_detail_counts, mNeed.getNeedCount(), mNeed.getReplyCount()));
        showWanted(wanted);
    }

    private void showWanted(boolean wanted) {
        // The selected state and the label both follow wanted.
        followButton.setSelected(wanted);
        ((TextView) followButton).setText(wanted ? R.string.need_detail_wanted : R.string.need_detail_want);
    }

    void scrollToTop() {
        // Called from a tap on the brief head; it jumps the list back to its first row.
        mListFragment.getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object requestContext) {
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        // A failed REQ_I_NEED (add) sets wanted back to false, and any other failed type sets it
        // to true. For example, tapping want moves 3 to 4, and a failed add brings it back to 3.
        if (mNeed != null) {
            applyWant(requestType != InteractApi.REQ_I_NEED);
        }
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        // System errors are reverted the same way as business errors.
        onError(requestType, response, requestContext);
    }

    @Override
    protected void onDestroy() {
        // Releases InteractApi before the activity goes away.
        mInteractApi.destroy();
        super.onDestroy();
    }

    /**
     * Each nested listener or callback holds the activity and forwards to one of its methods.
     */
    static class WantClickListener implements View.OnClickListener {
        final NeedDetailActivity activity;

        WantClickListener(NeedDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.toggleWant();
        }
    }

    static class BriefClickListener implements View.OnClickListener {
        final NeedDetailActivity activity;

        BriefClickListener(NeedDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.scrollToTop();
        }
    }

    static class DeleteClickListener implements View.OnClickListener {
        final NeedDetailActivity activity;

        DeleteClickListener(NeedDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.confirmDelete();
        }
    }

    static class DeleteCallback extends ACDSRPCBizCallback<OperateResponse> {
        final NeedDetailActivity activity;

        DeleteCallback(NeedDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(OperateResponse response) {
            // A null response counts as a failure with no message.
            activity.onNeedDeleted(response != null && response.isSuccess(),
                    response == null ? null : response.getResultMessage());
        }

        @Override
        public void onError(ACDSError error) {
            // The ACDS error's text is not passed on, so the generic network message is shown.
            activity.onNeedDeleted(false, null);
        }
    }
}
