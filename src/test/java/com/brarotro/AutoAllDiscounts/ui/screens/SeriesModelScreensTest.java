/*
 * Robolectric tests for a series page, CarSpecificsActivity, and the screens it opens: its engine
 * and style choices, header tags, tools, news, cuts and peers, its pictures and the model pages.
 * series opens a page and waits for its tabs, and the assertions read visible texts through shown,
 * numbers parsed from views of one id through numbers, and started intents. Started intents are
 * read from the application's or the activity's shadow, and some tests empty those records before
 * a tap so that the next intent read is the one the tap starts. Several taps go through tapUntil,
 * which repeats a tap until a condition such as opened holds, and dragTo, tag and the 询底价 wait
 * scroll until a view is reachable. The open override sets the intent's target class, so many
 * tests pass a bare Intent with extras only.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarRecommendActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsNakedPriceActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsNewsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.H5PageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ImageTypesActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewEnergySatisfactionActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.OwnersCommentsActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.PKActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ParametersActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.VRPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsBigHolder;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BaseDialog;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A series' page and its tabs, its pictures and news, and a model's pages, fed by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp")
public class SeriesModelScreensTest extends ScreenTest {

    /** The texts of the shown TextViews under a view, in layout order. */
    static List<String> shown(View view) {
        // Each call returns a new list, empty for a view that isShown rejects, so a hidden subtree
        // adds nothing.
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        // Any TextView counts, buttons included, and its text is added before its children's, so
        // texts come in depth-first order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Opens the screen with the intent's class set to it. */
    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the caller's Intent itself and returns it, so an intent passed in keeps
        // the class set here.
        return super.open(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    CarSpecificsActivity series(String id, String name) throws InterruptedException {
        CarSpecificsActivity page = open(CarSpecificsActivity.class, new Intent().putExtra("name", name).putExtra("id", id));
        // The page is treated as ready once the 同级对比 tab text is laid out and shown.
        Screens.waitUntil("the series' tabs", () -> shown(page.getWindow().getDecorView()).contains("同级对比"));
        return page;
    }

    static void tap(Activity screen, String text) {
        TextView view = Screens.text(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        // Calls performClick on the TextView itself, so the click reaches only a listener on that
        // view and not one on its parent row.
        view.performClick();
    }

    /** Taps until the tap is taken: the app drops a tap within a second of the last it took, in an earlier test too. */
    static void tapUntil(String what, Runnable tap, BooleanSupplier taken) throws InterruptedException {
        // Each poll taps only when the condition is false, then checks it again, so once the tap
        // is taken no further tap is made; a tap dropped by the app is simply repeated on the next
        // poll.
        Screens.waitUntil(what, () -> {
            if (!taken.getAsBoolean()) tap.run();
            return taken.getAsBoolean();
        });
    }

    static boolean opened() {
        // peekNextStartedActivity leaves the intent in the application's record, so a test can use
        // this as a condition and then take the same intent with getNextStartedActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    @Test
    public void aSeriesListsItsModelsByEngineAndOffersThemForComparison() throws Exception {
        CarSpecificsActivity camry = series("201", "凯美瑞");
        View models = camry.findViewById(R.id.fl_content);
        // The first engine group is shown at first, so only its 2.0L models are listed.
        Screens.waitUntil("the 2.0L models", () -> shown(models).contains("2026款 2.0G 豪华版"));
        assertTrue(shown(models).contains("厂商指导价：17.98"));
        // A model of the other engine is absent until its tab is chosen.
        assertFalse(shown(models).contains("2026款 2.5HG 双擎旗舰版"));

        // Choosing the 2.5L E-CVT tab replaces the list, so the 2.0G model must be gone
        // afterwards.
        tap(camry, "2.5L E-CVT");
        Screens.waitUntil("the 2.5L models", () -> shown(models).contains("2026款 2.5HG 双擎旗舰版"));
        assertFalse(shown(models).contains("2026款 2.0G 豪华版"));
        // What it adds over the cheapest: its engine and gearbox, for 6万 more.
        assertTrue(shown(models).containsAll(List.of("配置差异", "加6.00万", "2项")));
        tap(camry, "对比");
        // The compare button's text changes to 已对比 once the model is added.
        assertTrue(shown(models).contains("已对比"));
        // A "+1" flies over the page to the compare button and is hidden when it lands.
        Screens.waitUntil("the label lands", () -> camry.findViewById(Integer.MAX_VALUE) != null
                && ((ViewGroup) camry.findViewById(Integer.MAX_VALUE)).getChildAt(0).getVisibility() == View.GONE);
        // 款式 above the list, where a finger finds it, picks the style again: its first engine's models come back.
        TextView style = Screens.text(models, "款式");
        // Each poll collapses the app bar without animation, which moves the list's header up
        // until 款式 lies on the screen.
        Screens.waitUntil("款式 on the screen, once the page is dragged up", () -> {
            ((AppBarLayout) camry.findViewById(R.id.appBarLayout)).setExpanded(false, false);
            return Screens.onScreen(style);
        });
        Screens.tap(style);
        // Idling the main looper runs the pending fragment transaction, so the dialog tagged
        // "year" exists when it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The BaseDialog's contentView holds the picker's confirm button.
        View picker = ((com.brarotro.AutoAllDiscounts.ui.view.dialog.BaseDialog) camry.getSupportFragmentManager().findFragmentByTag("year")).contentView;
        Screens.tap(picker.findViewById(R.id.tv_affirm));
        // Confirming the first style brings back its first engine's models, and 款式 then reads 在售.
        Screens.waitUntil("the style's first models", () -> shown(models).contains("2026款 2.0G 豪华版") && "在售".contentEquals(style.getText()));

        CarSpecificsActivity bmw = series("401", "宝马3系");
        Screens.waitUntil("its models", () -> shown(bmw.findViewById(R.id.fl_content)).contains("2026款 330Li xDrive M运动曜夜套装"));
        while (shadowOf(bmw).getNextStartedActivity() != null) ;
        Screens.tap(Screens.text(bmw.findViewById(R.id.fl_content), "2026款 330Li xDrive M运动曜夜套装"));
        Intent model = shadowOf(bmw).getNextStartedActivity();
        assertEquals(CarModelSpecifisActivity1.class.getName(), model.getComponent().getClassName());
        // The model page receives the model id as a String extra, "4002" here.
        assertEquals("4002", model.getStringExtra("id"));
        // A model row's 询底价 says so and asks for that model's price, once the page is dragged up to it.
        View rows = bmw.findViewById(R.id.fl_content);
        // Each poll that fails collapses the app bar and scrolls by 40 px the outermost
        // RecyclerView between the found text and rows, since the loop keeps overwriting list on
        // the way up; when no 询底价 text is found yet, nothing is scrolled.
        Screens.waitUntil("a model's 询底价 on the screen", () -> {
            TextView shown = Screens.text(rows, "询底价");
            if (shown != null && Screens.onScreen(shown)) return true;
            ((AppBarLayout) bmw.findViewById(R.id.appBarLayout)).setExpanded(false, false);
            View list = null;
            for (View v = shown; v != null && v != rows; v = (View) v.getParent()) {
                if (v instanceof RecyclerView) list = v;
            }
            if (list != null) list.scrollBy(0, 40);
            return false;
        });
        // The text is found again because scrolling may have rebound the view held inside the
        // wait.
        TextView ask = Screens.text(rows, "询底价");
        Screens.pause();
        Screens.tap(ask);
        Intent enquiry = shadowOf(bmw).getNextStartedActivity();
        assertEquals(EnquiryActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry screen receives the series id as an int extra, 401, with 0 read back when
        // the extra is missing.
        assertEquals(401, enquiry.getIntExtra("bseries_id", 0));
    }

    @Test
    public void aSeriesModelsShowWhetherTheyAreOnPresaleOrNoLongerSold() throws Exception {
        CarSpecificsActivity id4 = series("103", "ID.4 X");
        View presale = id4.findViewById(R.id.fl_content);
        // A model on presale shows its presale price and the 预售 label.
        Screens.waitUntil("its presale model", () -> shown(presale).containsAll(List.of("预售价：20.59", "预售")));
        // The price label tv reads 预售价： for a series on presale.
        assertEquals("预售价：", ((TextView) id4.findViewById(R.id.tv)).getText().toString());

        CarSpecificsActivity lavida = series("101", "朗逸");
        View rows = lavida.findViewById(R.id.fl_content);
        Screens.waitUntil("its model no longer sold", () -> Screens.text(rows, "停售") != null);
        // The rb_queryUrl button in the 停售 row's parent must be disabled, so that model takes no
        // enquiry.
        assertFalse("no enquiry for it", ((View) Screens.text(rows, "停售").getParent()).findViewById(R.id.rb_queryUrl).isEnabled());
    }

    /** Taps a tag of the series page's header, as many times as the page needs to take it. */
    static void tapTag(CarSpecificsActivity page, String text, BooleanSupplier taken) throws InterruptedException {
        // The tag list is the header's flow_layout, and each try clicks the row that shows the
        // text.
        tapUntil(text, () -> Screens.clickRow(page.findViewById(R.id.flow_layout), text), taken);
    }

    /** The tag of the series page's header that starts with the words, the tags swiped along to it as a finger does (null for none). */
    static String tag(CarSpecificsActivity page, String start) {
        // At most eight checks: after each of the first four the tags move 120 px forward (480 in
        // all), and after each of the last four they move back 240 px, which also passes the
        // start.
        RecyclerView tags = page.findViewById(R.id.flow_layout);
        for (int swipe = 0; swipe < 8; swipe++) {
            // The whole text of the first shown tag that begins with start is returned, so a
            // caller can give just the tag's first words.
            String found = shown(tags).stream().filter(t -> t.startsWith(start)).findFirst().orElse(null);
            if (found != null) return found;
            tags.scrollBy(swipe < 4 ? 120 : -240, 0);
            // Idling the main looper lets the RecyclerView lay out the tags that the scroll brings
            // in before the next check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Null once every check has missed.
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // the ranking scrolls its last row to 600 px from its top, as on a phone's screen
    public void aNewEnergySeriesShowsItsFactsRangeTestsTwinAndOwnersRanking() throws Exception {
        CarSpecificsActivity yuan = series("302", "元PLUS");
        TextView horsepower = yuan.findViewById(R.id.tv_horsepower);
        Screens.waitUntil("its facts", () -> "204马力".contentEquals(horsepower.getText()));
        // The exact list of texts in ll_electrocar, in layout order: horsepower, range and the two
        // charging times.
        assertEquals(List.of("204马力", "430KM", "0.5小时", "7.0小时"), shown(yuan.findViewById(R.id.ll_electrocar)));

        TextView tests = yuan.findViewById(R.id.tv_doc);
        // The range test line combines the measured range, 378 km, with its achievement rate, 88%.
        assertEquals("夏季实测续航378km，达成率88%", tests.getText().toString());
        Screens.tap(tests);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The main looper was idled first, so the dialog fragment tagged base_dialog has been
        // added.
        View dialog = ((BaseDialog) yuan.getSupportFragmentManager().findFragmentByTag("base_dialog")).contentView;
        // The dialog shows the summer test that the tapped line names.
        assertEquals("夏季实测", ((TextView) dialog.findViewById(R.id.tv_season)).getText().toString());
        assertTrue(Screens.onScreen(dialog.findViewById(R.id.tv_title))); // under the tests' pages, not pushed off by them
        Screens.tap(dialog.findViewById(R.id.close));

        while (shadowOf(yuan).getNextStartedActivity() != null) ;
        Screens.tap(Screens.text(yuan.findViewById(R.id.ll_switching), "秦PLUS"));
        // Tapping 秦PLUS in ll_switching opens its series, id "301".
        assertEquals("301", shadowOf(yuan).getNextStartedActivity().getStringExtra("id"));

        String ranking = tag(yuan, "新能源口碑榜");
        // The ranking tag must be found within the swipes that tag makes.
        assertNotNull(ranking);
        tapTag(yuan, ranking, SeriesModelScreensTest::opened);
        // opened only peeked at the intent, so it is still there to be taken here.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewEnergySatisfactionActivity.class.getName(), opened.getComponent().getClassName());
        View list = open(NewEnergySatisfactionActivity.class, opened).findViewById(R.id.rl_list);
        // The ranking screen is opened from the intent the tag started, and its list must name
        // this series.
        Screens.waitUntil("the ranking, at this series", () -> Screens.text(list, "元PLUS") != null);
    }

    @Test
    public void aSeriesValueTagsOpenItsValueKeptAndItsLevelsRanking() throws Exception {
        CarSpecificsActivity bmw = series("401", "宝马3系");
        Screens.waitUntil("its tags", () -> tag(bmw, "3年保值率") != null);
        // ll_ail_query must be shown for this series.
        assertTrue("its dealers cut enough for Alipay's offer", bmw.findViewById(R.id.ll_ail_query).isShown());
        tapUntil("the VR page", () -> Screens.tap(bmw.findViewById(R.id.iv_vr)), SeriesModelScreensTest::opened);
        Intent vr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VRPageActivity.class.getName(), vr.getComponent().getClassName());
        // The VR page served at the intent's url is the one for this series.
        assertTrue(Screens.served(vr.getStringExtra("url")).contains("宝马3系 VR看车"));
        // Its broadcast's replay: the 直播 row's words and its page.
        assertEquals(List.of("直播", "回放", "宝马3系试驾直播回放"), shown(bmw.findViewById(R.id.rl_live)));
        tapUntil("the live page", () -> Screens.tap(Screens.text(bmw.findViewById(R.id.rl_live), "宝马3系试驾直播回放")), SeriesModelScreensTest::opened);
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveWebViewActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(Screens.served(live.getStringExtra("url")).contains("回放"));

        // The tag is taken once a dialog tagged base_dialog exists, and the next line idles the
        // looper so its view is ready.
        tapTag(bmw, tag(bmw, "3年保值率"), () -> bmw.getSupportFragmentManager().findFragmentByTag("base_dialog") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = ((BaseDialog) bmw.getSupportFragmentManager().findFragmentByTag("base_dialog")).contentView;
        // The value kept dialog lists five rows.
        assertEquals(5, ((android.widget.ListView) dialog.findViewById(R.id.lv_list)).getCount());
        Screens.tap(dialog.findViewById(R.id.tv_esc));
        // tv_esc leads from the dialog to the series' used cars, opened in an H5PageActivity.
        Intent used = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), used.getComponent().getClassName());
        assertTrue(Screens.served(used.getStringExtra("url")).contains("宝马3系二手车"));

        tapTag(bmw, tag(bmw, "轿车保值榜"), SeriesModelScreensTest::opened);
        Intent ranking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), ranking.getComponent().getClassName());
        String page = Screens.served(ranking.getStringExtra("url"));
        // The ranking page must name this series and must not list a series of another class, here
        // 宝马X5.
        assertTrue(page, page.contains("轿车保值榜") && page.contains("宝马3系") && !page.contains("宝马X5"));
    }

    @Test
    public void aSeriesLevelTagRecommendsCarsEachWithItsDeepestCut() throws Exception {
        CarSpecificsActivity bmw = series("401", "宝马3系");
        Screens.waitUntil("its tags", () -> tag(bmw, "轿车") != null);
        tapTag(bmw, tag(bmw, "轿车"), SeriesModelScreensTest::opened);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The level tag opens CarRecommendActivity for the series' class.
        assertEquals(CarRecommendActivity.class.getName(), opened.getComponent().getClassName());
        View cars = open(CarRecommendActivity.class, opened).getWindow().getDecorView();
        Screens.waitUntil("the saloons", () -> Screens.text(cars, "朗逸") != null);
        View row = Screens.text(cars, "朗逸");
        while (row.findViewById(R.id.tv_endurance) == null) row = (View) row.getParent();
        // 1.5L 豪华版's cut of 2.20万 (not its 13.89万 less 舒适版's 10.09万).
        assertEquals(List.of("降价", "2.20万"), List.of(((TextView) row.findViewById(R.id.tv_power_type)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_endurance)).getText().toString()));
    }

    @Test
    public void aSeriesCutsTabSortsItsOffersAsChosen() throws Exception {
        CarSpecificsActivity page = series("401", "宝马3系");
        View content = page.findViewById(R.id.fl_content);
        tap(page, "降价");
        // The cuts are checked once 降8.20 is shown.
        Screens.waitUntil("the cuts", () -> shown(content).contains("降8.20"));
        List<Double> cuts = numbers(content, R.id.tv_amount);
        // Every cut must be at least the next one, so the list is deepest first.
        for (int i = 1; i < cuts.size(); i++) assertTrue("the deepest cut first", cuts.get(i - 1) >= cuts.get(i));

        tap(page, "价格低");
        // The parsed text "27.79" gives the same double as the literal 27.79, so an exact == holds
        // when the first price shows 27.79万.
        Screens.waitUntil("the cheapest first", () -> numbers(content, R.id.tv_saleprice).get(0) == 27.79);
        List<Double> prices = numbers(content, R.id.tv_saleprice);
        // Every price must be at most the next one, so the list is cheapest first.
        for (int i = 1; i < prices.size(); i++) assertTrue("the cheapest first", prices.get(i - 1) <= prices.get(i));
    }

    /** The numbers the shown TextViews of an id show, e.g. the cuts "降8.20" or the prices "27.79万". */
    static List<Double> numbers(View view, int id) {
        List<Double> out = new ArrayList<>();
        // Every character but digits and dots is dropped, so "降8.20" gives "8.20" and then 8.2,
        // and "27.79万" gives 27.79; a text with two dots, such as "1.2.3", would make parseDouble
        // throw.
        String number = view.isShown() && view.getId() == id ? ((TextView) view).getText().toString().replaceAll("[^0-9.]", "") : "";
        // A view of another id, a hidden view, or a text without digits gives an empty string and
        // adds nothing.
        if (!number.isEmpty()) out.add(Double.parseDouble(number));
        // Children are always searched, but isShown also checks ancestors, so a hidden group's
        // children add nothing either.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(numbers(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    @Test
    public void aSeriesNewsTabListsItsOwnNewsOfTheChosenKind() throws Exception {
        CarSpecificsActivity page = series("501", "星越L");
        View content = page.findViewById(R.id.fl_content);
        tap(page, "资讯");
        Screens.waitUntil("its news", () -> shown(content).contains("15万级SUV怎么选"));
        // News of another series must not appear in this series' 资讯 list.
        assertFalse("another series' news", shown(content).contains("宝马3系试驾：操控依旧出色"));

        tap(page, "新闻");
        // The 新闻 kind holds none of this series' articles, so the guide article disappears.
        Screens.waitUntil("no news of that kind", () -> !shown(content).contains("15万级SUV怎么选"));
        tap(page, "导购");
        Screens.waitUntil("its guide", () -> shown(content).contains("15万级SUV怎么选"));
        // The guide row of a comparison shows both series' names.
        assertTrue("a comparison's row shows both sides", shown(content).containsAll(List.of("星越L", "RAV4荣放")));
    }

    @Test
    public void aSeriesNewsRowsShowAndOpenAsTheirKind() throws Exception {
        CarSpecificsActivity camry = series("201", "凯美瑞");
        View videos = camry.findViewById(R.id.fl_content);
        tap(camry, "资讯");
        Screens.waitUntil("its video", () -> shown(videos).contains("凯美瑞双擎静态体验"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        tapUntil("the video", () -> Screens.clickRow(videos, "凯美瑞双擎静态体验"), SeriesModelScreensTest::opened);
        // A video row opens a WebVideoPlayActivity.
        assertEquals(WebVideoPlayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Its videos' tab has their categories besides 全部.
        tap(camry, "视频");
        // Each category shows its count in brackets, with 全部 counting every video.
        Screens.waitUntil("its videos' categories", () -> shown(videos).containsAll(List.of("全部(1)", "静态体验(1)")));

        CarSpecificsActivity bmw = series("401", "宝马3系");
        View content = bmw.findViewById(R.id.fl_content);
        tap(bmw, "资讯");
        // The tab asks again while its first list is still out: the app drops that ask, so 评测 is tapped until it is asked for.
        Screens.waitUntil("its news' tabs", () -> Screens.text(content, "评测") != null);
        // The tap counts as taken once the backend's log has a line with the 评测 query for page 1
        // of series 401.
        tapUntil("its 评测", () -> tap(bmw, "评测"), () -> backend.log().stream().anyMatch(l -> l.contains("name=pingce, page=1, sid=401")));
        // The list is read only once no entry under key 288 remains in HttpLoader.pendingRequests
        // and the test drive article is shown.
        Screens.waitUntil("its test drive", () -> !HttpLoader.pendingRequests.containsKey(288) && shown(content).contains("宝马3系试驾：操控依旧出色"));
        View row = Screens.text(content, "宝马3系试驾：操控依旧出色");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertTrue("a big picture's row", ((RecyclerView) row.getParent()).getChildViewHolder(row) instanceof NewsBigHolder);
    }

    @Test
    public void aSeriesPeersTabListsCarsOfItsClass() throws Exception {
        CarSpecificsActivity saloon = series("401", "宝马3系");
        tap(saloon, "同级对比");
        Screens.waitUntil("saloons", () -> shown(saloon.findViewById(R.id.fl_content)).contains("朗逸"));
        // An SUV must not be listed among a saloon's peers.
        assertFalse(shown(saloon.findViewById(R.id.fl_content)).contains("RAV4荣放"));

        CarSpecificsActivity suv = series("402", "宝马X5");
        tap(suv, "同级对比");
        Screens.waitUntil("SUVs", () -> shown(suv.findViewById(R.id.fl_content)).contains("RAV4荣放"));
        // The peers follow the series' class, so a saloon must not be listed for an SUV.
        assertFalse(shown(suv.findViewById(R.id.fl_content)).contains("朗逸"));
    }

    @Test
    public void aSeriesNakedPricesFollowTheChosenCity() throws Exception {
        CarSpecificsActivity page = series("401", "宝马3系");
        tapUntil("the naked prices", () -> Screens.clickRow(page.getWindow().getDecorView(), "裸车价"), SeriesModelScreensTest::opened);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CarsNakedPriceActivity prices = open(CarsNakedPriceActivity.class, opened);
        View root = prices.getWindow().getDecorView();
        // The local prices are read from tv_local_price views through numbers, and 27.79 must be
        // among them at first.
        Screens.waitUntil("its models' lowest prices", () -> shown(root).contains("2026款 325Li M运动套装") && numbers(root, R.id.tv_local_price).contains(27.79));

        prices.findViewById(R.id.tv_ridht).performClick();
        // getNextStartedActivityForResult takes the intent that tv_ridht started for a result.
        Intent picker = shadowOf(prices).getNextStartedActivityForResult().intent;
        // receiveResult hands the city picked back to the price screen, as the picker would on
        // RESULT_OK.
        shadowOf(prices).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("provid", "2").putExtra("provincename", "上海")
                .putExtra("cityid", "201").putExtra("cityname", "上海"));
        // The local prices must switch to Shanghai's, including 28.59, and the earlier 27.79 must
        // be gone.
        Screens.waitUntil("Shanghai's lowest prices", () -> numbers(root, R.id.tv_local_price).contains(28.59) && !numbers(root, R.id.tv_local_price).contains(27.79));
        // Only the local prices follow the city, so the nationwide price 27.79 is unchanged.
        assertTrue("the nationwide one stays", numbers(root, R.id.tv_nationwide_price).contains(27.79));
    }

    @Test
    public void aSeriesToolsOpenItsParametersAndItsOwnersReviews() throws Exception {
        CarSpecificsActivity page = series("401", "宝马3系");
        View tools = page.findViewById(R.id.rv_tool);
        // The tools list must show its five texts, including the model and review counts.
        Screens.waitUntil("the tools side by side", () -> shown(tools).containsAll(List.of("裸车价", "参数配置", "2款车型", "车主说", "1条口碑")));
        Screens.waitUntil("the tags side by side", () -> shown(page.findViewById(R.id.flow_layout)).containsAll(List.of("轿车", "汽油")));
        // The owners' reviews row shows the reviewer's picture as a small square beside the name.
        RecyclerView reviewRows = page.findViewById(R.id.rv_comment);
        // The wait ends once the first review row's picture has been laid out with a width.
        Screens.waitUntil("a review's row", () -> reviewRows.getChildCount() > 0 && reviewRows.getChildAt(0).findViewById(R.id.iv_head).getWidth() > 0);
        View reviewer = reviewRows.getChildAt(0).findViewById(R.id.iv_head);
        // The picture is a square under 200 px wide.
        assertTrue(reviewer.getWidth() == reviewer.getHeight() && reviewer.getWidth() < 200);
        tapUntil("the parameters", () -> Screens.clickRow(tools, "参数配置"), SeriesModelScreensTest::opened);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ParametersActivity.class.getName(), opened.getComponent().getClassName());
        // Each page that CompareScreensTest.pages reads from the parameters screen must name both
        // of the series' models.
        for (String parameters : CompareScreensTest.pages(open(ParametersActivity.class, opened), 2)) {
            assertTrue(parameters, parameters.contains("宝马3系 2026款 325Li M运动套装") && parameters.contains("宝马3系 2026款 330Li xDrive M运动曜夜套装"));
        }

        // The tools list is scrolled 2000 px to the side, so that 二手车评估 can be clicked.
        tools.scrollBy(2000, 0);
        tapUntil("the used cars' valuation", () -> Screens.clickRow(tools, "二手车评估"), SeriesModelScreensTest::opened);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), opened.getComponent().getClassName());
        // The used cars' valuation page is the one for this series.
        assertTrue(Screens.served(opened.getStringExtra("url")).contains("宝马3系二手车"));

        tapUntil("the owners' reviews", () -> Screens.clickRow(tools, "车主说"), SeriesModelScreensTest::opened);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OwnersCommentsActivity1.class.getName(), opened.getComponent().getClassName());
        View reviews = open(OwnersCommentsActivity1.class, opened).getWindow().getDecorView();
        Screens.waitUntil("its owner's review", () -> shown(reviews).contains("操控好"));
        // A review of another series must not be listed.
        assertFalse("another series' review", shown(reviews).contains("省油，空间大"));
    }

    /** The grid page of the picture class shown, once it has its tiles. */
    static int tiles(ImageTypesActivity pictures) {
        ViewPager pager = pictures.findViewById(R.id.vp);
        // The pager's child at the current item's index is taken as the page shown; with no
        // children, or fewer than that index, it gives null and the count is 0.
        View page = pager.getChildAt(0) == null ? null : pager.getChildAt(pager.getCurrentItem());
        // The tiles are the children of the RecyclerView that is the second child of the first
        // child of the page's recyclerView view, so only laid-out tiles are counted, and an empty
        // page counts 0.
        return page == null ? 0 : ((ViewGroup) page.findViewById(R.id.recyclerView)).getChildCount() == 0 ? 0
                : ((androidx.recyclerview.widget.RecyclerView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(1)).getChildCount();
    }

    @Test
    public void theSeriesPictureOpensItsPictureClassesAndTiles() throws Exception {
        CarSpecificsActivity page = series("401", "宝马3系");
        tapUntil("the pictures", page.findViewById(R.id.iv_titleimg)::performClick, SeriesModelScreensTest::opened);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageTypesActivity.class.getName(), opened.getComponent().getClassName());
        ImageTypesActivity pictures = open(ImageTypesActivity.class, opened);
        // Two tiles, one for each of the series' models.
        Screens.waitUntil("a tile of each model", () -> tiles(pictures) == 2);
        assertTrue(shown(pictures.getWindow().getDecorView()).contains("内饰"));

        tap(pictures, "内饰");
        // Tapping 内饰 moves the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.vp)).getCurrentItem());
        Screens.waitUntil("the interior's tiles", () -> tiles(pictures) == 2);
        ImageTypesActivity x5 = open(ImageTypesActivity.class, new Intent().putExtra("id", "402").putExtra("name", "宝马X5"));
        // The X5's series has one model, so its grid has one tile.
        Screens.waitUntil("its one model's tile", () -> tiles(x5) == 1);
        // The title opens the models' list; 全部车款 under it keeps its room and picks all models.
        Screens.tap(pictures.findViewById(R.id.txt_title));
        // The model list must have rows, and 全部车款 must still lie on the screen.
        Screens.waitUntil("the models listed", () -> pictures.findViewById(R.id.lv_carmodel) != null && ((android.widget.ListView) pictures.findViewById(R.id.lv_carmodel)).getCount() > 0
                && Screens.onScreen(pictures.findViewById(R.id.tv_all_model)));
        Screens.tap(pictures.findViewById(R.id.tv_all_model));
        // Choosing all models sets the title to the series' name plus 全部车款.
        Screens.waitUntil("all models picked", () -> "宝马3系全部车款".equals(((TextView) pictures.findViewById(R.id.txt_title)).getText().toString()));

    }

    @Test
    public void thePicturesColourKeepsTheModelsOfferedInIt() throws Exception {
        ImageTypesActivity pictures = open(ImageTypesActivity.class, new Intent().putExtra("id", "401").putExtra("name", "宝马3系"));
        Screens.waitUntil("a tile of each model", () -> tiles(pictures) == 2);
        Screens.tap(pictures.findViewById(R.id.tv_color));
        // getLatestPopupWindow gives the popup last shown, here the colour picker opened by
        // tv_color.
        View colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.waitUntil("its colours, inside too", () -> Screens.text(colours, "宝石青") != null && Screens.text(colours, "摩卡棕") != null);
        android.widget.AdapterView<?> outside = colours.findViewById(R.id.gridView);
        View teal = Screens.text(outside, "宝石青");
        while (teal.getParent() != outside) teal = (View) teal.getParent();
        // The click passes the cell's own position and 0 as its row id.
        outside.performItemClick(teal, outside.getPositionForView(teal), 0);
        // Only one of the two models is offered in that colour, so one tile is left.
        Screens.waitUntil("the one model offered in it", () -> tiles(pictures) == 1);
    }

    /** The pictures the viewer has pages for, in all picture classes. */
    static int pictures(View view) {
        // Counts every view with the image id in the subtree, shown or not, so pages the pager has
        // built beside the current one count too.
        int n = view.getId() == R.id.image ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += pictures(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Test
    public void aModelsPicturesShowItsOwnPictureOfTheChosenClass() throws Exception {
        // The extras carry the opening position, the count, the picture class, the series, the
        // cid, the model and its price.
        Intent asTheGridOpensIt = new Intent().putExtra("pagerPosition", 0).putExtra("count", 1).putExtra("picclassid", "1")
                .putExtra("sid", "401").putExtra("cid", "0").putExtra("prdid", "4001").putExtra("price", "34.99万");
        MapStorageActivity viewer = open(MapStorageActivity.class, asTheGridOpensIt);
        View root = viewer.getWindow().getDecorView();
        Screens.waitUntil("its picture", () -> shown(root).contains("2026款 325Li M运动套装 外观"));
        // 1/1 is the position and count shown for the single picture.
        assertTrue(shown(root).contains("1/1"));

        // The same intent is reused: putExtra replaces sid and prdid, and every other extra stays
        // as it was.
        MapStorageActivity qin = open(MapStorageActivity.class, asTheGridOpensIt.putExtra("sid", "301").putExtra("prdid", "3001"));
        Screens.waitUntil("its picture", () -> shown(qin.getWindow().getDecorView()).contains("2026款 DM-i 55km 领先型 外观"));
        // Only the first page's picture exists before the pager moves.
        assertEquals(1, pictures(qin.findViewById(R.id.pager)));
        ((ViewPager) qin.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.waitUntil("its interior too", () -> pictures(qin.findViewById(R.id.pager)) == 2);
    }

    @Test
    public void aSeriesNewsScreenListsOnlyThatSeriesNews() throws Exception {
        // Built here rather than through open, so the test can take this screen through to destroy
        // before the next one opens.
        ActivityController<CarsNewsActivity> screen = Robolectric.buildActivity(CarsNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarsNewsActivity.class).putExtra("id", "401").putExtra("name", "宝马3系")).setup();
        CarsNewsActivity bmw = screen.get();
        Screens.waitUntil("its news", () -> shown(bmw.getWindow().getDecorView()).contains("宝马3系试驾：操控依旧出色"));
        // The first screen's list must not carry another series' article.
        assertFalse(shown(bmw.getWindow().getDecorView()).contains("朗逸新款上市，售价小幅下调"));
        screen.pause().stop().destroy();

        CarsNewsActivity lavida = open(CarsNewsActivity.class, new Intent().putExtra("id", "101").putExtra("name", "朗逸"));
        Screens.waitUntil("its news", () -> shown(lavida.getWindow().getDecorView()).contains("朗逸新款上市，售价小幅下调"));
        // The second series' screen must not carry the first series' article either.
        assertFalse(shown(lavida.getWindow().getDecorView()).contains("宝马3系试驾：操控依旧出色"));
    }

    @Test
    public void aModelPageShowsItsPricesAndColours() throws Exception {
        CarModelSpecifisActivity bmw = open(CarModelSpecifisActivity.class, new Intent().putExtra("id", "4001").putExtra("name", "325Li"));
        Screens.waitUntil("the model", () -> shown(bmw.getWindow().getDecorView()).contains("宝马3系 2026款 325Li M运动套装"));
        ViewGroup colours = bmw.findViewById(R.id.ll_colors);
        // The colour row has two children for this model.
        assertEquals(2, colours.getChildCount());
        // The second child's background is a ColorDrawable whose colour is 0xff000000, opaque
        // black.
        assertEquals(0xff000000, ((ColorDrawable) ((ImageView) colours.getChildAt(1)).getBackground()).getColor());

        CarModelSpecifisActivity qin = open(CarModelSpecifisActivity.class, new Intent().putExtra("id", "3001").putExtra("name", "DM-i"));
        Screens.waitUntil("the model", () -> shown(qin.getWindow().getDecorView()).contains("秦PLUS 2026款 DM-i 55km 领先型"));
        // The second model's page shows its price, 9.98.
        assertTrue(shown(qin.getWindow().getDecorView()).contains("9.98"));
    }

    @Test
    public void aModelAddedForComparisonFliesToTheCompareButton() throws Exception {
        // The clickable extra is passed as true, and the compare button must read 加对比 before the
        // test begins.
        CarModelSpecifisActivity1 page = open(CarModelSpecifisActivity1.class, new Intent().putExtra("id", "4001").putExtra("name", "325Li").putExtra("clickable", true));
        TextView add = page.findViewById(R.id.tv_pk);
        Screens.waitUntil("the model", () -> shown(page.getWindow().getDecorView()).containsAll(List.of("宝马3系", "2026款 325Li M运动套装")) && "加对比".contentEquals(add.getText()));
        // The page runs past the screen: a finger drags it to each button before tapping.
        assertEquals(List.of("厂商指导价", "级别", "排量"), List.of(((TextView) page.findViewById(R.id.tv_type11)).getText().toString(),
                ((TextView) page.findViewById(R.id.tv_type22)).getText().toString(), ((TextView) page.findViewById(R.id.tv_type33)).getText().toString()));
        // The ScrollView is the left button's grandparent, and it is the one dragTo scrolls.
        ScrollView scroll = (ScrollView) page.findViewById(R.id.imgbtn_left).getParent().getParent();
        // Its value kept, and from there its series' used cars.
        View kept = page.findViewById(R.id.ll_hedge_ratio);
        dragTo(scroll, kept);
        // Taken once the dialog tagged base_dialog exists; the looper is then idled so its view is
        // ready.
        tapUntil("the value kept", () -> Screens.tap(kept), () -> page.getSupportFragmentManager().findFragmentByTag("base_dialog") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.tap(((BaseDialog) page.getSupportFragmentManager().findFragmentByTag("base_dialog")).contentView.findViewById(R.id.tv_esc));
        Intent used = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // tv_esc in the dialog opens the series' used cars page.
        assertTrue(Screens.served(used.getStringExtra("url")).contains("宝马3系二手车"));
        Screens.pause();
        dragTo(scroll, add);
        // The tap is taken once the button's text turns to 取消对比.
        tapUntil("the model added", () -> Screens.tap(add), () -> "取消对比".contentEquals(add.getText()));
        // The badge counts it once the label's flight has ended.
        TextView badge = page.findViewById(R.id.car_badge);
        // The badge reads 1 only once the label's flight has ended.
        Screens.waitUntil("the label lands", () -> "1".contentEquals(badge.getText()));

        View parameters = page.findViewById(R.id.tv_parameter);
        dragTo(scroll, parameters);
        tapUntil("the parameters", () -> Screens.tap(parameters), SeriesModelScreensTest::opened);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StaticPageActivity.class.getName(), opened.getComponent().getClassName());
        // The parameters page served for this model names its trim.
        assertTrue(Screens.served(opened.getStringExtra("url")).contains("325Li M运动套装"));

        View compare = page.findViewById(R.id.rl_pk);
        dragTo(scroll, compare);
        tapUntil("the comparison", () -> Screens.tap(compare), SeriesModelScreensTest::opened);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // rl_pk opens PKActivity with the model added.
        assertEquals(PKActivity.class.getName(), opened.getComponent().getClassName());
        // Listed with its series' name once.
        View pk = open(PKActivity.class, opened).findViewById(R.id.add_view);
        // The added model is listed once, under its series' name followed by the model's name.
        Screens.waitUntil("the added model to compare", () -> Screens.text(pk, "宝马3系 2026款 325Li M运动套装") != null);
    }

    /** Drags the page up, as a finger does, until the view lies on the screen. */
    static void dragTo(ScrollView page, View view) throws InterruptedException {
        // Each poll that fails scrolls the page down 40 px, until Screens.onScreen holds for the
        // view.
        Screens.waitUntil("on the screen", () -> {
            if (Screens.onScreen(view)) return true;
            page.scrollBy(0, 40);
            return false;
        });
    }
}
