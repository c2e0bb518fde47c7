/*
 * Binds rows of four condition and category adapters inside a bare Robolectric activity and checks
 * what each row shows and reports. Options and categories are built from JSON through Gson, so the
 * beans are filled as parsed server data would fill them. The RecyclerView and ListView tests
 * attach the list to the activity and idle the main looper so rows are laid out before getChildAt
 * reads them, while the grid test calls getView directly. Taps go through performClick or
 * performItemClick, and results are read back through a listener, an EventBus subscriber or a
 * view's selected state.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.SelectCondition;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionMoreEvent;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConditionAdaptersBindRowsTest {

    /**
     * Subscriber for the delete test, kept public with an onEvent method so greenrobot EventBus
     * finds it by its naming convention; it keeps each reported position in arrival order.
     */
    public static class Removals {
        final List<Integer> positions = new ArrayList<>();

        public void onEvent(ConditionMoreEvent event) {
            positions.add(event.getPosition());
        }
    }

    /**
     * Builds an option the way Gson fills it from server JSON, e.g. option("SUV", true) parses
     * {"txt":"SUV","ischecx":true}; txt is pasted into the JSON as is, so it must hold no quote or
     * backslash.
     */
    private static SelectCondition.DataEntity.OptionEntity option(String txt, boolean checked) {
        return new Gson().fromJson("{\"txt\":\"" + txt + "\",\"ischecx\":" + checked + "}",
                SelectCondition.DataEntity.OptionEntity.class);
    }

    @Test
    public void gridCellsShowTheOptionAndItsCheckedColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConditionGridAdapter adapter = new ConditionGridAdapter(activity, R.layout.condition_item1,
                Arrays.asList(option("SUV", true), option("MPV", false)));
        GridView grid = new GridView(activity);
        // A null convertView makes the adapter inflate a new cell; position 0 is the checked SUV
        // option.
        View cell = adapter.getView(0, null, grid);
        TextView text = cell.findViewById(R.id.tv_condition);
        assertEquals("SUV", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // The recycled cell is filled again for the unchecked option.
        assertEquals(cell, adapter.getView(1, cell, grid));
        assertEquals("MPV", text.getText().toString());
        // The unchecked colour is compared as the int 0xFF333333, the same packed ARGB form
        // getCurrentTextColor returns.
        assertEquals(0xFF333333, text.getCurrentTextColor());
    }

    @Test
    public void headRowsShowNamesReportTapsAndDeletesAndRemoveFromTheirOwnList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Condition> conditions = new ArrayList<>();
        for (String name : new String[]{"SUV", "5-10万", "自动"}) {
            Condition c = new Condition();
            c.setName(name);
            conditions.add(c);
        }
        ConditionMoreHeadAdapter adapter = new ConditionMoreHeadAdapter(activity, R.layout.layout_condition_head_item, conditions);
        // One-element array so the anonymous listener can write the tapped position; -1 means no
        // tap has been reported.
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
        // The fixed 400 by 800 size gives the list room to lay out all three rows, so children 0
        // to 2 exist.
        activity.setContentView(recycler, new FrameLayout.LayoutParams(400, 800));
        // Runs the pending layout pass; before it the recycler has no children and getChildAt
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5-10万", ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_tex)).getText().toString());
        recycler.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);

        Removals removals = new Removals();
        // Unregistered in finally so a failing click cannot leave this subscriber on the default
        // bus that later tests share.
        EventBus.getDefault().register(removals);
        try {
            // The delete icon only posts a ConditionMoreEvent with the row's position; it does not
            // remove the row itself.
            recycler.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        } finally {
            EventBus.getDefault().unregister(removals);
        }
        assertEquals(Arrays.asList(1), removals.positions);

        // As the activity does: its own list and the adapter's each lose the row.
        conditions.remove(1);
        adapter.remove(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Both lists end with two items after one removal each, which shows the adapter holds its
        // own list rather than the conditions list passed in; 自动 moves from index 2 to 1.
        assertEquals(2, adapter.getItemCount());
        assertEquals("自动", adapter.getItem(1).getName());
        assertEquals(2, conditions.size());
    }

    @Test
    public void aVideoCategoryPickedStaysPickedWhenItsRowIsBoundAgainAndASecondTapDropsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChannelItem.DataEntity.ChildBean.ListBean> types = new Gson().fromJson("[{\"title\":\"试驾\",\"id\":\"1\"},{\"title\":\"评测\",\"id\":\"2\"}]",
                new TypeToken<List<ChannelItem.DataEntity.ChildBean.ListBean>>() {}.getType());
        VideoTypeAdapter adapter = new VideoTypeAdapter(activity, R.layout.video_type, types);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler, new FrameLayout.LayoutParams(400, 800));
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is 评测; tapping its text selects it.
        recycler.getChildAt(1).findViewById(R.id.tv_condition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recycler.getChildAt(1).findViewById(R.id.tv_condition).isSelected());
        // Bound again, as when the list scrolls the row away and back.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recycler.getChildAt(1).findViewById(R.id.tv_condition).isSelected());
        // A second tap on the same row clears the selection.
        recycler.getChildAt(1).findViewById(R.id.tv_condition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recycler.getChildAt(1).findViewById(R.id.tv_condition).isSelected());
    }

    @Test
    public void multipleChoicesInTwoConditionsEachKeepOnlyTheirOwnValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two multi-choice conditions, each reporting the value of a picked option under its own
        // paramName.
        ArrayList<SelectCondition.DataEntity> conditions = new Gson().fromJson("["
                + "{\"item\":\"能源\",\"paramName\":\"energy\",\"type\":\"multi\",\"separater\":\",\",\"option\":[{\"txt\":\"汽油\",\"value\":\"1\"},{\"txt\":\"电动\",\"value\":\"4\"}]},"
                + "{\"item\":\"变速箱\",\"paramName\":\"gear\",\"type\":\"multi\",\"separater\":\",\",\"option\":[{\"txt\":\"手动\",\"value\":\"7\"},{\"txt\":\"自动\",\"value\":\"8\"}]}]",
                new TypeToken<ArrayList<SelectCondition.DataEntity>>() {}.getType());
        ConditionAdapter adapter = new ConditionAdapter(activity, conditions);
        Map<String, String> values = new HashMap<>();
        // putAll merges every map the adapter reports, so a later report for the same key
        // overwrites the earlier one.
        adapter.setValueListener(values::putAll);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // A height of 1600 lets both condition rows, and so both GridViews and their cells, be
        // laid out.
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 1600));
        shadowOf(Looper.getMainLooper()).idle();

        GridView energy = list.getChildAt(0).findViewById(R.id.gv_condition);
        // Picks 电动, value 4, in the energy grid and then 手动, value 7, in the gear grid; each key
        // must then hold only the value picked in its own grid.
        energy.performItemClick(energy.getChildAt(1), 1, 1);
        GridView gear = list.getChildAt(1).findViewById(R.id.gv_condition);
        gear.performItemClick(gear.getChildAt(0), 0, 0);
        assertEquals("4", values.get("energy"));
        assertEquals("7", values.get("gear"));
    }
}
