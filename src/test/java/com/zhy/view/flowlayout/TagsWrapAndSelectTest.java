package com.zhy.view.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagsWrapAndSelectTest {

    @Test
    public void tagsWrapIntoRowsAndTapsToggleSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout tags = new TagFlowLayout(activity);
        activity.setContentView(tags, new FrameLayout.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT));
        final List<Integer> taps = new ArrayList<>();
        tags.setAdapter(new TagAdapter<String>(new String[]{"a", "b", "c"}) {
            @Override
            public View d(FlowLayout parent, int position, String s) {
                View tag = new View(parent.getContext());
                tag.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 30));
                return tag;
            }
        });
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean a(View view, int position, FlowLayout parent) {
                taps.add(position);
                return true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Two 100px tags fit in 250px; the third starts a second row.
        assertEquals(100, tags.getChildAt(1).getLeft());
        assertEquals(0, tags.getChildAt(2).getLeft());
        assertEquals(30, tags.getChildAt(2).getTop());
        assertEquals(60, tags.getHeight());

        tags.getChildAt(2).performClick();
        assertTrue(tags.getChildAt(2).isSelected());
        assertFalse(tags.getChildAt(0).isSelected());
        tags.getChildAt(2).performClick();
        assertFalse(tags.getChildAt(2).isSelected());
        assertEquals(2, taps.size());
        assertEquals(Integer.valueOf(2), taps.get(0));
    }
}
