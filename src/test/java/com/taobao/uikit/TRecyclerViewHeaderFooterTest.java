/*
 * Checks header and footer support of TRecyclerView with a plain adapter of TextViews. Rows are
 * laid out as header, items, footer; the list reports one header and hands back the adapter it was
 * given. A click listener set after rows are already shown still receives taps, at positions that
 * count the header. Layout is forced by measuring and laying out at 480 by 800 so every row exists
 * as a child.
 */
package com.taobao.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.Screens;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TRecyclerViewHeaderFooterTest {

    private static TextView text(Activity a, String s) {
        TextView t = new TextView(a);
        t.setText(s);
        return t;
    }

    /**
     * Every row is a TextView bound from items by position, so the list's children can be read
     * back as text.
     */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> adapterOf(Activity a, List<String> items) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(text(a, "")) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    @Test
    public void headerAndFooterRowsSurroundTheItems() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = adapterOf(a, items);
        TRecyclerView list = new TRecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(adapter);
        list.addHeaderView(text(a, "head"));
        list.addFooterView(text(a, "foot"));
        a.setContentView(list);
        // Adding c after the adapter is set checks that a change notified on the raw adapter
        // reaches the list; the position passed is header count plus 2, that is 3.
        items.add("c");
        adapter.notifyItemInserted(list.getHeaderViewsCount() + 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 480 by 800 specs give every row room, so all five rows are children after layout.
        list.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("head", "a", "b", "c", "foot"), shown);
        assertEquals(1, list.getHeaderViewsCount());
        // getRawAdapter returns the adapter passed to setAdapter, not a list that includes the
        // header and footer rows.
        assertSame(adapter, list.getRawAdapter());
    }

    @Test
    public void aRowShownBeforeTheClickListenerIsSetHearsATap() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TRecyclerView list = new TRecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(adapterOf(a, new ArrayList<>(Arrays.asList("a", "b"))));
        list.addHeaderView(text(a, "head"));
        a.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 2 is b because child 0 is the header.
        assertEquals("b", ((TextView) list.getChildAt(2)).getText().toString());

        List<Integer> tapped = new ArrayList<>();
        // The listener is set only after the rows were created and bound.
        list.setOnItemClickListener((parent, view, position, id) -> tapped.add(position));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(list.getChildAt(2));
        // The reported position is 2, counting the header, not b's index 1 in the adapter.
        assertEquals(Arrays.asList(2), tapped);
    }
}
