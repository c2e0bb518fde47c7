/*
 * Drives the home news channel, search, the condition and used-car lists, a series page and the
 * new-energy ranking inside Robolectric, each loading its data through the app's own network code,
 * then asserts on what the views show. Two static helpers carry the checks: texts flattens a view
 * tree into its strings, which every test searches or orders, and settle pauses so a list's own
 * paging request can return before a filter change is sent. The used-car test clears the static
 * filter map of AutomakerApplication before and after use, since that map outlives a single test.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionResultActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.ui.activity.NewEnergySatisfactionActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FirstEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.CompositeResultSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.NewsSearchFragment;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectCarUsedResultFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Screens of the home feed, search, car selection and a car's page, fed by the server stand-in through the app's own network code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class FeedSearchCarScreensTest extends ScreenTest {

    /**
     * Lets a list's own request for its next page come back: the app ignores a request while one
     * of its kind is out.
     */
    static void settle() throws InterruptedException {
        // The deadline is fixed once and the condition reads only the clock, so the wait ends once
        // half a second has passed, whatever the page does meanwhile.
        long end = System.currentTimeMillis() + 500;
        Screens.waitUntil("the next page", () -> System.currentTimeMillis() > end);
    }

    /** The texts of the TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        // Depth-first: a view's own text comes before its children's, and children come in index
        // order, so a row holding a title then a price yields [title, price]; an empty TextView
        // adds an empty string, which callers drop where it matters.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Hot words are read from two fresh SearchActivity instances, one before any search and one
     * after, to show that the searched series is remembered beyond the screen that searched it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSearchRaisesItsSeriesInTheHotWordsShownNext() throws Exception {
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = first.findViewById(R.id.fl_hot);
        Screens.waitUntil("hot words", () -> hot.getChildCount() > 0);
        assertEquals("朗逸", texts(hot).get(0));

        TextView input = first.findViewById(R.id.search_et_input);
        input.setText("X5");
        first.findViewById(R.id.search_btn).performClick();
        Screens.waitUntil("results", () -> texts(first.findViewById(R.id.search_page)).contains("宝马X5"));
        // Waiting until no request is pending keeps late pages of this search from landing on the
        // empty searches that follow.
        Screens.waitUntil("its later pages", HttpLoader.pendingRequests::isEmpty);

        // A brand with no series, and only spaces: the composite page says that nothing was found, and
        // shows no section title or button of the hidden sections (询底价 of no series among them).
        for (String word : new String[]{"奔驰", "   "}) {
            input.setText(word);
            first.findViewById(R.id.search_btn).performClick();
            // A one-slot array, because the lambda can only capture effectively final locals; it
            // hands the found composite tab to the asserts after the wait.
            Fragment[] composite = new Fragment[1];
            Screens.waitUntil("the empty composite page", () -> {
                // The results fragment may not be attached on the first polls, so a null is read
                // as no tabs yet rather than failing.
                Fragment results = first.getSupportFragmentManager().findFragmentByTag("resultSearchFragment");
                for (Fragment tab : results == null ? new ArrayList<Fragment>() : results.getChildFragmentManager().getFragments()) {
                    if (tab instanceof CompositeResultSearchFragment && tab.getView() != null) {
                        composite[0] = tab;
                        // Ready only when the not-found text shows and the loading view is hidden,
                        // so the asserts see the settled page and not one still loading.
                        return Screens.text(tab.getView().findViewById(R.id.fl_notfound), "没有找到相关内容") != null && !tab.getView().findViewById(R.id.loading_view).isShown();
                    }
                }
                return false;
            });
            List<String> words = new ArrayList<>(SeriesModelScreensTest.shown(composite[0].getView()));
            // The shown strings may include empty TextViews; with them removed, any visible
            // section title or button would make the list longer than the single message.
            words.removeIf(String::isEmpty);
            assertEquals(word, List.of("没有找到相关内容"), words);
            // The words stand at the top of the result area, over the empty list.
            View notFound = composite[0].getView().findViewById(R.id.fl_notfound);
            assertTrue(Screens.onScreen(notFound));
            // Equal tops mean the message sits at the very start of the list's area, not pushed
            // down below a hidden header.
            assertEquals(composite[0].getView().findViewById(R.id.recyclerView).getTop(), notFound.getTop());
        }
        // The 文章 tab finds nothing either, and says so.
        ((ViewPager) first.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.waitUntil("the empty 文章 tab", () -> {
            for (Fragment tab : first.getSupportFragmentManager().findFragmentByTag("resultSearchFragment").getChildFragmentManager().getFragments()) {
                if (tab instanceof NewsSearchFragment && tab.getView() != null) {
                    return Screens.text(tab.getView().findViewById(R.id.fl_notfound), "没有找到相关内容") != null;
                }
            }
            return false;
        });

        // A second activity built after the searches: its first hot word is now the series the
        // first search found, no longer the one shown at the start.
        SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hotNext = next.findViewById(R.id.fl_hot);
        Screens.waitUntil("hot words", () -> hotNext.getChildCount() > 0);
        assertEquals("宝马X5", texts(hotNext).get(0));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aHomeChannelListsItsOwnNewsNewestFirst() throws Exception {
        // The h4000dp qualifier makes the screen tall enough that the rows lay out without
        // scrolling, so indexOf over texts compares their order on screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "news");
        Fragment channel = FragmentContent.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        Screens.waitUntil("news rows", () -> texts(channel.getView()).contains("朗逸新款上市，售价小幅下调"));

        List<String> shown = texts(channel.getView());
        assertTrue(shown.indexOf("朗逸新款上市，售价小幅下调") < shown.indexOf("秦PLUS年末优惠汇总"));
        assertTrue(shown.indexOf("秦PLUS年末优惠汇总") < shown.indexOf("宝马3系试驾：操控依旧出色"));
        assertFalse("a guide of another channel", shown.contains("15万级SUV怎么选"));
    }

    @Test
    public void theNewsChannelsNewsAdAndPictureSetEachOpenTheirPage() throws Exception {
        // Agreed to, as a launch after the privacy dialog: the ad reports its exposure.
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "privacy_status", true);
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        Bundle args = new Bundle();
        args.putString("url", "news");
        Fragment channel = FragmentContent.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        RecyclerView list = ((EasyRecyclerView) channel.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        // Each row pairs a title with the activity its tap must start: a news article, an ad page
        // and a picture set, in that order.
        Object[][] rows = {{"朗逸新款上市，售价小幅下调", NewDetaActivity.class}, {"宝马X5年末购车享限时优惠", StaticPageActivity.class}, {"宝马3系 内饰实拍", MapStorageActivity.class}};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            String title = (String) rows[i][0];
            Screens.waitUntil(title, () -> {
                // Scrolls 100 px per poll only while the row is absent or off screen, so once it
                // shows the list stops moving and the tap lands where the row is drawn.
                if (Screens.text(list, title) == null || !Screens.onScreen(Screens.text(list, title))) list.scrollBy(0, 100);
                return Screens.text(list, title) != null && Screens.onScreen(Screens.text(list, title));
            });
            // A tap while the list lays out a new page is dropped: tapped again.
            for (int k = 0; k < 20 && opened[i] == null; k++) {
                Screens.clickRow(list, title);
                opened[i] = shadowOf(host).getNextStartedActivity();
            }
            assertEquals(title, ((Class<?>) rows[i][1]).getName(), opened[i].getComponent().getClassName());
        }
        // The exposure is looked for in the backend's request log by prefix, so any parameters
        // after the id still match.
        Screens.waitUntil("the ad's exposure", () -> backend.log().stream().anyMatch(l -> l.startsWith("GET /ad/pv {id=61")));
        // Screens.served turns the ad intent's url extra into the page body it points to.
        assertTrue(Screens.served(opened[1].getStringExtra("url")).contains("<h1>宝马X5</h1>"));
        // The third intent is started for real so the picture set loads and lists its interior
        // pictures.
        View pictures = open(MapStorageActivity.class, opened[2]).getWindow().getDecorView();
        Screens.waitUntil("the set's interior pictures", () -> SeriesModelScreensTest.shown(pictures).contains("2026款 325Li M运动套装 内饰"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aPriceChosenOnTheConditionScreenNarrowsItsList() throws Exception {
        Condition suv = new Condition();
        suv.setType("level");
        suv.setValue("SUV");
        suv.setName("SUV");
        // Type "1" with a level condition whose value is SUV opens the list on SUVs only, which
        // the first wait and the missing-sedan check confirm.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionResultActivity.class)
                .putExtra("type", "1").putExtra("condition", suv);
        ConditionResultActivity screen = Robolectric.buildActivity(ConditionResultActivity.class, intent).setup().get();
        View list = screen.findViewById(R.id.cn_recyclerView);
        ViewGroup prices = screen.findViewById(R.id.rv_price);
        Screens.waitUntil("SUVs and prices", () -> texts(list).contains("RAV4荣放") && texts(prices).contains("10-15万"));
        assertFalse(texts(list).contains("朗逸"));
        // Lets the list's own next-page request return first; a price request sent while it is
        // still out would be ignored.
        settle();

        for (int i = 0; i < prices.getChildCount(); i++) {
            // Every child whose texts include the range is clicked; with one such price chip that
            // is a single click.
            if (texts(prices.getChildAt(i)).contains("10-15万")) prices.getChildAt(i).performClick();
        }
        // Waits for a series outside the range to leave and one inside it to appear, so it passes
        // only once the filtered page has replaced the old one.
        Screens.waitUntil("SUVs of 10-15万", () -> !texts(list).contains("RAV4荣放") && texts(list).contains("元PLUS"));
        assertTrue(texts(list).contains("银河E5"));
        assertFalse(texts(list).contains("ID.4 X"));
    }

    @Test
    public void aSeriesPageShowsItsCutOwnersAndTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSpecificsActivity.class).putExtra("name", "宝马3系").putExtra("id", "401");
        CarSpecificsActivity page = Robolectric.buildActivity(CarSpecificsActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        TextView cut = page.findViewById(R.id.tv_reduce_price);
        // The cut TextView starts empty, so a non-zero length shows its value has been set before
        // it is compared.
        Screens.waitUntil("the series and its cut", () -> texts(root).contains("同级对比") && cut.getText().length() > 0);

        assertEquals("7.00万", cut.getText().toString());
        assertEquals("车主油耗", ((TextView) page.findViewById(R.id.tv_oil)).getText().toString());
        assertEquals("8.2L/100km", ((TextView) page.findViewById(R.id.tv_oil_money)).getText().toString());
        assertTrue("an owner's review", texts(root).contains("车主赵"));
        assertFalse("no video tab without videos", texts(root).contains("视频"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aBrandChosenForUsedCarsNarrowsTheirList() throws Exception {
        // The static filter map may still hold filters from another test; cleared so the list
        // first loads unfiltered.
        AutomakerApplication.map.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "2");
        Fragment cheapestFirst = SelectCarUsedResultFragment.newInstance(args);
        // As the used-car pager does for the page it shows.
        cheapestFirst.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cheapestFirst).commitNow();
        View list = cheapestFirst.getView();
        Screens.waitUntil("used cars", () -> texts(list).stream().anyMatch(t -> t.startsWith("大众 ")));

        // Same pause as on the condition screen: the list's paging request must be back before the
        // brand filter is posted.
        settle();
        // The brand drawer puts the brand in the shared filters and posts them.
        HashMap<String, String> bmw = new HashMap<>(AutomakerApplication.map);
        bmw.put("sign", "4");
        EventBus.getDefault().post(new FirstEvent(bmw));
        Screens.waitUntil("used BMWs", () -> texts(list).stream().noneMatch(t -> t.startsWith("大众 ")) && texts(list).stream().anyMatch(t -> t.startsWith("宝马 ")));
        List<Double> prices = new ArrayList<>();
        // Only strings of digits and dots ending in 万 count as prices: "12.5万" parses to 12.5,
        // while titles and ranges such as "10-15万" are skipped.
        for (String t : texts(list)) if (t.matches("[0-9.]+万")) prices.add(Double.parseDouble(t.replace("万", "")));
        assertEquals(4, prices.size());
        // Each neighbouring pair must be non-decreasing; for example 8.0, 12.5, 12.5, 20.0 passes,
        // while 12.5 followed by 8.0 fails.
        for (int i = 1; i < prices.size(); i++) assertTrue("cheapest first", prices.get(i - 1) <= prices.get(i));
        // Cleared again so the brand filter does not reach later tests.
        AutomakerApplication.map.clear();
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void theNewEnergyRankingOrdersByOwnersScoreAndOpensARowsDetails() throws Exception {
        NewEnergySatisfactionActivity ranking = Robolectric.buildActivity(NewEnergySatisfactionActivity.class,
                new Intent().putExtra("p", 1)).setup().get();
        ViewGroup rows = ranking.findViewById(R.id.rl_list);
        Screens.waitUntil("the ranking", () -> texts(rows).contains("银河E5"));
        List<String> shown = texts(rows);
        assertTrue("秦PLUS's owners score it higher", shown.indexOf("秦PLUS") < shown.indexOf("银河E5"));
        // The first row holds the higher-scored series, and its overall score is shown with one
        // decimal place.
        assertEquals("96.0", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_overall_satisfaction)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.tv_details).performClick();
        // The details tap expands the same row in place, so its texts gain the score label instead
        // of a new screen opening.
        Screens.waitUntil("its details", () -> texts(rows.getChildAt(0)).contains("综合评分"));
        assertTrue(Screens.text(rows.getChildAt(0), "综合评分").getWidth() > 0); // side by side, each with room
        assertTrue("its news", texts(rows.getChildAt(0)).contains("秦PLUS年末优惠汇总"));
    }
}
