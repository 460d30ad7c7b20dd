package com.taobao.android.need.needdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.databinding.AnswerTagBinding;
import com.taobao.android.need.detail.tag.TagDetailActivity;
import com.taobao.android.need.detail.tag.ui.TagAnswerListFragment;

import android.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import needserver.NeedServer;
import needserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TagDetailTest {
    private static final long FASHION = 101L;
    private ActivityController<TagDetailActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tagPageShowsItsAnswersAndFollows() {
        Application app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        long me = Waits.signIn();
        Store store = NeedServer.store();
        store.user(me + 1).nick = "ana";
        for (String content : new String[] {"linen shirt", "wool coat"}) {
            JsonObject answer = new JsonObject();
            answer.addProperty("answerId", store.nextId());
            answer.addProperty("userId", me + 1);
            answer.addProperty("tagId", FASHION);
            answer.addProperty("content", content);
            store.answers.put(answer.get("answerId").getAsLong(), answer);
        }

        TagDetailActivity.start(app, FASHION);
        controller = Robolectric.buildActivity(TagDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TagAnswerListFragment list = (TagAnswerListFragment) controller.get().getCurrentFragment();
        RecyclerView recycler = list.getRecyclerView();
        Waits.until("answers shown", () -> list.getMListAdapter().getItemCount() == 2);
        AnswerTagBinding first = DataBindingUtil.getBinding(recycler.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("ana", first.nickView.getText().toString());
        View header = recycler.findViewHolderForAdapterPosition(0).itemView;
        TextView follow = (TextView) header.findViewById(R.id.brief_info_interest);
        assertEquals(app.getString(R.string.follow_no), follow.getText().toString());

        follow.performClick();
        Waits.until("tag followed", () -> store.user(me).interests.contains(FASHION));
        assertEquals(app.getString(R.string.follow_yes), follow.getText().toString());
        assertTrue(store.user(me).interests.contains(FASHION));
    }
}
