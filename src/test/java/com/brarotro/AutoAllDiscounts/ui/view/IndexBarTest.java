/*
 * Robolectric tests that feed synthetic touches to IndexBar and check which letters it reports and
 * how it shows its hint. touch builds a MotionEvent at x=10 with the given y, passes it to
 * onTouchEvent and recycles it. The letters share the bar's height, so the y of a touch picks a
 * letter row.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    private static void touch(IndexBar bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void reportsEachLetterTheFingerReachesOnce() {
        IndexBar bar = new IndexBar(RuntimeEnvironment.getApplication());
        TextView hint = new TextView(RuntimeEnvironment.getApplication());
        bar.setHintTextView(hint);
        // one letter per row; repeated letters show once, so the bar holds #, A, B
        bar.setLetters(Arrays.asList("#", "A", "A", "B"));
        // Three letters in 300 pixels give rows 100 pixels high. y=150 lands on index 1 "A", 190
        // is still A and reports nothing, 250 reaches B, and 900 lies below the bar and adds
        // nothing. The final up at 250 stays on B, so the list is "1A", "2B".
        bar.layout(0, 0, 30, 300);
        List<String> pressed = new ArrayList<>();
        // The listener joins the index and the letter so the check covers both.
        bar.setmOnIndexPressedListener((index, text) -> pressed.add(index + text));

        touch(bar, MotionEvent.ACTION_DOWN, 150);
        assertEquals("A", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        touch(bar, MotionEvent.ACTION_MOVE, 190);
        touch(bar, MotionEvent.ACTION_MOVE, 250);
        touch(bar, MotionEvent.ACTION_MOVE, 900);
        touch(bar, MotionEvent.ACTION_UP, 250);

        assertEquals(Arrays.asList("1A", "2B"), pressed);
        // Lifting the finger hides the hint again.
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void wholeAlphabetWhenRealIndexIsOff() {
        IndexBar bar = new IndexBar(RuntimeEnvironment.getApplication());
        // With the real index off, the full alphabet is used, and the letters passed next do not
        // set the rows.
        bar.setNeedRealIndex(false);
        bar.setLetters(Arrays.asList("B", "C"));
        // y=5 lands in the first row and y=265 in the last row, which must hold A and #, even
        // though only B and C were passed.
        bar.layout(0, 0, 30, 270);
        List<String> pressed = new ArrayList<>();
        bar.setmOnIndexPressedListener((index, text) -> pressed.add(text));
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        assertEquals(Arrays.asList("A", "#"), pressed);
    }
}
