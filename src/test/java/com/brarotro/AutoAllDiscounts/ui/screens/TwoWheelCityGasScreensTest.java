/*
 * Robolectric tests that open each two-wheeler, car-tag, city picker, new-cars and gas-search
 * screen with the extras its caller would pass, then poll with Screens.waitUntil until the loaded
 * data shows as text before asserting. Every screen goes through the overridden open, which aims
 * the intent at the requested class before handing it to the inherited open. A screen that another
 * screen starts is opened from the intent that the first activity's shadow recorded as next
 * started, because Robolectric records a started activity but does not launch it. Text lookups go
 * through shown, which searches from the window's decor view.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.bean.City;
import com.brarotro.AutoAllDiscounts.ui.activity.AddressActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarRecommendActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.GasSearchActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewVehicleActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledBrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledCarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledConditionActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledMapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.view.RoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Two-wheeler screens, the car recommendation list, the city picker and the gas station search, fed by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class TwoWheelCityGasScreensTest extends ScreenTest {

    /** The screen's visible text view showing exactly text, or null. */
    private static TextView shown(Activity screen, String text) {
        // Searches from the decor view rather than the content view, so text outside the content
        // area, such as a title bar, also matches; popup windows are separate windows and are not
        // reached from here.
        return Screens.text(screen.getWindow().getDecorView(), text);
    }

    /** Opens the screen with the intent's class set to it. */
    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already set, so a bare new Intent() and an intent taken
        // from getNextStartedActivity both land on the requested screen; setClass changes and
        // returns the same intent object.
        return super.open(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /** Once the hot brands' pictures are in, the hot brands' grid holds each of its rows whole, none lying over the tag rows under it. */
    private static void hotBrandsHeld(Activity screen) throws InterruptedException {
        // Climbs two parents from a brand label, which assumes the label sits directly in a cell
        // whose parent is the grid; a different cell nesting breaks the GridView cast below.
        ViewGroup grid = (ViewGroup) shown(screen, "雅迪").getParent().getParent();
        // Loaded pictures change the cell heights, so the check waits for an icon in each attached
        // cell and then for no pending layout; only then are the bottoms measured.
        Screens.waitUntil("the hot brands' pictures", () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.hot_brand_iocn)).getDrawable() == null) return false;
            }
            return !grid.isLayoutRequested();
        });
        // The child count matches the adapter count only when every row is laid out at once, so no
        // cell is recycled off the grid.
        assertEquals(((GridView) grid).getAdapter().getCount(), grid.getChildCount());
        // getBottom is in the grid's own coordinates, so a cell ending below the grid's height
        // spills over the tag rows laid out beneath it.
        for (int i = 0; i < grid.getChildCount(); i++) assertTrue("a hot brand over the tags", grid.getChildAt(i).getBottom() <= grid.getHeight());
    }

    /**
     * Uses a fixed 360x640 dp screen and native graphics so real sizes and picture drawing decide
     * the layout checks.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachTwoWheelerStartPageOffersItsOwnKindAndItsFilters() throws Exception {
        // As the car selection tab opens them: 1 for e-bikes, 2 for motorcycles.
        TwoWheeledActivity bikes = open(TwoWheeledActivity.class, new Intent().putExtra("mType", 1));
        // The mType extra chooses the kind shown: 1 lists e-bikes, and its price tag appears while
        // no motorcycle series does.
        Screens.waitUntil("hot e-bikes", () -> shown(bikes, "DE3") != null);
        assertNotNull(shown(bikes, "3000元以下"));
        // texts gathers the text of the whole tree, so this proves the motorcycle series is absent
        // anywhere in the window, not only off screen.
        assertFalse(FeedSearchCarScreensTest.texts(bikes.getWindow().getDecorView()).contains("冠能E9"));
        hotBrandsHeld(bikes);
        // A tag lists its kind's series alone: of the lithium two-wheelers, the one e-bike.
        SearchConditionScreensTest.tapCell(bikes.getWindow().getDecorView(), "锂电池");
        // Tapping a tag only records the condition screen's intent; that intent is opened here to
        // follow the tap.
        TwoWheeledConditionActivity lithium = open(TwoWheeledConditionActivity.class, shadowOf(bikes).getNextStartedActivity());
        // Both the count banner and a series name are awaited, so the wait does not pass on a
        // header drawn before the list arrives.
        Screens.waitUntil("the lithium e-bike", () -> shown(lithium, "共1电瓶车符合条件") != null && shown(lithium, "小蜜豆") != null);
        // The battery filter offers the e-bikes' batteries after 全部; 铅酸 picked instead lists the other e-bike.
        Screens.tap(shown(lithium, "电池类型"));
        // The battery filter opens as a popup window, outside the activity's decor view, so its
        // content comes from the application's latest popup.
        View batteries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.waitUntil("the batteries", () -> Screens.text(batteries, "铅酸") != null);
        assertNull(Screens.text(batteries, "石墨烯铅酸"));
        // Tapping lithium and then lead-acid switches the choice, so after tv_search the list
        // holds the lead-acid e-bike and the count still reads one.
        SearchConditionScreensTest.tapCell(batteries, "锂电池");
        SearchConditionScreensTest.tapCell(batteries, "铅酸");
        Screens.tap(batteries.findViewById(R.id.tv_search));
        Screens.waitUntil("the lead-acid e-bike", () -> shown(lithium, "DE3") != null);
        assertNotNull(shown(lithium, "共1电瓶车符合条件"));

        // The same checks for mType 2: motorcycles, with the lithium tag now matching two series
        // and not the e-bike.
        TwoWheeledActivity motorcycles = open(TwoWheeledActivity.class, new Intent().putExtra("mType", 2));
        Screens.waitUntil("hot motorcycles", () -> shown(motorcycles, "冠能E9") != null);
        assertFalse(FeedSearchCarScreensTest.texts(motorcycles.getWindow().getDecorView()).contains("DE3"));
        hotBrandsHeld(motorcycles);
        SearchConditionScreensTest.tapCell(motorcycles.getWindow().getDecorView(), "锂电池");
        TwoWheeledConditionActivity lithiumMotorcycles = open(TwoWheeledConditionActivity.class, shadowOf(motorcycles).getNextStartedActivity());
        Screens.waitUntil("the lithium motorcycles", () -> shown(lithiumMotorcycles, "共2摩托车符合条件") != null && shown(lithiumMotorcycles, "冠能E9") != null);
        assertNull(shown(lithiumMotorcycles, "小蜜豆"));
        // The brands' index (A to Z, then #), narrow at the list's side, takes a finger: its Y shows as the hint.
        View index = motorcycles.findViewById(R.id.indexBar);
        // The index must be visible and narrower than a quarter of the window's width.
        assertTrue(Screens.onScreen(index) && index.getWidth() < index.getRootView().getWidth() / 4);
        // Worked number: 26 letters plus # make 27 equal slots, and Y is the 25th, spanning 24/27
        // to 25/27 of the height, so 24.5/27 hits its middle; the down event shows the hint and
        // the up event at the same point ends the touch.
        index.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, index.getWidth() / 2f, index.getHeight() * 24.5f / 27, 0));
        TextView hint = motorcycles.findViewById(R.id.tvSideBarHint);
        assertTrue(hint.isShown());
        assertEquals("Y", hint.getText().toString());
        index.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, index.getWidth() / 2f, index.getHeight() * 24.5f / 27, 0));

        // A hot series opens its page, its 车型 page on the screen under the series' picture.
        Screens.clickRow(motorcycles.getWindow().getDecorView(), "冠能E9");
        // The row tap records the series screen's intent, which is opened here as the user's tap
        // would.
        TwoWheeledCarSpecificsActivity series = open(TwoWheeledCarSpecificsActivity.class, shadowOf(motorcycles).getNextStartedActivity());
        Screens.waitUntil("its models", () -> shown(series, "2026款 72V 石墨烯版") != null);
        ImageView picture = series.findViewById(R.id.iv_titleimg);
        // Drawables made from the same resource share one constant state, so a different state,
        // compared by identity, means a loaded picture has replaced the placeholder.
        Object placeholder = series.getDrawable(R.drawable.banner2x).getConstantState();
        Screens.waitUntil("its picture", () -> picture.getDrawable() != null && picture.getDrawable().getConstantState() != placeholder);
        View model = shown(series, "2026款 72V 石墨烯版");
        // The first model row must come into the visible area, not only exist in the tree.
        Screens.waitUntil("its first model on the screen", () -> Screens.onScreen(model));
        // With mType 2 the rl_pk bar stays hidden.
        assertFalse(series.findViewById(R.id.rl_pk).isShown()); // a motorcycle's bar alone, not the e-bike's too
    }

    /**
     * A 4000 dp tall screen lets every row of the page lay out, so values far down, such as the
     * seat height, can be found.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void aTwoWheelerSeriesPageShowsItsModelsLooksAndConfigs() throws Exception {
        // As a hot series row opens it.
        TwoWheeledCarSpecificsActivity first = open(TwoWheeledCarSpecificsActivity.class, new Intent().putExtra("id", "1101").putExtra("mType", 2));
        Screens.waitUntil("the series' models", () -> shown(first, "2026款 72V 锂电版") != null);
        assertNotNull(shown(first, "780mm"));
        assertNotNull(shown(first, "锂电池"));

        // Built through a controller rather than open so that recreate can be called on it later.
        org.robolectric.android.controller.ActivityController<TwoWheeledCarSpecificsActivity> second = keep(Robolectric.buildActivity(TwoWheeledCarSpecificsActivity.class,
                new Intent().putExtra("id", "1301").putExtra("mType", 2)).setup());
        Screens.waitUntil("the other series' models", () -> shown(second.get(), "2026款 智能版") != null);
        assertNotNull(shown(second.get(), "790mm"));
        // Turned, the page is made anew with its models page, which shows them once the series comes again.
        second.recreate();
        Screens.waitUntil("the models after turning", () -> shown(second.get(), "2026款 智能版") != null);
    }

    /**
     * The name, id and mType extras pick the brand; its pager must be laid out with a nonzero
     * height and hold two tabs.
     */
    @Test
    public void aTwoWheelerBrandPageListsItsSeriesOnATabForEachCarType() throws Exception {
        // As a brand row of the start page opens it.
        TwoWheeledBrandSpecificsActivity yadea = open(TwoWheeledBrandSpecificsActivity.class,
                new Intent().putExtra("name", "雅迪").putExtra("id", "11").putExtra("mType", 1));
        Screens.waitUntil("the brand's first series", () -> shown(yadea, "冠能E9") != null);
        assertTrue(yadea.findViewById(R.id.pager).getHeight() > 0);
        assertEquals(2, ((ViewPager) yadea.findViewById(R.id.pager)).getAdapter().getCount());

        // A second brand id lists only its own series, so the first brand's series is absent.
        TwoWheeledBrandSpecificsActivity aima = open(TwoWheeledBrandSpecificsActivity.class,
                new Intent().putExtra("name", "爱玛").putExtra("id", "12").putExtra("mType", 1));
        Screens.waitUntil("the other brand's series", () -> shown(aima, "小蜜豆") != null);
        assertFalse(FeedSearchCarScreensTest.texts(aima.getWindow().getDecorView()).contains("冠能E9"));
    }

    /**
     * The picclassid and sid extras choose what the title names: class 2 of series 1101 gives its
     * 内饰 picture, class 1 of series 1301 its 外观 one.
     */
    @Test
    public void aTwoWheelerPictureOpensOnItsOwnClassAndName() throws Exception {
        // As a picture of the series' picture grid opens it.
        TwoWheeledMapStorageActivity inside = open(TwoWheeledMapStorageActivity.class, new Intent().putExtra("pagerPosition", 0).putExtra("count", 2)
                .putExtra("picclassid", "2").putExtra("sid", "1101").putExtra("cid", "0").putExtra("prdid", 0).putExtra("price", "6999-7999元").putExtra("version", "2"));
        Screens.waitUntil("the picture's name", () -> shown(inside, "2026款 72V 石墨烯版 内饰") != null);
        assertNotNull(shown(inside, "外观"));
        assertTrue(inside.findViewById(R.id.pager).getHeight() > 0);

        TwoWheeledMapStorageActivity outside = open(TwoWheeledMapStorageActivity.class, new Intent().putExtra("pagerPosition", 0).putExtra("count", 2)
                .putExtra("picclassid", "1").putExtra("sid", "1301").putExtra("cid", "0").putExtra("prdid", 0).putExtra("price", "5999-6999元").putExtra("version", "2"));
        Screens.waitUntil("the other picture's name", () -> shown(outside, "2026款 智能版 外观") != null);
    }

    /**
     * The custom_tag extra chooses which cars are listed; each tag shows its own cars and none of
     * the other tag's.
     */
    @Test
    public void aCarTagListsTheCarsItNamesWithTheirScores() throws Exception {
        // As a car page's tag opens it, with the tag's number.
        CarRecommendActivity suvs = open(CarRecommendActivity.class, new Intent().putExtra("custom_tag", "SUV"));
        Screens.waitUntil("SUVs", () -> shown(suvs, "ID.4 X") != null);
        // The banner's image view must reach the visible area, showing the car's pictures are laid
        // out.
        Screens.waitUntil("a car's pictures", () -> Screens.onScreen(suvs.findViewById(R.id.banner).findViewById(R.id.iv)));
        assertTrue(hasScoreDial(suvs.getWindow().getDecorView()));
        assertNull(shown(suvs, "朗逸"));

        CarRecommendActivity saloons = open(CarRecommendActivity.class, new Intent().putExtra("custom_tag", "轿车"));
        Screens.waitUntil("saloons", () -> shown(saloons, "朗逸") != null);
        assertNull(shown(saloons, "ID.4 X"));
    }

    /**
     * Depth-first search of the tree that stops at the first RoundProgressBar with a nonzero
     * width, so a dial that exists but was never laid out does not count.
     */
    private static boolean hasScoreDial(View view) {
        if (view instanceof RoundProgressBar && view.getWidth() > 0) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasScoreDial(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Uses a 360x640 dp screen so the letter index's width can be compared with the window's.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aProvinceLeadsToItsCitiesAndTheCityChosenIsHandedBack() throws Exception {
        // As the dealer list opens it for a result.
        AddressActivity picker = open(AddressActivity.class, new Intent());
        Screens.waitUntil("provinces", () -> shown(picker, "广东") != null);
        View index = picker.findViewById(R.id.indexBar);
        assertTrue("the letter index narrow at the list's side", Screens.onScreen(index) && index.getWidth() < index.getRootView().getWidth() / 4);
        // The province label's parent is its row, and the row's parent is the province list.
        View province = (View) shown(picker, "广东").getParent();
        ListView provinceRow = (ListView) province.getParent();
        // The click is given the row and its adapter position, as a real tap would deliver them.
        provinceRow.performItemClick(province, provinceRow.getPositionForView(province), 0);
        ListView cities = picker.findViewById(R.id.lv_city);
        // Waits until the city list has an adapter holding exactly the two cities of the chosen
        // province; the second of them is checked by name.
        Screens.waitUntil("Guangdong's cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        assertEquals("深圳", ((City.DataEntity) cities.getAdapter().getItem(1)).getCityNameC());

        // The list itself is passed as the clicked view, so the handler must read the city by
        // position 1 and not from the view.
        cities.performItemClick(cities, 1, 1);
        // Choosing a city finishes the picker and leaves a result intent carrying the city and
        // province ids.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("302", result.getStringExtra("cityid"));
        assertEquals("19", result.getStringExtra("provid"));
    }

    /**
     * The picture kinds' tabs, a pager with a nonzero height, and the back button must all share
     * the 640 dp screen; back then finishes the screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTwoWheelerSeriesPicturesKeepTheirTabsAndBackOnTheScreen() throws Exception {
        // As a two-wheeler series page opens its pictures: the pages take the room the tabs and back leave.
        com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledImageTypesActivity pictures = open(com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledImageTypesActivity.class,
                new Intent().putExtra("id", "1101").putExtra("mType", 1).putExtra("name", "冠能E9"));
        Screens.waitUntil("the picture kinds", () -> shown(pictures, "内饰") != null);
        assertTrue(Screens.onScreen(shown(pictures, "内饰")) && pictures.findViewById(R.id.vp).getHeight() > 0);
        assertTrue(Screens.onScreen(pictures.findViewById(R.id.imgbtn_left)));
        Screens.tap(pictures.findViewById(R.id.imgbtn_left));
        assertTrue(pictures.isFinishing());
    }

    /**
     * The new-cars screen lists a series with its price range, and the ad under the list must load
     * and stay visible.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theNewCarsScreenListsTheSeriesOutThisMonth() throws Exception {
        // As the car selection tab opens it.
        NewVehicleActivity screen = open(NewVehicleActivity.class, new Intent());
        Screens.waitUntil("new series", () -> shown(screen, "朗逸") != null);
        assertNotNull(shown(screen, "12.09-13.89万"));
        // The ad under the list keeps its room and opens its page.
        ImageView ad = screen.findViewById(R.id.iv_ad_bottom);
        Screens.waitUntil("the ad under the list", () -> ad.getDrawable() != null && Screens.onScreen(ad));
        Screens.tap(ad);
        // Tapping the ad must start some activity; which one is not checked.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * The lat, lng, city and address extras set where the first station search is centred.
     */
    @Test
    public void aKeywordFindsGasStationsInThePlaceItNames() throws Exception {
        // Opened with the place it starts around (no screen of the app opens it).
        GasSearchActivity activity = open(GasSearchActivity.class, new Intent()
                .putExtra("lat", 31.23).putExtra("lng", 121.47).putExtra("city", "上海").putExtra("address", "人民广场"));
        View list = activity.findViewById(R.id.cn_recyclerView);
        Screens.waitUntil("stations near the start", () -> FeedSearchCarScreensTest.texts(list).contains("中国石化上海人民路加油站"));
        EditText input = activity.findViewById(R.id.search_et_input);
        // Focus is both requested on the view and recorded in the shadow, so code asking the
        // activity for its current focus gets the input and not null.
        input.requestFocus();
        shadowOf(activity).setCurrentFocus(input);

        input.setText("深圳");
        // Fires the input's editor action listener with the search action, as the keyboard's
        // search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil("stations in the place searched", () -> FeedSearchCarScreensTest.texts(list).contains("中国石化深圳人民路加油站"));
        // The new results replace the earlier ones rather than being added after them.
        assertFalse(FeedSearchCarScreensTest.texts(list).contains("中国石化上海人民路加油站"));
    }
}
