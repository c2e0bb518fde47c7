package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Routing;

/** Screens of the home feed, search, car selection and a car's page, fed by the server stand-in through the app's own network code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class FeedSearchCarScreensTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        Routing.start();
    }

    @AfterClass
    public static void stopStandIn() {
        Routing.stop();
    }

    /** Idles the main looper until the condition holds (answers come on other threads). */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The texts of the TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aSearchRaisesItsSeriesInTheHotWordsShownNext() throws Exception {
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = first.findViewById(R.id.fl_hot);
        await("hot words", () -> hot.getChildCount() > 0);
        assertEquals("朗逸", texts(hot).get(0));

        TextView input = first.findViewById(R.id.search_et_input);
        input.setText("X5");
        first.findViewById(R.id.search_btn).performClick();
        await("results", () -> texts(first.findViewById(R.id.search_page)).contains("宝马X5"));

        SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hotNext = next.findViewById(R.id.fl_hot);
        await("hot words", () -> hotNext.getChildCount() > 0);
        assertEquals("宝马X5", texts(hotNext).get(0));
    }
}
