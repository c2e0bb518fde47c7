/*
 * Opens rankings, search result tabs, the picture viewer and the dealers' map with the intents and
 * bridge calls their callers use, then checks the text, order and colours shown and the intent
 * each tap starts. Before every test the static preferences field and the request codes held by
 * Screens are reset, so nothing carries over between tests. Two helpers find the list row around a
 * view and the view of a search result tab by fragment class; both read the live trees, so they
 * run after a wait shows the content. Screens are 360dp wide and 1600dp tall unless a test
 * overrides the height.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.clickRow;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.text;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.DealersMapActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.H5PageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.RankInfoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ShowWebImageActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.ForumSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.NewsSearchFragment;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Rankings, search result tabs, the picture viewer and the dealers' map, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h1600dp")
public class FindScreensTest extends ScreenTest {

    @Before
    public void freshPreferences() {
        // Both resets clear static state that would otherwise survive from one test to the next in
        // the same process.
        SharedPreferencesUitl.preferences = null;
        Screens.freeRequestCodes();
    }

    private static Intent intent(Class<?> screen) {
        // An explicit intent against the test application, for screens the tests start directly.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The list row that holds v. */
    private static View row(View v) {
        // v must lie inside a RecyclerView: the climb stops at the view whose parent is the list,
        // which is the row, and would otherwise run past the window root and fail the cast.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void rankingListsTheClassCheapestFirstAndSwitchesKind() throws Exception {
        // The select-car tab's 排行榜 page (the privacy terms agreed, as before the tabs show): its entry SUV低价榜 hands its kind and class to the page's bbs.openRank.
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "privacy_status", true);
        H5PageActivity page = open(H5PageActivity.class, intent(H5PageActivity.class).putExtra("url", "https://a.autoapp.example/rank/koubei/0-0/?app").putExtra("title", "排行"));
        WebView web = page.findViewById(R.id.news_detail_wv);
        // Screens.served gives the HTML the WebView was last told to load, so the page's links can
        // be read as text.
        String html = Screens.served(shadowOf(web).getLastLoadedUrl());
        // Captures the data-rank value of the link labelled SUV低价榜 with its first place beside it;
        // the same page must also offer the overall list.
        java.util.regex.Matcher entry = java.util.regex.Pattern.compile("data-rank='([^']*)'>SUV低价榜</a> 第1名 元PLUS<").matcher(html);
        assertTrue(html, entry.find() && html.contains(">全部关注榜</a>"));
        Object bridge = shadowOf(web).getJavascriptInterface("bbs");
        // The bridge is known only as Object, so openRank is found by reflection and called with
        // the captured value, as the page's script would call it.
        bridge.getClass().getMethod("openRank", String.class).invoke(bridge, entry.group(1));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(RankInfoActivity.class.getName(), open.getComponent().getClassName());
        RankInfoActivity screen = Robolectric.buildActivity(RankInfoActivity.class, open).setup().get();
        View root = screen.findViewById(android.R.id.content);
        assertEquals("SUV低价榜", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        waitUntil("the ranking", () -> text(root, "元PLUS") != null);
        assertEquals("TOP 1", ((TextView) row(text(root, "元PLUS")).findViewById(R.id.tv_tag_rank)).getText().toString());
        // Down to TOP 4 (white), each rank reads on its ground, and a series with no owner's quote shows none (no lone "：").
        androidx.recyclerview.widget.RecyclerView rows = ((com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        // Each poll checks every row now laid out, then scrolls 50 px, ending once TOP 5 appears,
        // so ranks 1 to 4 have all been checked. Rank text must reach a 4.5:1 contrast on its
        // ColorDrawable ground, and a shown quote text needs its container shown; rows without a
        // rank view skip both checks.
        waitUntil("TOP 4", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView rank = rows.getChildAt(i).findViewById(R.id.tv_tag_rank);
                assertTrue(rank == null || androidx.core.graphics.ColorUtils.calculateContrast(rank.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) rank.getBackground()).getColor()) >= 4.5);
                assertTrue(rank == null || rows.getChildAt(i).findViewById(R.id.rl_doc).isShown() || !rows.getChildAt(i).findViewById(R.id.tv_doc).isShown());
            }
            rows.scrollBy(0, 50);
            return text(root, "TOP 5") != null;
        });
        // Back to the top so the first-ranked row is on screen for the tap.
        rows.scrollToPosition(0);
        waitUntil("back at the top", () -> text(root, "元PLUS") != null);

        View top = row(text(root, "元PLUS")).findViewById(R.id.rl_item);
        // Checked first because a tap on a view outside the visible area would not reach it.
        assertTrue(Screens.onScreen(top));
        Screens.tap(top);
        Intent series = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSpecificsActivity.class.getName(), series.getComponent().getClassName());
        // The series page gets the tapped row's series id as a string extra.
        assertEquals("302", series.getStringExtra("id"));

        AdapterView<?> kinds = screen.findViewById(R.id.gv_type);
        waitUntil("the kinds", () -> kinds.getCount() == 2);
        // Two kinds are listed; clicking item 0 switches the list to the other kind, whose title
        // then shows.
        kinds.performItemClick(null, 0, 0);
        waitUntil("the other kind", () -> text(root, "SUV关注榜") != null);
        waitUntil("the level grid", () -> ((AdapterView<?>) screen.findViewById(R.id.gv_level)).getCount() > 1);
        assertTrue(Screens.onScreen(screen.findViewById(R.id.imgbtn_left)));
        Screens.tap(screen.findViewById(R.id.imgbtn_left));
        // The back button finishes the screen rather than starting another.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchResultTabsListNewsAndThreadsThatOpenAndFilterByTime() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.search_et_input);
        input.setText("优惠");
        // The editor's search action is used, the path a keyboard's search key takes, not the
        // search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The pager only exists once results are shown, so it is looked up after this wait.
        waitUntil("the result tabs", () -> screen.findViewById(R.id.pager) != null);
        ViewPager tabs = screen.findViewById(R.id.pager);

        tabs.setCurrentItem(1);
        waitUntil("the news found", () -> tab(screen, NewsSearchFragment.class) != null
                && text(tab(screen, NewsSearchFragment.class), "秦PLUS年末优惠汇总") != null
                && text(tab(screen, NewsSearchFragment.class), "ID.4 X限时优惠活动开启") != null);
        // The started intent carries the article's id and its page url.
        clickRow(tab(screen, NewsSearchFragment.class), "秦PLUS年末优惠汇总");
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewDetaActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("id"));
        assertTrue(article.getStringExtra("url").endsWith("/app_news_2.html"));

        // Page 4 of the result pager is the forum tab.
        tabs.setCurrentItem(4);
        waitUntil("the threads found", () -> tab(screen, ForumSearchFragment.class) != null
                && text(tab(screen, ForumSearchFragment.class), "年底优惠大不大？朗逸落地价分享") != null);
        View forum = tab(screen, ForumSearchFragment.class);
        text(forum, "发布时间").performClick();
        ((AdapterView<?>) forum.findViewById(R.id.gv_classify)).performItemClick(null, 1, 0);
        waitUntil("only this week's thread", () -> text(forum, "年底优惠大不大？朗逸落地价分享") == null
                && text(forum, "秦PLUS提车一个月，说说优惠和油耗") != null);
        assertNotNull(text(forum, "一周内"));
        clickRow(forum, "秦PLUS提车一个月，说说优惠和油耗");
        Intent thread = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertTrue(thread.getStringExtra("url").endsWith("/thread-1.html"));
        assertEquals("秦PLUS提车一个月，说说优惠和油耗", thread.getStringExtra("title"));
    }

    /** The view of the result tab of the given kind, or null. */
    private static View tab(SearchActivity screen, Class<? extends Fragment> kind) {
        // Expects the results fragment to be added already; returns the view of the first child
        // fragment of the kind, which is still null until that tab has created it.
        for (Fragment f : screen.getSupportFragmentManager().findFragmentByTag("resultSearchFragment").getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void pictureViewerShowsTheChosenPictureAndATapCloses() throws Exception {
        // NewDetaActivity's openImage: the page's pictures, comma-led, and the one tapped.
        Intent open = intent(ShowWebImageActivity.class)
                .putExtra("image_urls", ",https://apix.carhub.example/news/1.jpg,https://apix.carhub.example/news/2.jpg")
                .putExtra("position", 1);
        ShowWebImageActivity screen = Robolectric.buildActivity(ShowWebImageActivity.class, open).setup().get();
        // With position 1 the counter reads 2/2: the second of two pictures, so the leading comma
        // adds no page.
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.text_page)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.web_image_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The pager's children are the pages kept around the current one; any child with a
        // drawable and its loading view gone means a picture has loaded.
        waitUntil("the picture", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView image = pager.getChildAt(i).findViewById(R.id.image);
                if (image.getDrawable() != null && pager.getChildAt(i).findViewById(R.id.loading).getVisibility() == View.GONE) {
                    return true;
                }
            }
            return false;
        });
        // Tapping the picture closes the viewer.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dealersMapShowsTheFirstDealerDialsItAndATapChoosesAnother() throws Exception {
        String json = "{\"data\":[{\"kind_str\":\"4S\",\"sellername\":\"北京宝马4S店\",\"address\":\"北京市汽车大道1号\",\"km\":\"3.2\","
                + "\"telephone\":\"400-800-1001\",\"lat\":\"39.90\",\"lng\":\"116.30\"},{\"kind_str\":\"综合\",\"sellername\":\"北京汽车城综合店\","
                + "\"address\":\"北京市商贸路2号\",\"km\":\"8.5\",\"telephone\":\"400-800-1002\",\"lat\":\"39.80\",\"lng\":\"116.50\"}]}";
        // Gson builds the same bean list that the intent then carries as a Parcelable list, as the
        // dealers' screen would pass it.
        ArrayList<NewDealerList.DataBean> dealers = new Gson().fromJson(json, NewDealerList.class).getData();
        // CarsDealersActivity's map icon: the dealers it listed.
        DealersMapActivity screen = Robolectric.buildActivity(DealersMapActivity.class,
                intent(DealersMapActivity.class).putParcelableArrayListExtra("list", dealers)).setup().get();
        View root = screen.findViewById(android.R.id.content);
        // The title is the kind, "-" and the name; the address line is the address, two spaces,
        // then km with "km", so 3.2 reads "3.2km".
        assertNotNull(text(root, "4S-北京宝马4S店"));
        assertNotNull(text(root, "北京市汽车大道1号  3.2km"));

        text(root, "拨打电话").performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI of the first dealer's number opens the dialler without
        // placing the call.
        assertEquals("tel:400-800-1001", dial.getDataString());

        // The second dealer lies south-east of the first: the lower right of the places.
        View map = ((android.view.ViewGroup) ((android.view.ViewGroup) root).getChildAt(0)).getChildAt(1);
        // 32dp in pixels: at density 2.0 that is 64 px, so on a 720 px wide map x becomes 656.
        float margin = 32 * screen.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        float x = map.getWidth() - margin;
        float y = map.getHeight() - margin;
        // The second dealer has lat 39.80, below 39.90, and lng 116.50, above 116.30, so it is
        // placed toward the lower right and a tap near that corner picks it.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point form a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNotNull(text(root, "综合-北京汽车城综合店"));
    }
}
