/*
 * Opens a list of either the fans or the followed accounts of one user. start packs the user id
 * and a tag (FANS_TAG or FOLLOWING_TAG) into the intent. onCreate reads both back before calling
 * the base onCreate and then picks the title from the tag. createFragment hands the same two
 * values to the list fragment.
 */
package com.taobao.android.need.fansfollowing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity;
import com.taobao.android.need.fansfollowing.ui.FansFollowingListFragment;

/**
 * 粉丝/关注列表页Activity
 */

public class FansFollowingActivity extends BaseSingleFragmentActivity {

    public static final String KEY_FANS_FOLLOWING_USER_ID = "fans_following_user_id";
    public static final String KEY_FANS_OR_FOLLOWING_TAG = "fans_or_following_tag";
    public static final int FANS_TAG = 0;
    public static final int FOLLOWING_TAG = 1;
    private long userId ;
    private int tag ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing user id reads as 0, and a missing tag reads as 0, which equals FANS_TAG, so
        // the fans list is the default.
        userId = getIntent().getLongExtra(KEY_FANS_FOLLOWING_USER_ID, 0);
        tag = getIntent().getIntExtra(KEY_FANS_OR_FOLLOWING_TAG, 0);
        super.onCreate(savedInstanceState);
        // Any tag other than FANS_TAG gets the following title, not only FOLLOWING_TAG.
        if (tag == FANS_TAG) {
            setTitle(R.string.title_activity_fans);
        } else {
            setTitle(R.string.title_activity_following);
        }
    }
    @Override
    public Fragment createFragment(Bundle savedInstanceState) {
        return new FansFollowingListFragment(tag,userId);
    }

    public static void start(Context context,long userId,int tag){
        Intent intent = new Intent(context,FansFollowingActivity.class);
        intent.putExtra(KEY_FANS_FOLLOWING_USER_ID,userId);
        intent.putExtra(KEY_FANS_OR_FOLLOWING_TAG, tag);
        context.startActivity(intent);
    }

}
