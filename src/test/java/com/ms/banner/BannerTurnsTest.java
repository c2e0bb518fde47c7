package com.ms.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTurnsTest {

    @Test
    public void autoPlayTurnsPagesAndWrapsAroundAndTapsReportTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        activity.setContentView(banner, new FrameLayout.LayoutParams(300, 100));
        final List<Object> clicked = new ArrayList<>();
        banner.t(true).w(1000);
        banner.B(Arrays.asList("one", "two", "three"), new BannerViewHolder<String>() {
            private TextView view;

            @Override
            public View b(Context context) {
                view = new TextView(context);
                return view;
            }

            @Override
            public void a(Context context, int position, String data) {
                view.setText(data);
            }
        });
        banner.A((list, position) -> clicked.add(list.get(position)));
        banner.E();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.H(banner.getCurrentPage()));
        assertEquals("one", ((TextView) banner.n(banner.getCurrentPage())).getText().toString());

        // One turn a second; the fourth turn comes round past the last page to the second.
        int[] expected = {1, 2, 0, 1};
        for (int index : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(index, banner.H(banner.getCurrentPage()));
        }
        assertEquals("two", ((TextView) banner.n(banner.getCurrentPage())).getText().toString());

        banner.G();
        banner.u(2);
        banner.n(banner.getCurrentPage()).performClick();
        assertEquals(Arrays.asList("three"), clicked);
    }
}
