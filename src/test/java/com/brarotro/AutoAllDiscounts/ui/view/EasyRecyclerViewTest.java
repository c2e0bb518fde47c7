/*
 * Robolectric tests for EasyRecyclerView with a RecyclerArrayAdapter of strings. They cover
 * load-more paging, retry from the error footer, the progress and empty views, and click positions
 * offset by a header. layout() measures the list at 480x800 and idles the main looper, so footer
 * work posted during layout runs; it then returns the last row. The footers are told apart by the
 * platform layout each is given: simple_list_item_1 (a TextView) for more, simple_list_item_2 (a
 * TwoLineListItem) for no more, and simple_list_item_checked (a CheckedTextView) for error.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyRecyclerViewTest {

    /**
     * Its holders are bare TextViews that show the item string, so a row's text identifies its
     * item.
     */
    static class Adapter extends RecyclerArrayAdapter<String> {
        Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void setData(String data) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }

    private EasyRecyclerView list;
    private Adapter adapter;
    /**
     * Counts calls to the more listener; JUnit builds a new instance per test, so it starts at 0.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EasyRecyclerView(activity);
        // Set as the activity's content so that the list is attached, which the isShown checks
        // rely on.
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new Adapter(activity);
    }

    /** Lays the list out and runs what that posted; returns the view in the last row. */
    private View layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = list.getRecyclerView();
        // With only a few rows, the last child is the footer row. footer() treats it as a
        // FrameLayout whose first child is the inflated footer layout.
        return recycler.getChildAt(recycler.getChildCount() - 1);
    }

    private static View footer(View lastRow) {
        return ((FrameLayout) lastRow).getChildAt(0);
    }

    private void page(String... rows) {
        // The rows are wrapped in an ArrayList, so the adapter gets a resizable list rather than
        // the fixed-size Arrays.asList view. Calling page() with no rows adds an empty page.
        adapter.addAll(new ArrayList<>(Arrays.asList(rows)));
    }

    @Test
    public void pagesUntilAnEmptyPageThenShowsNoMore() {
        list.setAdapterWithProgress(adapter);
        adapter.setMore(android.R.layout.simple_list_item_1, () -> loads++);
        adapter.setNoMore(android.R.layout.simple_list_item_2);

        // The first page shows the more footer, and binding that footer calls the listener once.
        page("a", "b", "c");
        assertTrue(footer(layout()) instanceof TextView);
        assertEquals(1, loads);
        // Another layout before new data arrives must not ask again.
        layout();
        assertEquals("asked once until the page comes", 1, loads);

        // A page of two ends the pending load, so the next layout asks again: 2 loads and 3 + 2 =
        // 5 items.
        page("d", "e");
        layout();
        assertEquals(2, loads);
        assertEquals(5, adapter.getCount());

        // An empty page switches to the no-more footer without another load.
        page();
        assertTrue(footer(layout()) instanceof TwoLineListItem);
        assertEquals(2, loads);
    }

    @Test
    public void errorFooterAsksAgainWhenTapped() {
        list.setAdapter(adapter);
        adapter.setMore(android.R.layout.simple_list_item_1, () -> loads++);
        adapter.setError(android.R.layout.simple_list_item_checked);
        page("a");
        layout();
        assertEquals(1, loads);

        // pauseMore swaps in the error footer without starting a load.
        adapter.pauseMore();
        View error = footer(layout());
        assertTrue(error instanceof CheckedTextView);
        assertEquals(1, loads);

        // Tapping the error footer brings back the more footer and asks again, raising loads to 2.
        error.performClick();
        assertTrue(footer(layout()) instanceof TextView);
        assertEquals(2, loads);
    }

    @Test
    public void emptyViewReplacesProgressWhenNothingComes() {
        TextView empty = new TextView(list.getContext());
        list.setEmptyView(empty);
        list.setAdapterWithProgress(adapter);
        // Visibility is checked on the recycler's parent container.
        View recycler = (View) list.getRecyclerView().getParent();
        // With progress on and no data yet, neither the content nor the empty view is shown.
        assertFalse(recycler.isShown());
        assertFalse(empty.isShown());

        // An empty page that leaves the adapter with no items shows the empty view in place of the
        // content.
        page();
        assertTrue(empty.isShown());
        assertFalse(recycler.isShown());

        // After clear, a one-item page switches back to the content.
        adapter.clear();
        page("a");
        assertFalse(empty.isShown());
        assertTrue(recycler.isShown());
    }

    @Test
    public void itemClicksCountRowsWithoutHeaders() {
        list.setAdapter(adapter);
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(position -> clicked.add(position));
        page("a", "b");
        layout();
        RecyclerView recycler = list.getRecyclerView();
        // The header is child 0, so child 2 is item "b". The listener receives 1, the data
        // position that excludes the header.
        recycler.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), clicked);
        assertEquals("b", adapter.getItem(clicked.get(0)));
        assertEquals("b", ((TextView) recycler.getChildAt(2)).getText().toString());
    }
}
