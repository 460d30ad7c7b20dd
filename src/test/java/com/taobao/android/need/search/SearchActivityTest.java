/*
 * Exercises the search screen against the in-process NeedServer: hot words, a paged search that
 * mixes tags, needs and products, loading the next page, turning the query into a new need, the
 * search history, and the related-goods list. The tests seed NeedServer.store() directly, drive
 * views by id, and use await to poll, because results arrive asynchronously. The two helpers scan
 * the adapter's row list by row type. Each test builds one SearchActivity into controller, which
 * the teardown destroys before logging out.
 */
package com.taobao.android.need.search;

import static com.taobao.android.need.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.bpu.BpuActivity;
import com.taobao.android.need.bpulist.BpuSearchActivity;
import com.taobao.android.need.postneed.PostNeedActivity;
import com.taobao.android.need.search.searchlist.SearchListFragment;
import com.taobao.android.need.search.searchlist.vm.SearchItemData;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Held so that leave can destroy the activity; it stays null when a test fails before building
     * it.
     */
    private ActivityController<SearchActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.destroy();
        }
        Login.logout();
    }

    /**
     * Returns the first row of the given type, or null when there is none.
     */
    private static SearchItemData find(List<SearchItemData> rows, SearchItemData.ItemDataType type) {
        for (SearchItemData row : rows) {
            if (row.getType() == type) {
                return row;
            }
        }
        return null;
    }

    /**
     * Counts the rows of one type; the awaits use it because the list grows as responses arrive.
     */
    private static long count(List<SearchItemData> rows, SearchItemData.ItemDataType type) {
        return rows.stream().filter(row -> row.getType() == type).count();
    }

    @Test
    public void typingFindsStoredTagsNeedsAndProductsPagedAndAsksItAsANeed() throws Exception {
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        // Ids 5001 through 5011 give eleven needs, all with the keywords red and dress, so the
        // first page shows ten needs plus a load-more row.
        for (long id = 5001L; id <= 5011L; id++) { // one more than a page
            JsonObject need = new JsonObject();
            need.addProperty("needId", id);
            need.addProperty("userId", 10002L);
            JsonArray words = new JsonArray();
            words.add("red");
            words.add("dress");
            need.add("keyWords", words);
            NeedServer.store().needs.put(id, need);
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("tagId", 7001L);
        tag.addProperty("name", "Red");
        NeedServer.store().tags.put(7001L, tag);
        JsonObject item = new JsonObject();
        item.addProperty("bpuId", 9001L);
        item.addProperty("title", "Red dress in silk");
        NeedServer.store().items.put(9001L, item);

        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        ViewGroup hot = (ViewGroup) activity.findViewById(R.id.bl_hot);
        // Two hot words are expected, and the first must be red.
        await(() -> hot.getChildCount() == 2);
        assertEquals("red", ((TextView) hot.getChildAt(0)).getText().toString());

        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("red dress", true);
        SearchListFragment fragment = (SearchListFragment) activity.getCurrentFragment();
        // rows is fetched once, and each await below re-checks it on every poll.
        List<SearchItemData> rows = fragment.getMListAdapter().getDataList();
        await(() -> count(rows, SearchItemData.ItemDataType.NEED) == 10
                && count(rows, SearchItemData.ItemDataType.NEED_LOAD_MORE) == 1);
        // The need's title is built from its keywords red and dress, in the form shown.
        assertEquals("red 的 dress", find(rows, SearchItemData.ItemDataType.NEED).getNeed().getTitle().toString());
        assertEquals("Red", find(rows, SearchItemData.ItemDataType.TAGS).getTags().getDataList().get(0).getName());
        assertEquals("Red dress in silk", find(rows, SearchItemData.ItemDataType.BPUS).getBpus().getDataList().get(0).getContent());

        // load more: the next page brings the eleventh need
        RecyclerView list = fragment.getRecyclerView();
        // Scrolling makes the RecyclerView bind the load-more row; a row that is not bound has no
        // view, so findViewById returns null until it is laid out.
        list.scrollToPosition(rows.indexOf(find(rows, SearchItemData.ItemDataType.NEED_LOAD_MORE)));
        await(() -> list.findViewById(R.id.sr_load_more) != null);
        list.findViewById(R.id.sr_load_more).performClick();
        // After the second page there are eleven needs and no load-more row.
        await(() -> count(rows, SearchItemData.ItemDataType.NEED) == 11
                && count(rows, SearchItemData.ItemDataType.NEED_LOAD_MORE) == 0);

        // "ask it as a need": the question row opens the need editor with the words
        list.scrollToPosition(rows.indexOf(find(rows, SearchItemData.ItemDataType.QUESTION)));
        await(() -> list.findViewById(R.id.sr_question) != null);
        list.findViewById(R.id.sr_question).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] post = new Intent[1];
        await(() -> (post[0] = shadowOf(app).peekNextStartedActivity()) != null); // await asks twice: peek, not take
        assertEquals(PostNeedActivity.class.getName(), post[0].getComponent().getClassName());
        // The query red dress is split so that dress goes in noun and red in adjectives.
        assertEquals("dress", post[0].getData().getQueryParameter("noun"));
        assertEquals("red", post[0].getData().getQueryParameter("adjectives"));

        // back to the keywords: the search is in the history; clearing empties it
        activity.findViewById(R.id.search_close_btn).performClick();
        ViewGroup history = (ViewGroup) activity.findViewById(R.id.bl_history);
        // The last search, red dress, is the first history entry.
        assertEquals("red dress", ((TextView) history.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.tv_clear_searches).performClick();
        // Clearing removes every history entry and shows the no-history text in its place.
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_history).getVisibility());
    }

    @Test
    public void relatedGoodsShowNamesAndPricesAndOpenTheProduct() throws Exception {
        NeedServer.reset();
        Screens.signIn();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        ((SearchView) controller.get().findViewById(R.id.searchview)).setQuery("Northwind", true);
        RecyclerView list = ((SearchListFragment) controller.get().getCurrentFragment()).getRecyclerView();
        // Polls until the related-goods row has been bound.
        await(() -> list.findViewById(R.id.sr_bpus) != null);
        list.findViewById(R.id.sr_bpus).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The tap starts BpuSearchActivity, which is built here from the recorded intent.
        BpuSearchActivity goods = Robolectric.buildActivity(BpuSearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View screen = goods.getWindow().getDecorView();
        // The product name and the price text are matched, quotes included, against
        // Screens.viewTree output, which is polled until the name appears.
        await(() -> Screens.viewTree(screen).contains("\"Northwind down jacket\""));
        assertTrue(Screens.viewTree(screen).contains("\"￥ 899 起\""));
        ((RecyclerView) goods.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // Tapping the first product row opens the product screen.
        assertEquals(BpuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
