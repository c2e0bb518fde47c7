/*
 * Checks two input widgets under Robolectric: a WheelView must report the item it is set to, and
 * an InputFilterMinMax must keep a typed rate between 0 and 10.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelAndFilterTest {

    @Test
    public void wheelReportsTheChosenItemCountingItsOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        activity.setContentView(wheel);
        // The reported position includes the offset: selecting index 2, "2020", reports position
        // 4, so the recorded entry is "4" followed by "2020".
        wheel.setOffset(2);
        wheel.setItems(List.of("2018", "2019", "2020", "2021"));
        List<String> selected = new ArrayList<>();
        wheel.setOnWheelViewListener((position, text) -> selected.add(position + text));
        // Exact width, unspecified height: the wheel chooses its own height, then is laid out
        // before the selection.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());

        wheel.setSeletion(2);
        // The report comes from scheduled work, so a second of looper time is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("42020"), selected);
    }

    @Test
    public void rateFieldKeepsToItsRange() {
        EditText rate = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        rate.setFilters(new InputFilter[]{new InputFilterMinMax(0.0f, 10.0f)});
        // Each append passes through the filter as if typed; 4.99 and the partial "4." stay in
        // range.
        rate.append("4");
        rate.append(".");
        rate.append("9");
        rate.append("9");
        assertEquals("4.99", rate.getText().toString());
        rate.setText("1");
        // "11" is above 10, so the appended 1 is dropped, while "10" equals the upper bound and is
        // kept.
        rate.append("1");
        assertEquals("1", rate.getText().toString());
        rate.append("0");
        assertEquals("10", rate.getText().toString());
    }
}
