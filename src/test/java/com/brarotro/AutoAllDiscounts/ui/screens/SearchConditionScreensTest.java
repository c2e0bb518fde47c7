/*
 * Robolectric tests that drive the search tabs, the search screen, the brand and author screens
 * and the condition screens on a 360×640 dp screen, then check the texts laid out, the activities
 * started and their extras. Each search tab is a fragment that searchTab hosts in its own fresh
 * FragmentActivity, so every tab in a test has its own view tree and its own record of started
 * intents. The helpers onScreen, row, tapCell and brandRow find a view by its text and climb its
 * parents to the view a test needs. moreConditions chains two screens: a condition results screen
 * opened for SUVs, then the ConditionMoreActivity its 更多 button starts. After each test
 * closeScreens clears the static AutomakerApplication.map, so parameters one test leaves there are
 * not seen by the next.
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
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandPresentationActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkAuthorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionMoreActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionResultActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionSignActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SelectCarConditionActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SelectCarConditionResultActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SearchNewsHolder1;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.CompositeResultSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.NewsSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.PictureSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.VideoSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectChina;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectHaoHua;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The search screen, its picture, video and news tabs, the brand screens and the condition screens, on a phone-sized screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp")
public class SearchConditionScreensTest extends ScreenTest {

    /** Closes the screens that listen on the event bus (so that none hears the next test's events), then empties the shared parameters. */
    @After
    @Override
    public void closeScreens() {
        // The base class's closing runs first and the map is emptied only afterwards, so anything
        // that screen teardown writes into the map is also cleared.
        super.closeScreens();
        // The map is a static member of the application class and lives as long as the test
        // process, so without this step one test's entries would carry into the next.
        AutomakerApplication.map.clear();
    }

    /** Whether a TextView showing text is shown with room: it and every view around it laid out with some area. */
    static boolean onScreen(View root, String text) {
        // Starts at the TextView that shows the text; when nothing shows it the loop never runs
        // and the method returns false.
        View view = Screens.text(root, text);
        // Each step moves to the parent, and stops with null once the parent is not a View (the
        // window's root object), which ends the loop.
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            // A zero width or height anywhere on the way fails the check, for example a text
            // inside a row that was laid out at 0 px high, even though the text itself has size.
            if (view.getWidth() == 0 || view.getHeight() == 0) return false;
            // Reaching root means every view from the text up to root has area; the views above
            // root are not checked.
            if (view == root) return true;
        }
        // Reached only when the climb leaves the view tree without passing root, as for a text
        // found in a detached view.
        return false;
    }

    /**
     * Like Screens.text but asserts that a view was found, so a missing text fails with its own
     * message instead of a NullPointerException in the caller.
     */
    static View row(View root, String text) {
        View view = Screens.text(root, text);
        assertNotNull("nothing shows " + text, view);
        return view;
    }

    /** Taps the grid cell that shows text, as the grid reports it to its listener. */
    static void tapCell(View root, String text) {
        // Asserts that the text is shown before climbing, so a missing cell fails with its text
        // named.
        View cell = row(root, text);
        while (!(cell.getParent() instanceof AdapterView)) cell = (View) cell.getParent();
        // The cell is the AdapterView's direct child, which is the view getPositionForView
        // expects. If no ancestor is an AdapterView the climb reaches the window's root, whose
        // parent is not a View, and the cast throws a ClassCastException.
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        // getPositionForView maps the child to its adapter position; that position is passed both
        // as the position and as the row id.
        int position = grid.getPositionForView(cell);
        // performItemClick returns true only when the grid has an item click listener, so the
        // assertion also fails when the grid ignores clicks.
        assertTrue(grid.performItemClick(cell, position, position));
    }

    /** A search tab as the result pager shows it: the keyword under "q", then made visible. */
    static Fragment searchTab(Fragment tab, String keyword) {
        // The arguments and the visibility hint are set before the fragment is added, so they are
        // already in place when it creates its view and starts its first search.
        Bundle args = new Bundle();
        args.putString("q", keyword);
        tab.setArguments(args);
        tab.setUserVisibleHint(true);
        // A new host is built and brought through its lifecycle on every call; tab.getActivity()
        // is this host, and the intents the tab starts are recorded on it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so tab.getView() is not null when this method
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void thePictureTabListsTheModelsOfTheSeriesSearchedAndOpensOne() throws Exception {
        Fragment toyota = searchTab(new PictureSearchFragment(), "丰田");
        Screens.waitUntil("Toyota pictures", () -> onScreen(toyota.getView(), "凯美瑞 2026款 2.0G 豪华版"));
        Screens.freeRequestCodes();
        Fragment bmw = searchTab(new PictureSearchFragment(), "宝马");
        Screens.waitUntil("BMW pictures", () -> onScreen(bmw.getView(), "宝马X5 2026款 xDrive40Li 尊享型M运动套装"));
        // Each tab has its own view, so the BMW results hold no Toyota model even though the
        // Toyota tab was created earlier in the test.
        assertNull(Screens.text(bmw.getView(), "凯美瑞 2026款 2.0G 豪华版"));

        Screens.clickRow(bmw.getView(), "宝马X5 2026款 xDrive40Li 尊享型M运动套装");
        // getNextStartedActivity removes the intent it returns from the host's record, so a later
        // read gets the next intent.
        Intent opened = shadowOf(bmw.getActivity()).getNextStartedActivity();
        assertEquals(MapStorageActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer receives the series id as a String extra under "sid", here "402" for the X5's
        // series.
        assertEquals("402", opened.getStringExtra("sid"));
    }

    @Test
    public void theVideoAndNewsTabsNarrowToTheClassChosen() throws Exception {
        Fragment toyota = searchTab(new VideoSearchFragment(), "丰田");
        View root = toyota.getView();
        Screens.waitUntil("Toyota's video", () -> onScreen(root, "凯美瑞双擎静态体验"));
        Screens.freeRequestCodes();
        Fragment geely = searchTab(new VideoSearchFragment(), "吉利");
        Screens.waitUntil("Geely's video", () -> onScreen(geely.getView(), "银河E5上手视频"));

        // The filter is changed only once no entry under key 342 remains in
        // HttpLoader.pendingRequests, so an answer still in flight cannot refill the list after
        // the filter has emptied it.
        Screens.waitUntil("its next page asked for", () -> !HttpLoader.pendingRequests.containsKey(342));
        // root is the Toyota tab's view, and its filter must have room before it is tapped, since
        // Screens.tap acts on the view as laid out.
        assertTrue(Screens.onScreen(row(root, "全部分类")));
        Screens.tap(row(root, "全部分类"));
        // Picking SUV narrows the Toyota results; the wait below holds only once the Camry video
        // row has disappeared.
        row(root, "SUV").performClick();
        Screens.waitUntil("no Toyota SUV video", () -> Screens.text(root, "凯美瑞双擎静态体验") == null);
        // The empty result is shown inside fl_notfound, which is searched by id so that the
        // message is not picked up from another part of the tab.
        assertNotNull(Screens.text(root.findViewById(R.id.fl_notfound), "没有找到相关内容"));

        // The news tab's 分类 names the channels as the home does; 资讯 keeps the news and drops the 车市号 article.
        View news = searchTab(new NewsSearchFragment(), "朗逸").getView();
        // A third host is built for the news tab; the Toyota and Geely tabs stay open beside it.
        Screens.waitUntil("朗逸's news", () -> onScreen(news, "车主说：朗逸开了三年的真实感受"));
        Screens.tap(row(news, "全部分类"));
        Screens.waitUntil("the channels", () -> onScreen(news, "资讯") && onScreen(news, "车市号"));
        // The channels are grid cells, so the tap goes through the grid's item click listener
        // rather than a click on the text.
        tapCell(news, "资讯");
        Screens.waitUntil("only 资讯", () -> Screens.text(news, "车主说：朗逸开了三年的真实感受") == null);
        // Both the remaining article and the chosen channel's name must still have area on screen
        // once the list has narrowed.
        assertTrue(onScreen(news, "朗逸新款上市，售价小幅下调") && onScreen(news, "资讯"));

        // A video found opens its player, whose 写评论 sends a comment that the player lists.
        Screens.signIn(backend, "13900000152");
        Screens.clickRow(geely.getView(), "银河E5上手视频");
        // The intent that the tap recorded on the Geely tab's host is handed to open, which builds
        // the player from it.
        SearchVideoPlayActivity player = open(SearchVideoPlayActivity.class, shadowOf(geely.getActivity()).getNextStartedActivity());
        assertTrue(Screens.onScreen(player.findViewById(R.id.view_super_player)) && Screens.onScreen(player.findViewById(R.id.tv_write_comment)));
        Screens.tap(player.findViewById(R.id.tv_write_comment));
        Screens.publish(player, "有没有实拍？");
        // The comment is searched for only inside lv_about_video, the player's comment list.
        Screens.waitUntil("the comment listed", () -> Screens.text(player.findViewById(R.id.lv_about_video), "有没有实拍？") != null);
    }

    @Test
    public void theCompositeSearchListsArticleRowsTheForumAndTheSeriesSameLevel() throws Exception {
        Fragment composite = searchTab(new CompositeResultSearchFragment(), "秦PLUS");
        View root = composite.getView();
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
        // Under the header, the articles found (fewer than a page) as article rows, then the thread as a post row.
        Screens.waitUntil("the list's rows", () -> list.getAdapter().getItemCount() >= 4);
        // RecyclerView binds only the rows near the visible area, so the list is scrolled first to
        // make row 3 exist before its text is searched.
        list.scrollToPosition(3);
        Screens.waitUntil("the thread row", () -> Screens.text(list, "比亚迪秦论坛") != null);
        list.scrollToPosition(1);
        Screens.waitUntil("an article row", () -> list.findViewHolderForAdapterPosition(1) != null);
        // An article row is bound by SearchNewsHolder1; another holder type at position 1 would
        // fail here even when the text is right.
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof SearchNewsHolder1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(composite.getActivity()).getNextStartedActivity();
        assertEquals(NewDetaActivity.class.getName(), article.getComponent().getClassName());
        // The article screen receives the article id as a String extra, "2" here.
        assertEquals("2", article.getStringExtra("id"));
        // The 论坛 section lists the thread, which a finger's tap opens; the series card's second tab lists its class's series.
        list.scrollToPosition(0);
        // Scrolling back to position 0 rebinds the header, and only then can ll_forum be found.
        Screens.waitUntil("the header", () -> root.findViewById(R.id.ll_forum) != null);
        View forum = root.findViewById(R.id.ll_forum);
        assertTrue(forum.isShown());
        View title = row(forum, "秦PLUS提车一个月，说说优惠和油耗");
        // getLocationInWindow fills at with the title's x and y in the window.
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // Scrolls by the title's distance from mid-screen, which moves it to the middle; for a
        // title at y=900 in a 640 px root the list scrolls 900 − 320 = 580 px and the title lands
        // at 320.
        list.scrollBy(0, at[1] - root.getHeight() / 2);
        // Screens.touch is used here rather than tap, and the title has to be where the touch
        // falls, which is why the list was first scrolled to bring it to mid-screen.
        Screens.touch(title);
        Intent thread = shadowOf(composite.getActivity()).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // Screens.served gives the page behind the thread's url, and its heading must be the
        // thread's title.
        assertTrue(Screens.served(thread.getStringExtra("url")).contains("<h1>秦PLUS提车一个月，说说优惠和油耗</h1>"));
        Screens.tap(row(root, "同级车"));
        // 速腾 appears only once the 同级车 tab has listed the series of the searched series' class.
        Screens.waitUntil("the same class's series", () -> onScreen(root, "速腾"));
    }

    @Test
    public void theCompositeSearchTurnedWithItsSeriesTabsMadeIsMadeAnew() throws Exception {
        // The tab is hosted by hand here, not with searchTab, so that the ActivityController stays
        // at hand for recreate.
        Bundle args = new Bundle();
        args.putString("q", "秦PLUS");
        Fragment composite = new CompositeResultSearchFragment();
        composite.setArguments(args);
        composite.setUserVisibleHint(true);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, composite).commitNow();
        // The wait is on the composite's child fragment manager, and it holds only once a
        // SeriesSameLevelListFragment has been added there.
        Screens.waitUntil("the same class's tab", () -> composite.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.brarotro.AutoAllDiscounts.ui.fragment.search.SeriesSameLevelListFragment));
        // recreate destroys the activity and builds a new one, and the fragment manager restores
        // its fragments into it.
        host.recreate();
        // After the rebuild, the first fragment of the new activity must again be a
        // CompositeResultSearchFragment.
        assertTrue(host.get().getSupportFragmentManager().getFragments().get(0) instanceof CompositeResultSearchFragment);
        // This controller is built here rather than through open, so the test takes it to destroy
        // itself.
        host.pause().stop().destroy();
    }

    @Test
    public void theSearchScreenShowsOnlyItsResultsAndItsBackButtonClosesIt() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ((TextView) search.findViewById(R.id.search_et_input)).setText("X5");
        View suggestions = search.findViewById(R.id.lv);
        Screens.waitUntil("suggestions", () -> onScreen(suggestions, "宝马X5"));
        Screens.tap(search.findViewById(R.id.search_btn));
        Screens.waitUntil("results", () -> onScreen(search.findViewById(R.id.search_page), "宝马X5"));
        // No suggestion row stays under the results, and the composite results leave no blank strip under their list.
        assertFalse(suggestions.isShown());
        View composite = Screens.text(search.findViewById(R.id.search_page), "宝马X5");
        while (composite.getId() != R.id.recyclerView) composite = (View) composite.getParent();
        View area = (View) composite.getParent();
        View page = (View) area.getParent();
        // The page height must equal the list area's top plus the list's bottom plus the divider,
        // so nothing but the divider lies under the list; for a 560 px page with the area at 40
        // and a 1 px divider, the list must end at 519.
        assertEquals(page.getHeight(), area.getTop() + composite.getBottom() + page.findViewById(R.id.v_divider).getHeight());
        // With the results shown, the clear icon and back stay on the screen.
        assertTrue(Screens.onScreen(search.findViewById(R.id.iv_deleteText)));
        assertTrue(Screens.onScreen(search.findViewById(R.id.ib_back)));
        Screens.tap(search.findViewById(R.id.ib_back));
        // isFinishing is true once finish has been called, which the back button must do.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aBrandsSeriesListsShowUnderTheirMakersTabs() throws Exception {
        BrandSpecificsActivity vw = Robolectric.buildActivity(BrandSpecificsActivity.class,
                new Intent().putExtra("name", "大众").putExtra("id", "1")).setup().get();
        View root = vw.getWindow().getDecorView();
        Screens.waitUntil("Shanghai VW's series", () -> onScreen(root, "朗逸"));
        // Clicking the second maker's tab must move the pager beside the tabs.
        row(root, "一汽-大众").performClick();
        View makers = (View) Screens.text(root, "一汽-大众").getParent();
        while (makers.getId() != R.id.magic_indicator) makers = (View) makers.getParent();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) ((View) makers.getParent()).findViewById(R.id.pager)).getCurrentItem());
        // Its series on presale have their own tab; an electric one's tag opens its page.
        row(root, "即将上市").performClick();
        Screens.waitUntil("its series on presale", () -> onScreen(root, "ID.4 X"));
        View electric = (View) Screens.text(root, "ID.4 X").getParent();
        while (shadowOf(vw).getNextStartedActivity() != null) ;
        Screens.tap(Screens.text(electric, "查看详情"));
        Intent tag = shadowOf(vw).getNextStartedActivity();
        assertEquals(StaticPageActivity.class.getName(), tag.getComponent().getClassName());
        assertTrue(Screens.served(tag.getStringExtra("url")).contains("ID.4 X"));

        BrandSpecificsActivity bmw = Robolectric.buildActivity(BrandSpecificsActivity.class,
                new Intent().putExtra("name", "宝马").putExtra("id", "4")).setup().get();
        Screens.waitUntil("BMW's makers", () -> onScreen(bmw.getWindow().getDecorView(), "华晨宝马"));
        // The second brand's screen is a separate activity, so the first brand's presale series
        // must not show in it.
        assertNull(Screens.text(bmw.getWindow().getDecorView(), "ID.4 X"));
        View brand = bmw.findViewById(R.id.ll_brand);
        // The pager is looked up under ll_brand's parent, which keeps it apart from the views of
        // the first brand's screen.
        Screens.waitUntil("BMW's series rows", () -> onScreen(((View) brand.getParent()).findViewById(R.id.pager), "宝马3系"));
        assertTrue("the intro's entry shows the brand", onScreen(brand, "宝马"));
        while (shadowOf(bmw).getNextStartedActivity() != null) ;
        brand.performClick();
        Intent intro = shadowOf(bmw).getNextStartedActivity();
        assertEquals(BrandPresentationActivity.class.getName(), intro.getComponent().getClassName());
        // The presentation screen receives the same brand id, "4", that this screen was opened
        // with.
        assertEquals("4", intro.getStringExtra("id"));
    }

    @Test
    public void theLuxuryAndChinaBrandRowsNameEachBrandsCountryAndArea() throws Exception {
        // {the 选车 tab's page, a brand it lists, its country, its area}
        Object[][] pages = {{new SelectHaoHua(), "宝马", "德国", "进口"}, {new SelectChina(), "比亚迪", "中国", "国产"}};
        // Each pass hosts one page in a fresh activity and checks one brand's row on it.
        for (Object[] page : pages) {
            Fragment tab = (Fragment) page[0];
            open(Robolectric.buildActivity(FragmentActivity.class)).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // As the tab's pager shows it.
            tab.setUserVisibleHint(true);
            Screens.waitUntil("the row of " + page[1], () -> onScreen(tab.getView(), (String) page[1]));
            View row = Screens.text(tab.getView(), (String) page[1]);
            while (row.findViewById(R.id.tv_brand_nationality) == null) row = (View) row.getParent();
            assertEquals(page[2], ((TextView) row.findViewById(R.id.tv_brand_nationality)).getText().toString());
            assertEquals(page[3], ((TextView) row.findViewById(R.id.tv_brand_doc)).getText().toString());
        }
    }

    @Test
    public void theAuthorsListsGetRoom() throws Exception {
        CarMarkAuthorActivity authors = Robolectric.buildActivity(CarMarkAuthorActivity.class).setup().get();
        View root = authors.getWindow().getDecorView();
        Screens.waitUntil("the tabs", () -> onScreen(root, "全部作者"));
        row(root, "全部作者").performClick();
        // Clicking the 全部作者 tab moves the pager to its second page, index 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) authors.findViewById(R.id.pager)).getCurrentItem());
        Screens.waitUntil("the authors", () -> onScreen(root, "编辑部"));
    }

    @Test
    public void aBrandsPresentationRowsSitSideBySideAndFollowTheMaker() throws Exception {
        BrandPresentationActivity vw = Robolectric.buildActivity(BrandPresentationActivity.class, new Intent().putExtra("id", "1")).setup().get();
        View root = vw.getWindow().getDecorView();
        Screens.waitUntil("Shanghai VW's series", () -> onScreen(root, "朗逸") && onScreen(root, "ID.4 X"));
        // Two rows side by side share the same top, and each row's container is narrower than half
        // the root.
        assertTrue("side by side", row(root, "朗逸").getTop() == row(root, "ID.4 X").getTop()
                && ((View) row(root, "朗逸").getParent()).getWidth() < root.getWidth() / 2);
        Screens.clickRow(vw.findViewById(R.id.recyclerView), "一汽-大众");
        // Both parts must hold at once: the FAW series shows and the Shanghai VW series is gone.
        Screens.waitUntil("FAW VW's series", () -> onScreen(root, "速腾") && Screens.text(root, "朗逸") == null);
    }

    /** The condition screen's more conditions, as its 更多 button opens them. */
    ConditionMoreActivity moreConditions() throws Exception {
        // The SUV condition passed in the intent, with type level and value SUV, is what makes the
        // results list SUVs.
        Condition suv = new Condition();
        suv.setType("level");
        suv.setValue("SUV");
        suv.setName("SUV");
        ConditionResultActivity conditions = Robolectric.buildActivity(ConditionResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConditionResultActivity.class).putExtra("type", "1").putExtra("condition", suv)).setup().get();
        View list = conditions.findViewById(R.id.cn_recyclerView);
        Screens.waitUntil("SUVs", () -> Screens.text(list, "ID.4 X") != null);
        // More is tapped only after the results list is filled and HttpLoader.pendingRequests is
        // empty, so no earlier answer is still on its way when the more screen opens.
        Screens.waitUntil("its requests answered", HttpLoader.pendingRequests::isEmpty);
        conditions.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(conditions).getNextStartedActivity();
        // The intent that the 更多 click recorded is used to build ConditionMoreActivity, and the
        // controller is passed to keep.
        ActivityController<ConditionMoreActivity> screen = Robolectric.buildActivity(ConditionMoreActivity.class, more).setup();
        keep(screen);
        return screen.get();
    }

    @Test
    public void theMoreConditionsLayOutEveryEnergyAndCountWhatIsChosen() throws Exception {
        ConditionMoreActivity more = moreConditions();
        View root = more.getWindow().getDecorView();
        TextView count = more.findViewById(R.id.tv_search);
        Screens.waitUntil("every energy and the count", () -> onScreen(root, "汽油") && onScreen(root, "纯电")
                && onScreen(root, "油电混合") && "共6款车符合条件".contentEquals(count.getText()));
        tapCell(root, "纯电");
        // Picking the 纯电 cell narrows the SUVs, so the count drops from six to three.
        Screens.waitUntil("electric SUVs, not " + count.getText(), () -> "共3款车符合条件".contentEquals(count.getText()));
    }

    /** The brand list's row that shows the brand. */
    static View brandRow(View root, String brand) {
        View row = row(root, brand);
        while (row.getId() != R.id.ll) row = (View) row.getParent();
        return row;
    }

    @Test
    public void theBrandConditionListsBrandsByLetterAndCountsTheOneChosen() throws Exception {
        ConditionMoreActivity more = moreConditions();
        // The brand entry sits in rv_right and exists only once that list has bound it.
        Screens.waitUntil("the brand row", () -> more.findViewById(R.id.rv_right).findViewById(R.id.tv_brand) != null);
        more.findViewById(R.id.rv_right).findViewById(R.id.tv_brand).performClick();
        Intent signs = shadowOf(more).getNextStartedActivity();
        assertEquals(ConditionSignActivity.class.getName(), signs.getComponent().getClassName());
        ActivityController<ConditionSignActivity> screen = Robolectric.buildActivity(ConditionSignActivity.class, signs).setup();
        keep(screen);
        ConditionSignActivity brands = screen.get();
        View root = brands.getWindow().getDecorView();
        TextView count = brands.findViewById(R.id.tv_search);
        // The count starts from the six SUVs the condition already narrows to.
        Screens.waitUntil("brands and the count, not " + count.getText(), () -> onScreen(root, "比亚迪") && onScreen(root, "大众") && count.getText().toString().startsWith("共6"));

        // The list is dragged up to the 大众 row, and a finger on its centre lands on the row, not on the letter bar at the side.
        RecyclerView list = ((EasyRecyclerView) brands.findViewById(R.id.recyclerView)).getRecyclerView();
        // Each poll scrolls the list down by 20 px until the 大众 row passes Screens.onScreen,
        // re-finding the row each time because a scroll can rebind rows.
        Screens.waitUntil("the 大众 row on the screen", () -> {
            if (Screens.onScreen(brandRow(root, "大众"))) return true;
            list.scrollBy(0, 20);
            return false;
        });
        View vw = brandRow(root, "大众");
        int[] at = new int[2];
        // getLocationOnScreen and getGlobalVisibleRect both use screen coordinates, so the row's
        // centre and the index bar's rect can be compared directly.
        vw.getLocationOnScreen(at);
        Rect bar = new Rect();
        assertTrue(brands.findViewById(R.id.indexBar).getGlobalVisibleRect(bar));
        // The row's centre must not fall inside the index bar's visible rect; for a row at (0,
        // 300) that is 360×50 px, the point checked is (180, 325).
        assertFalse(bar.contains(at[0] + vw.getWidth() / 2, at[1] + vw.getHeight() / 2));
        Screens.tap(vw);
        // Choosing 大众 on top of SUV leaves one model, so the count reads 共1.
        Screens.waitUntil("VW SUVs", () -> "共1款车符合条件".contentEquals(count.getText()));
    }

    @Test
    public void theOlderConditionScreensFollowAChoiceMadeBeforeTheLastAnswerCame() throws Exception {
        SelectCarConditionActivity select = Robolectric.buildActivity(SelectCarConditionActivity.class).setup().get();
        View root = select.getWindow().getDecorView();
        TextView count = select.findViewById(R.id.tv_result);
        // Eleven models in all before any condition is chosen.
        Screens.waitUntil("the conditions and the count", () -> onScreen(root, "SUV") && onScreen(root, "纯电") && count.getText().toString().startsWith("共有11"));
        // The second pick comes before the first one's count: the count is the electric SUVs'.
        tapCell(root, "SUV");
        // Both cells are tapped with no wait between, so the second pick is made while the first
        // pick's count may still be outstanding; the count must still end at the electric SUVs'
        // three.
        tapCell(root, "纯电");
        Screens.waitUntil("the electric SUVs' count", () -> count.getText().toString().startsWith("共有3"));
        // Tapping the count starts the result screen, which is built from the intent just
        // recorded.
        count.performClick();
        SelectCarConditionResultActivity results = Robolectric.buildActivity(SelectCarConditionResultActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // The newest first, then at once the cheapest first: the list is in the last order chosen.
        TabLayout tabs = results.findViewById(R.id.tabs_cn_type);
        tabs.getTabAt(1).select();
        // Tab 1 and then tab 2 are selected at once; the list must end in tab 2's order, which
        // another test shows is cheapest first.
        tabs.getTabAt(2).select();
        View list = results.findViewById(R.id.cn_recyclerView);
        Screens.waitUntil("the electric SUVs", () -> FeedSearchCarScreensTest.texts(list).contains("ID.4 X"));
        List<String> shown = FeedSearchCarScreensTest.texts(list);
        // The three electric SUVs must be listed in price order, 元PLUS, then 银河E5, then ID.4 X;
        // the message on failure prints the texts shown.
        assertTrue(shown.toString(), shown.indexOf("元PLUS") < shown.indexOf("银河E5") && shown.indexOf("银河E5") < shown.indexOf("ID.4 X"));
    }

    @Test
    public void theOlderConditionScreenNarrowsItsCountAndItsResults() throws Exception {
        SelectCarConditionActivity select = Robolectric.buildActivity(SelectCarConditionActivity.class).setup().get();
        View root = select.getWindow().getDecorView();
        TextView count = select.findViewById(R.id.tv_result);
        Screens.waitUntil("the conditions and the count", () -> onScreen(root, "价格") && onScreen(root, "SUV") && count.getText().toString().startsWith("共有11"));
        // No 不限 option is laid out among the conditions.
        assertNull("不限 goes", Screens.text(root, "不限"));

        tapCell(root, "SUV");
        // Picking SUV narrows the eleven models to six.
        Screens.waitUntil("the SUVs' count", () -> count.getText().toString().startsWith("共有6"));
        count.performClick();
        SelectCarConditionResultActivity results = Robolectric.buildActivity(SelectCarConditionResultActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        View list = results.findViewById(R.id.cn_recyclerView);
        Screens.waitUntil("the SUVs", () -> onScreen(list, "RAV4荣放"));
        // A saloon, 朗逸, must not show among the SUV results.
        assertNull(Screens.text(list, "朗逸"));

        // Waits until no entry under key 155 remains in HttpLoader.pendingRequests, so the sort
        // below is not followed by an older page's answer.
        Screens.waitUntil("its next page asked for", () -> !HttpLoader.pendingRequests.containsKey(155));
        TabLayout tabs = results.findViewById(R.id.tabs_cn_type);
        tabs.getTabAt(2).select();
        Screens.waitUntil("the cheapest SUV first", () -> {
            List<String> shown = FeedSearchCarScreensTest.texts(list);
            // The tab must read 最便宜, 元PLUS must be listed, and 元PLUS must come before ID.4 X when
            // ID.4 X is listed at all, since ID.4 X may lie on a page not yet loaded.
            return "最便宜".contentEquals(tabs.getTabAt(2).getText()) && shown.contains("元PLUS")
                    && (!shown.contains("ID.4 X") || shown.indexOf("元PLUS") < shown.indexOf("ID.4 X"));
        });
    }
}
