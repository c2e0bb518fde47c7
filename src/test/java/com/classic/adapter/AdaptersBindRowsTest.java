package com.classic.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersBindRowsTest {
    private static final int ROW = android.R.layout.simple_list_item_1;
    private static final int TEXT = android.R.id.text1;

    static class Names extends CommonAdapter<String> {
        Names(Context context, List<String> data) {
            super(context, ROW, data);
        }

        @Override
        public void a(BaseAdapterHelper helper, String item, int position) {
            helper.s(TEXT, position + ":" + item).u(TEXT, !item.isEmpty());
        }
    }

    static class RecyclerNames extends CommonRecyclerAdapter<String> {
        RecyclerNames(Context context, List<String> data) {
            super(context, ROW, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, String item, int position) {
            helper.setText(TEXT, item);
        }
    }

    @Test
    public void listAdapterBindsEachRowThroughTheHelper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        Names adapter = new Names(activity, Arrays.asList("a", ""));
        View first = adapter.getView(0, null, list);
        assertEquals("0:a", ((TextView) first.findViewById(TEXT)).getText().toString());
        // A recycled row is filled again for its new item.
        View reused = adapter.getView(1, first, list);
        assertEquals(first, reused);
        assertEquals("1:", ((TextView) reused.findViewById(TEXT)).getText().toString());
        assertEquals(View.GONE, reused.findViewById(TEXT).getVisibility());
    }

    @Test
    public void recyclerAdapterBindsRowsReportsTapsAndRemoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> data = new ArrayList<>(Arrays.asList("x", "y", "z"));
        RecyclerNames adapter = new RecyclerNames(activity, data);
        final int[] tapped = {-1};
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                tapped[0] = position;
            }
        });
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler, new FrameLayout.LayoutParams(400, 800));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("y", ((TextView) recycler.getChildAt(1).findViewById(TEXT)).getText().toString());
        recycler.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);

        // The adapter keeps its own copy: the caller's list is left alone.
        adapter.f(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, data.size());
        assertEquals(Arrays.asList("y", "z"), adapter.c);
        adapter.d();
        assertEquals(0, adapter.getItemCount());
    }
}
