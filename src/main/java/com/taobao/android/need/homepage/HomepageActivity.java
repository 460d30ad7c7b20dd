/*
 * Opens a user's homepage as a single-fragment activity. The start overloads put userId and
 * isInvited into a Uri, with invited defaulting to false, and launch the activity with that Uri as
 * the intent data. createFragment reads the same two keys back with getLongParam and
 * getBooleanParam to build the HomepageFragment, so the key names must match on both sides.
 */
package com.taobao.android.need.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taobao.android.need.basic.component.AbsActivity;
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity;
import com.taobao.android.need.homepage.ui.HomepageFragment;

public class HomepageActivity extends BaseSingleFragmentActivity {
    public static void start(Context context, long userId) {
      start(context, userId, false);
    }

    public static void start(Context context, long userId, boolean invited) {
        Uri.Builder builder = new Uri.Builder();
        AbsActivity.Companion.appendParamTo(builder, "userId", userId);
        AbsActivity.Companion.appendParamTo(builder, "isInvited", invited);
        start(context, builder.build());
    }

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        // Returns the platform content root id as the content view.
        return android.R.id.content;
    }

    @Override
    public Fragment createFragment(Bundle savedInstanceState) {
        return HomepageFragment.instance(getLongParam("userId"), getBooleanParam("isInvited"));
    }

    @Override
    public void bindFragment(Fragment fragment, Bundle savedInstanceState) {

    }
}
