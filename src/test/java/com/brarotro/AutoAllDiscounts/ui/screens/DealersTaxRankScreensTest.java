/*
 * Robolectric screen tests that open activities with hand-built intents, wait for content to load,
 * and then check the view tree and the intents each screen starts. Two recursive helpers walk a
 * window's views and collect the numbers shown in visible texts: distances to dealers and ranking
 * scores. The dealer test stores a Beijing city, grants location, feeds a GPS fix and checks that
 * every listed dealer is under 20 km away. It then follows the series page to its dealers' map.
 * The other tests follow a tax row into a sent enquiry and switch the authors' ranking between two
 * keys.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkRankInfoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsDealersActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.DealersMapActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquirySucceedActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.PurchaseTaxActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarsDealersFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.utils.LocationPathsTest;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A series' dealers, the purchase-tax list and the authors' ranking, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp")
public class DealersTaxRankScreensTest extends ScreenTest {

    /** The distances the screen shows, as numbers. */
    private static void distances(View root, List<Double> out) {
        // Only views that are actually shown count, so texts in hidden or collapsed views do not
        // add distances.
        if (root instanceof TextView && root.isShown()) {
            String text = ((TextView) root).getText().toString();
            // The text must start with the two-character prefix and end with "km"; for "距您3.5km",
            // substring(2, length - 2) yields "3.5" and adds 3.5. A non-numeric middle throws
            // NumberFormatException and fails the test.
            if (text.startsWith("距您") && text.endsWith("km")) {
                out.add(Double.parseDouble(text.substring(2, text.length() - 2)));
            }
        }
        // Depth-first in child order; the list is only appended to, so a caller reusing it must
        // clear it first.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                distances(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /**
     * Opened from a brand's series list (type 0) in Beijing, each series lists nearby dealers. The SDK
     * keeps its last fix in static fields; a sandbox of its own keeps that fix from later test classes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSeriesListsItsDealersNearTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The province and city are written before any screen opens, so they are already stored
        // when the dealer screens start.
        SharedPreferencesUitl.putString2(app, "province", "1");
        SharedPreferencesUitl.putString2(app, "cityid", "101");
        SharedPreferencesUitl.putString2(app, "provincename", "北京");
        SharedPreferencesUitl.putString2(app, "cityname", "北京");
        // Permissions and the enabled GPS provider are set once, outside the loop, and serve both
        // series and the series page later.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (String[] series : new String[][]{{"101", "朗逸"}, {"401", "宝马3系"}}) {
            // Called again before each screen is opened, so every series starts with it in place.
            LocationPathsTest.serveApsService(app);
            Intent intent = new Intent(app, CarsDealersActivity.class).putExtra("name", series[1]).putExtra("id", series[0]);
            CarsDealersActivity screen = open(CarsDealersActivity.class, intent);
            List<Double> km = new ArrayList<>();
            // The list is cleared at the start of each evaluation, so values from an earlier pass
            // never mix with the current one.
            Screens.waitUntil("dealers of " + series[1], () -> {
                // The fix is fed inside the condition rather than once beforehand, so it is
                // offered again each time the condition is checked.
                LocationPathsTest.feedGpsFix(manager, 39.90, 116.40);
                km.clear();
                distances(screen.getWindow().getDecorView(), km);
                return !km.isEmpty();
            });
            // The wait guarantees a non-empty list, so allMatch cannot pass vacuously; the message
            // carries the series name and every distance for a failing run.
            assertTrue(series[1] + " " + km, km.stream().allMatch(d -> d < 20));
        }

        // On the series page's 经销商 tab the map button lies at the list's bottom corner, on the screen once the page is
        // dragged up, and opens the dealers' map; the city's no-dealer words stay hidden.
        LocationPathsTest.serveApsService(app);
        // Uses the same id and name as the first series in the loop.
        CarSpecificsActivity page = open(CarSpecificsActivity.class, new Intent(app, CarSpecificsActivity.class).putExtra("name", "朗逸").putExtra("id", "101"));
        Screens.waitUntil("the tabs", () -> Screens.text(page.findViewById(R.id.tabs_type), "经销商") != null);
        // The wait above ensures the tab text exists, so text() returns a view here rather than
        // null.
        Screens.text(page.findViewById(R.id.tabs_type), "经销商").performClick();
        Screens.waitUntil("the series' dealers", () -> {
            LocationPathsTest.feedGpsFix(manager, 39.90, 116.40);
            Fragment tab = page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            // Ready only when fl_content holds a CarsDealersFragment and its dealerList has been
            // set.
            return tab instanceof CarsDealersFragment && ((CarsDealersFragment) tab).dealerList != null;
        });
        ((AppBarLayout) page.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        View map = page.findViewById(R.id.iv_map);
        Screens.waitUntil("the map button on the screen", () -> Screens.onScreen(map));
        // The city's no-data message must be absent anywhere under the tab's content.
        assertNull(Screens.text(page.findViewById(R.id.fl_content), "当前城市暂无数据"));
        Screens.tap(map);
        // The tap must have started the map activity; getNextStartedActivity returns the intent
        // the page launched.
        assertEquals(DealersMapActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A car's purchase-tax rows under its name, opened from its page; a row's 询底价 asks that model's price, and the enquiry is sent from where the form scrolls. */
    @Test
    public void aTaxRowsQueryOpensTheEnquiryForItsModel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PurchaseTaxActivity.class).putExtra("id", "302").putExtra("name", "元PLUS");
        PurchaseTaxActivity screen = open(PurchaseTaxActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        // This model's row text marks that the tax rows have loaded.
        Screens.waitUntil("the tax rows", () -> Screens.text(root, "2026款 430km 尊贵型") != null);
        assertNotNull(Screens.text(root, "元PLUS"));
        assertNotNull(Screens.text(root, "计算器"));
        Screens.tap(Screens.text(root, "询底价"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnquiryActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing product_id extra fail, not pass.
        assertEquals(3003, next.getIntExtra("product_id", 0));

        // The intent captured from the tax screen is used to open the enquiry, so the form gets
        // exactly what the row sent.
        EnquiryActivity enquiry = open(EnquiryActivity.class, next);
        // Both must hold: the row's model name is shown and the recommended cars list has at least
        // one child.
        Screens.waitUntil("the model and the cars recommended with it", () -> "2026款 430km 尊贵型".contentEquals(((TextView) enquiry.findViewById(R.id.tv_model_name)).getText())
                && ((RecyclerView) enquiry.findViewById(R.id.rl_dealers)).getChildCount() > 0);
        ((EditText) enquiry.findViewById(R.id.et_name)).setText("李女士");
        ((EditText) enquiry.findViewById(R.id.et_phone)).setText("13700000302");
        // tv_cb is tapped before tv_query, so the terms box is ticked before sending; each is
        // scrolled to and asserted on screen first, so no tap lands on a view off screen.
        for (int id : new int[]{R.id.tv_cb, R.id.tv_query}) {
            View button = enquiry.findViewById(id);
            Screens.scrollTo(button);
            assertTrue(Screens.onScreen(button));
            Screens.tap(button);
        }
        assertTrue(((CheckBox) enquiry.findViewById(R.id.cb)).isChecked());
        // The screen finishing is the sign that the enquiry was accepted.
        Screens.waitUntil("the enquiry taken", enquiry::isFinishing);
        assertEquals(EnquirySucceedActivity1.class.getName(), shadowOf(enquiry).getNextStartedActivity().getComponent().getClassName());
        // The request log must show the same-price enquiry carrying the row's product id and the
        // typed phone number.
        assertTrue(backend.log().stream().anyMatch(l -> l.contains("price-inquiry-same") && l.contains("productId=3003") && l.contains("mobile=13700000302")));
    }

    /** The scores the ranking shows, in order. */
    private static void scores(View root, List<Long> out) {
        // The prefix is three characters, so "指数：1200" yields substring(3) "1200" and adds 1200;
        // other texts are skipped.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith("指数：")) {
            out.add(Long.parseLong(((TextView) root).getText().toString().substring(3)));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scores(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** The authors' ranking opens on its first key, the followers; another key ranks by other scores. */
    @Test
    public void theRankingScoresAuthorsByTheChosenKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opened with no extras; the first key is shown by default.
        CarMarkRankInfoActivity screen = open(CarMarkRankInfoActivity.class, new Intent(app, CarMarkRankInfoActivity.class));
        View root = screen.getWindow().getDecorView();
        List<Long> fans = new ArrayList<>();
        Screens.waitUntil("the ranking", () -> {
            fans.clear();
            scores(root, fans);
            return !fans.isEmpty();
        });
        assertNotNull(Screens.text(root, "粉丝榜"));
        // Every followers' score must be positive.
        assertTrue(fans.toString(), fans.stream().allMatch(score -> score > 0));

        // A finger on a row's middle, beside its +关注, opens the author; the author's picture is a small square.
        View row = ((EasyRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView().getChildAt(0);
        View follow = row.findViewById(R.id.tv_attention);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down then an up at one point: x is the row's middle, y is the vertical centre of
            // the follow view from its top and height.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, follow.getTop() + follow.getHeight() / 2f, 0));
        }
        // Runs the main looper's pending work, so a click posted by the touch has taken effect
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CarMarkPersonalCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        View head = row.findViewById(R.id.iv_head);
        // The picture must be narrower than a quarter of the row.
        assertTrue(head.getWidth() < row.getWidth() / 4);
        // Width and height may differ by at most 2 pixels.
        assertEquals(head.getWidth(), head.getHeight(), 2);
        // The top three's mark sits on the picture; back stands in the title bar.
        assertTrue(row.findViewById(R.id.iv_head_bg).getWidth() < head.getWidth());
        assertTrue(Screens.onScreen(screen.findViewById(R.id.toolbar_back)));

        // performClick returns true only when a click listener handled it.
        assertTrue(screen.findViewById(R.id.tv_type).performClick());
        ListView keys = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.nest_lv);
        // Picks the second entry of the popup's key list.
        shadowOf(keys).performItemClick(1);
        List<Long> works = new ArrayList<>();
        Screens.waitUntil("the works ranking", () -> {
            works.clear();
            scores(root, works);
            // Requiring scores that differ from the followers' keeps the wait from ending while
            // the old ranking is still on screen.
            return !works.isEmpty() && !works.equals(fans);
        });
        assertNotNull(Screens.text(root, "作品榜"));
        assertTrue(works.toString(), works.stream().allMatch(score -> score > 0));
        Screens.tap(screen.findViewById(R.id.toolbar_back));
        // Back must finish the screen.
        assertTrue(screen.isFinishing());
    }
}
