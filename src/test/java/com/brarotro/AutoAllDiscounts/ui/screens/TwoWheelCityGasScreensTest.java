package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.GasSearchActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.Routing;

/** Two-wheeler screens, the car recommendation list, the city picker and the gas station search, fed by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class TwoWheelCityGasScreensTest {

    private static Backend backend;

    @BeforeClass
    public static void startStandIn() throws Exception {
        backend = Routing.start();
    }

    @After
    public void cancelRequestsStillOut() {
        Screens.freeRequestCodes();
    }

    @AfterClass
    public static void stopStandIn() {
        Routing.stop();
    }

    @Test
    public void aKeywordFindsGasStationsInThePlaceItNames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasSearchActivity.class)
                .putExtra("lat", 31.23).putExtra("lng", 121.47).putExtra("city", "上海").putExtra("address", "人民广场");
        GasSearchActivity activity = Robolectric.buildActivity(GasSearchActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.cn_recyclerView);
        Screens.waitUntil("stations near the start", () -> FeedSearchCarScreensTest.texts(list).contains("中国石化上海人民路加油站"));
        EditText input = activity.findViewById(R.id.search_et_input);
        input.requestFocus();
        shadowOf(activity).setCurrentFocus(input);

        input.setText("深圳");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil("stations in the place searched", () -> FeedSearchCarScreensTest.texts(list).contains("中国石化深圳人民路加油站"));
        assertFalse(FeedSearchCarScreensTest.texts(list).contains("中国石化上海人民路加油站"));
    }
}
