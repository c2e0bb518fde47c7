/*
 * Robolectric tests that measure how item decorations push RecyclerView rows down to make room for
 * group headers. setUp builds a list of four fixed 40-pixel rows with an empty binder. Each test
 * adds one decoration, then gaps() lays the list out and reads the space between each row's top
 * and the previous row's bottom. A header shows as a nonzero gap, and a row that continues its
 * group shows as 0.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecorationsTest {
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
    }

    /** The gap above each row. */
    private List<Integer> gaps() {
        // The list is never added to the activity's content, so it is measured and laid out by
        // hand. 600 pixels fits all four 40-pixel rows plus any headers.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        List<Integer> gaps = new ArrayList<>();
        // bottom starts at 0, so the first gap is the first row's top, the space left above it at
        // the list's top edge.
        int bottom = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            gaps.add(list.getChildAt(i).getTop() - bottom);
            bottom = list.getChildAt(i).getBottom();
        }
        return gaps;
    }

    @Test
    public void suspensionHeadersOpenEachRunOfEqualTags() {
        List<ISuspensionInterface> rows = new ArrayList<>();
        // Tags A, A, B, C: the second A continues the first row's run, so only rows 0, 2 and 3 get
        // a 20-pixel title, giving 20, 0, 20, 20.
        for (String tag : new String[]{"A", "A", "B", "C"}) {
            rows.add(() -> tag);
        }
        list.addItemDecoration(new SuspensionDecoration(activity, rows).setTitleHeight(20));
        assertEquals(List.of(20, 0, 20, 20), gaps());
    }

    @Test
    public void sectionHeadersFollowTheCallersGroups() {
        List<String> days = List.of("mon", "mon", "mon", "tue");
        list.addItemDecoration(new SectionDecoration(days, activity, new SectionDecoration.DecorationCallback() {
            @Override
            public String getSectionName(int position) {
                return days.get(position);
            }

            @Override
            public String getGroupId(int position) {
                return days.get(position);
            }
        }));
        List<Integer> gaps = gaps();
        // The title height is read from the first gap because this test sets none. The check is
        // only that rows 1 and 2 share row 0's group and row 3 opens a new one.
        int title = gaps.get(0);
        assertEquals(List.of(title, 0, 0, title), gaps);
    }
}
