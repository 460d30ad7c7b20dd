/*
 * Screen for editing the logged-in user's interest tags. onCreate builds the views with a spinner
 * showing and asks the user service for interests; LoadInterestsCallback then fills two
 * BrickLayouts, selected and unselected, with views from createTagView. Each tag view carries its
 * InterestDTO as the view tag, and the listener classes move views between the layouts while
 * keeping userInterests in step with the selected layout. The finish menu item sends the selected
 * tag ids as a comma-separated string, and UpdateInterestsCallback closes the screen only on
 * success.
 */
package com.taobao.android.need.editinterests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseActivity;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.login4android.Login;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.uikit.component.BrickLayout;
import com.taobao.uikit.extend.component.TBCircularProgress;

import java.util.ArrayList;
import java.util.List;

public class EditInterestsActivity extends BaseActivity {
    /**
     * Selected interests, mirrored by the views in selectedLayout and serialized by saveInterests;
     * created empty in initInterests before the load request so the callback can append to it.
     */
    List<InterestDTO> userInterests;
    private long userId;

    TBCircularProgress progressView;
    TextView errorView;
    LinearLayout interestsContainer;
    BrickLayout selectedLayout;
    BrickLayout unselectedLayout;
    private View.OnClickListener unselectedTagClickListener;
    private View.OnClickListener selectedTagClickListener;
    private View.OnLongClickListener selectedTagLongClickListener;
    /**
     * Needs no intent extras, because the user id is read from the login session in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditInterestsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_interests);

        this.userId = ParseUtils.parseLong(Login.getUserId());

        // initViews must run first: it creates the layouts the load callback fills and the
        // listeners that createTagView attaches.
        initViews();
        initInterests();
    }

    protected void initInterests() {
        this.userInterests = new ArrayList<>();

        requestUserInterests();
    }

    protected void requestUserInterests() {
        NeedUserRequest request = new NeedUserRequest();
        request.setUserId(this.userId);
        request.setLoginUserId(this.userId);

        ACDSRPCBizCallback callback =
                new LoadInterestsCallback(this);

        NeedServiceUtils.instance(INeedUserService.class).
                queryInterestsAcds(request, NeedServiceUtils.wrap(callback));
    }

    /**
     * Joins tag ids with commas and drops the trailing one, so ids 3 and 7 give "3,7"; a null or
     * empty list sends an empty string.
     */
    protected void saveInterests() {
        StringBuilder builder = new StringBuilder("");

        if (userInterests != null && userInterests.size() > 0) {
            for (InterestDTO dto : userInterests) {
                builder.append(dto.getTagId()).append(",");
            }

            builder.deleteCharAt(builder.length()-1);
        }

        NeedUserRequest request = new NeedUserRequest();
        request.setUserId(this.userId);
        request.setLoginUserId(this.userId);
        request.setInterests(builder.toString());

        ACDSRPCBizCallback callback =
                new UpdateInterestsCallback(this);

        NeedServiceUtils.instance(INeedUserService.class)
                .updateInterestsAcds(request, NeedServiceUtils.wrap(callback));
    }

    protected void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        selectedLayout = (BrickLayout) findViewById(R.id.bl_selected_interests);
        unselectedLayout = (BrickLayout) findViewById(R.id.bl_unselected_interests);

        // One shared instance of each listener serves every tag view; createTagView reads these
        // fields, so they must be set before any tag is built.
        unselectedTagClickListener = new AddTagClickListener(this);
        selectedTagClickListener = new TagClickListener(this);
        selectedTagLongClickListener = new TagLongClickListener(this);

        // Content and error views start hidden and the spinner visible until the load callback
        // decides which one to show.
        interestsContainer = (LinearLayout) findViewById(R.id.ll_interests);
        interestsContainer.setVisibility(View.GONE);

        errorView = (TextView) findViewById(R.id.tv_error);
        errorView.setVisibility(View.GONE);

        progressView = (TBCircularProgress) findViewById(R.id.circular_progress);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editinterests, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_finish) {
            // Saving does not close the screen here; UpdateInterestsCallback finishes the activity
            // only when the server reports success.
            saveInterests();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unselectedTagClickListener = null;
        selectedTagClickListener = null;
        selectedTagLongClickListener = null;
    }

    @Override
    public String selfSpm() {
        return null;
    }

    @Override
    public String selfPageName() {
        return null;
    }

    final View createTagView(InterestDTO dto, boolean selected) {
        // The selected flag picks both layout and behaviour: selected tags open details on tap and
        // offer deletion on long press, unselected tags are added on tap.
        int layoutId = selected ? R.layout.item_interests_selected : R.layout.item_interests_unselect;

        // Inflated without a parent, so wrap-content layout params are set explicitly before the
        // view goes into a BrickLayout.
        TextView tagView = (TextView) getLayoutInflater().inflate(layoutId, null);

        tagView.setText(dto.getName());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tagView.setLayoutParams(params);

        // Every tag listener reads this DTO back with getTag, so it must be set on each view.
        tagView.setTag(dto);

        if (selected) {
            tagView.setOnLongClickListener(selectedTagLongClickListener);
            tagView.setOnClickListener(selectedTagClickListener);
        } else {
            tagView.setOnClickListener(unselectedTagClickListener);
        }

        return tagView;
    }
}
