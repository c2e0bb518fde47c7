/*
 * Robolectric tests for custom-drawn widgets. ChartView bar heights must scale with each value
 * relative to the largest, and drawing the chart with a zero value onto a bitmap canvas must
 * complete. The rating bar and the round progress bar must clamp the values they are given into
 * their ranges.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The drawn widgets keep what the owners' comment and recommendation screens hand them in range. */
@RunWith(RobolectricTestRunner.class)
public class DrawnWidgetsTest {

    /**
     * Exact measure specs and a layout give the view a real size, which size-dependent drawing
     * needs.
     */
    private static void lay(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void chartBarsScaleToTheLargestValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartView chart = new ChartView(activity);
        lay(chart, 400, 300);
        chart.setData(Arrays.asList(new ChartView.Histogram(2, "a"), new ChartView.Histogram(4, "b"),
                new ChartView.Histogram(0, "c")));

        // Values 2 and 4: bar 0 must be half of bar 1 within 0.01, so heights are proportional to
        // the values.
        assertEquals(chart.barHeight(1) / 2, chart.barHeight(0), 0.01f);
        // A zero value gives a zero-height bar.
        assertEquals(0, chart.barHeight(2), 0f);
        // Drawing into a 400x300 ARGB bitmap exercises the draw path with the zero bar; the test
        // only needs it not to throw.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 300,
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void ratingAndScoreStayWithinTheirScales() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRatingBar stars = new BaseRatingBar(activity);
        // 7.5 is above the scale, so it clamps to 5; -1 clamps to 0 below.
        stars.setRating(7.5f);
        assertEquals(5f, stars.getRating(), 0f);
        stars.setRating(-1);
        assertEquals(0f, stars.getRating(), 0f);

        RoundProgressBar score = new RoundProgressBar(activity);
        // 130 is clamped to the maximum of 100.
        score.setCurrentProgress(130);
        assertEquals(100f, score.getCurrentProgress(), 0f);
    }
}
