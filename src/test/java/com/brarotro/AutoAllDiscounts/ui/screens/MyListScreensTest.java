/*
 * Drives the signed-in user's list screens through Robolectric: followed series and models, saved
 * articles, comments and replies, browsing history, own posts and the garage banner. Each test
 * seeds data by calling the server with `call`, builds the screen, waits for rows to appear as
 * text, clicks them and checks the Intent the click records. `newUser` signs in a fresh account
 * per test. `freshPreferences` resets shared static state before every test. `page` and `next`
 * locate a fragment by class and consume the next started activity. The last tests cover
 * signed-out, expired-session and unreachable-server cases by counting entries in `backend.log()`.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.HOST;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.call;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.clickRow;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.params;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.signIn;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.text;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CollectInformation;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.bean.WebNewsInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsPublishCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MeConcernActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyBrowsingHistoryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyCollectActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyCommentActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyPublishActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.OwnersCommentsActivity1;
import com.brarotro.AutoAllDiscounts.ui.fragment.concern.CarModel;
import com.brarotro.AutoAllDiscounts.ui.fragment.concern.CarSeries;
import com.brarotro.AutoAllDiscounts.ui.fragment.WebViewFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.myCollect.CollectInformationFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.PostHistoryFragment;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The signed-in user's lists, each page inside the screen that holds it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of the short lists is laid out.
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h1600dp")
public class MyListScreensTest extends ScreenTest {

    /**
     * Older user API, used with act=dofocus to follow a series or model and with act=checkfocus to
     * ask whether it is still followed.
     */
    private static final String OLD_USER = "https://api.autodiscounts.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0";
    /**
     * Next phone number to sign in with. newUser post-increments it, so the first call uses
     * 13900000100 and the next 13900000101. Being static, it keeps counting across all tests in
     * the class, so no two tests share an account.
     */
    private static long mobile = 13900000100L;

    @Before
    public void freshPreferences() {
        // Drops the static preferences reference held by SharedPreferencesUitl, so no instance
        // cached by an earlier test is reused. Request codes are freed for the same reason.
        SharedPreferencesUitl.preferences = null;
        Screens.freeRequestCodes();
    }

    /**
     * Returns what Screens.signIn gives for the new number. Tests use it as the session token: for
     * follow and checkfocus, and to restore the first user's session_id and cheshi_token.
     */
    private static String newUser() throws InterruptedException {
        return signIn(backend, String.valueOf(mobile++));
    }

    /**
     * Returns the first fragment of the given class that the activity's support FragmentManager
     * currently holds. A missing one fails the test with the class name, e.g. "no CarModel".
     */
    private static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Intent next(Activity screen, Class<?> expected) {
        // Consumes the next Intent recorded by the activity's shadow, so two calls check two
        // successive starts. The component class name is compared because the Intent carries no
        // other record of its target.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void follow(String token, String type, String id) throws InterruptedException {
        // Follows the id as the token's user. The parsed Status must report code 200, or the test
        // stops before any screen is built.
        assertEquals(200, ((Status) call(false, OLD_USER, params("act", "dofocus", "session_id", token, "id", id, "type", type), Status.class)).getCode());
    }

    @Test
    public void followedSeriesAreListedAndOpenTheirPage() throws Exception {
        // Series 401 is followed before MeConcernActivity is built, so the screen's first load
        // already contains it.
        follow(newUser(), "series", "401");
        MeConcernActivity screen = Robolectric.buildActivity(MeConcernActivity.class).setup().get();
        View list = page(screen, CarSeries.class).getView();
        waitUntil("the followed series", () -> text(list, "宝马3系") != null);

        // Opening a followed series must pass both its id and its name to CarSpecificsActivity.
        clickRow(list, "宝马3系");
        Intent open = next(screen, CarSpecificsActivity.class);
        assertEquals("401", open.getStringExtra("id"));
        assertEquals("宝马3系", open.getStringExtra("name"));
    }

    @Test
    public void followedModelsTabEditsAndUnfollows() throws Exception {
        String token = newUser();
        follow(token, "model", "4001");
        MeConcernActivity screen = Robolectric.buildActivity(MeConcernActivity.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        CarModel models = page(screen, CarModel.class);
        String name = "宝马3系 2026款 325Li M运动套装";
        waitUntil("the followed model", () -> text(models.getView(), name) != null);
        clickRow(models.getView(), name);
        assertEquals("4001", next(screen, CarModelSpecifisActivity1.class).getStringExtra("id"));

        // Edit mode changes what a row click does. Afterwards the same click only selects the row,
        // which is why no activity may start (checked below), and the delete button acts on that
        // selection.
        screen.findViewById(R.id.but_edit).performClick();
        View delete = models.getView().findViewById(R.id.tv_delete);
        waitUntil("edit mode", () -> delete.getVisibility() == View.VISIBLE);
        clickRow(models.getView(), name);
        assertNull(shadowOf(screen).getNextStartedActivity());
        delete.performClick();
        // An empty dataList alone would only show the local list cleared. The checkfocus call
        // confirms the server no longer has model 4001 followed.
        waitUntil("the model gone", () -> models.dataList.isEmpty());
        Status still = (Status) call(false, OLD_USER, params("act", "checkfocus", "session_id", token, "id", "4001", "type", "model"), Status.class);
        assertFalse(still.getData().getStatus());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void savedArticlesOpenAndTickedOnesAreTakenOut() throws Exception {
        newUser();
        // The collect list is queried by device_id rather than session. The test reads the same id
        // the app reports, so its own query sees the app's saves.
        String device = AppInfoUtil.getDeviceId(RuntimeEnvironment.getApplication());
        // Each article saved by its page's 收藏, in the bar under the page with 评论, 分享 and 点赞.
        for (String id : new String[]{"3", "9"}) {
            // Articles 3 and 9 are opened one after the other, each with its id and its page URL
            // on HOST.
            Intent article = new Intent(RuntimeEnvironment.getApplication(), NewDetaActivity.class).putExtra("id", id).putExtra("url", HOST + "/app_news_" + id + ".html");
            ImageView collect = open(NewDetaActivity.class, article).findViewById(R.id.imgbtn_text);
            // Waits for the unsaved icon (collect1) and for HttpLoader to have no pending
            // requests, so the tap does not race the page's own loading.
            waitUntil("the article's page and its comments", () -> collect.getDrawable() != null && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect1
                    && HttpLoader.pendingRequests.isEmpty());
            // Each of the four bar controls, found through the save icon's parent, must be visible
            // on this 640dp-high screen.
            for (int bar : new int[]{R.id.tv_ping, R.id.imgbtn_text, R.id.imgbtn_right, R.id.ib_zan}) assertTrue(Screens.onScreen(((View) collect.getParent()).findViewById(bar)));
            Screens.tap(collect);
            // The icon switching to collect11 is the sign that the save was answered.
            waitUntil("the article saved", () -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect11);
        }
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        CollectInformationFragment saved = page(screen, CollectInformationFragment.class);
        waitUntil("the saved articles", () -> text(saved.getView(), "宝马3系试驾：操控依旧出色") != null && text(saved.getView(), "宝马X5年末终端行情") != null);

        clickRow(saved.getView(), "宝马3系试驾：操控依旧出色");
        Intent open = next(screen, NewDetaActivity.class);
        assertEquals("3", open.getStringExtra("id"));
        assertTrue(open.getStringExtra("url").endsWith("/app_news_3.html"));

        // In edit mode both rows are ticked by clicking them, then one delete removes them
        // together.
        screen.findViewById(R.id.but_edit).performClick();
        clickRow(saved.getView(), "宝马3系试驾：操控依旧出色");
        clickRow(saved.getView(), "宝马X5年末终端行情");
        saved.getView().findViewById(R.id.tv_delete).performClick();
        waitUntil("both articles taken out", () -> saved.dataList.isEmpty());
        // Asks the server for the device's collect list. An empty result shows both removals
        // reached the server, not just the local dataList.
        CollectInformation left = (CollectInformation) call(false, HOST + "/youhui/user/person/collect-list", params("device_id", device), CollectInformation.class);
        assertTrue(left.getData().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCarAddedOn添加认证车ShowsInTheGarageBanner() throws Exception {
        newUser();
        // The main screen as Android brings it back on its 我的 tab, the privacy terms agreed on an earlier start.
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "isBaseAPP", false);
        Bundle saved = new Bundle();
        // setup(saved) hands this bundle to MainActivity as restored state, with PREV_SELINDEX 4
        // selecting the fifth tab.
        saved.putInt("PREV_SELINDEX", 4);
        ActivityController<MainActivity> main = keep(Robolectric.buildActivity(MainActivity.class).setup(saved));
        View banner = main.get().findViewById(R.id.car_banner);
        // Waits until the log shows a car-list request and HttpLoader holds nothing under key 395.
        Screens.await("the garage's cars back", () -> backend.log().stream().anyMatch(l -> l.contains("car-list")) && HttpLoader.pendingRequests.get(395) == null);
        // The 添加 entry can lie outside the banner's visible part, so it is scrolled into view and
        // checked as on screen before the tap.
        View add = text(banner, "添加");
        Screens.scrollTo(add);
        assertTrue(Screens.onScreen(add));
        Screens.tap(add);
        Intent page = next(main.get(), CommunityDetailsActivity.class);
        assertEquals("添加认证车", page.getStringExtra("title"));
        // Reads the URL the new screen's web view last loaded and the cookie CookieManager holds
        // for it. The form is then fetched with that cookie, as the web view would send it.
        String url = shadowOf((WebView) open(CommunityDetailsActivity.class, page).findViewById(R.id.news_detail_wv)).getLastLoadedUrl();
        String cookie = CookieManager.getInstance().getCookie(url);
        String form = Screens.served(url, cookie);
        // The form must offer model 4001 inside the group for its brand and series.
        assertTrue(form, form.contains("<optgroup label=\"宝马 宝马3系\"><option value=\"4001\">2026款 325Li M运动套装</option>"));
        // The form's 添加 sends its fields to its page: refused without the login cookie, the car added and listed with it.
        assertTrue(Screens.served(url + "&prdid=4001").contains("请先登录"));
        // The same request with the cookie must list the added car.
        String sent = Screens.served(url + "&prdid=4001", cookie);
        assertTrue(sent, sent.contains("<li>宝马3系 2026款 325Li M运动套装</li>"));

        // Back on the 我的 tab, the banner shows the car.
        main.pause().resume();
        Screens.await("the car in the banner", () -> text(banner, "宝马3系") != null && text(banner, "2026款 325Li M运动套装") != null
                && text(banner, "34.99万") != null && text(banner, "73.0%") != null);
    }

    private static void publish(String id, String content, String pid) throws InterruptedException {
        // Posts a news comment as the current session. Tests pass pid "0" for a comment of their
        // own and a comment id to answer one, and the answer must have code 200.
        NewStatus answer = (NewStatus) call(true, HOST + "/youhui/comments/index/publish",
                params("id", id, "content", content, "pid", pid, "type", "news"), NewStatus.class);
        assertEquals(200, answer.getCode());
    }

    @Test
    public void myCommentsShowTheirArticleAndTheRepliesTabTheRepliedOnes() throws Exception {
        String mine = newUser();
        publish("2", "等等再买", "0");
        publish("1", "朗逸不错", "0");
        // Reads the comments under article 1 to get the id of the first user's comment. It takes
        // get(0), the only comment there at this point.
        NewsComment1 under1 = (NewsComment1) call(true, HOST + "/youhui/comments/index/story-list", params("id", "1", "page", "1"), NewsComment1.class);
        newUser();
        // Another user answers the comment under article 1.
        publish("1", "同意", String.valueOf(under1.getData().getList().get(0).getId()));
        // The second sign-in replaced the session, so both stored keys are set back to the first
        // user's token before the screen loads.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "cheshi_token", mine);
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "session_id", mine);

        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class, new Intent().putExtra("replysCount", 1)).setup().get();
        View root = screen.findViewById(android.R.id.content);
        // A comment row also shows its article's title after 原文：.
        waitUntil("my comments", () -> text(root, "等等再买") != null && text(root, "原文：秦PLUS年末优惠汇总") != null);
        clickRow(root, "等等再买");
        assertTrue(next(screen, NewDetaActivity.class).getStringExtra("url").endsWith("/app_news_2.html"));

        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabs_comments)).getTabAt(1).select();
        waitUntil("the replied comment", () -> text(root, "回复了我的评论：朗逸新款上市，售价小幅下调") != null && text(root, "同意") != null);
        // Only article 1's comment was answered, so article 2's title must not appear on the
        // replies tab.
        assertNull(text(root, "回复了我的评论：秦PLUS年末优惠汇总"));
    }

    @Test
    public void readArticlesAndThreadsAreListedAndOpen() throws Exception {
        newUser();
        // NewDetaActivity asks for the article's share information when it opens.
        call(true, HOST + "/youhui/c4/data-v1/execute", params("act", "get-appcallback", "type", "news", "id", "5"), WebNewsInfo.class);
        // A thread's page, as its screen's web view asks for it with the login cookie.
        String thread = "https://bbs.autoforum.example/thread-3.html";
        open(CommunityDetailsActivity.class, new Intent().putExtra("url", thread).putExtra("type", 1));
        // Opening the thread screen and fetching its page with the login cookie is what records
        // thread 3 as read.
        Screens.served(thread, CookieManager.getInstance().getCookie(thread));
        MyBrowsingHistoryActivity screen = Robolectric.buildActivity(MyBrowsingHistoryActivity.class).setup().get();
        View root = screen.findViewById(android.R.id.content);
        waitUntil("the read article", () -> text(root, "纯电车冬季续航实测") != null);
        clickRow(root, "纯电车冬季续航实测");
        assertEquals("5", next(screen, NewDetaActivity.class).getStringExtra("id"));

        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        View posts = page(screen, PostHistoryFragment.class).getView();
        waitUntil("the read thread", () -> text(posts, "宝马3系首保经验") != null);
        clickRow(posts, "宝马3系首保经验");
        assertTrue(next(screen, CommunityDetailsActivity.class).getStringExtra("url").endsWith("/thread-3.html"));
    }

    @Test
    public void myPublishListsTheThreadsIStartedAndTheDraftsPage() throws Exception {
        newUser();
        // Named as the poster of thread 1, the user is its starter.
        assertEquals(200, ((NewStatus) call(true, HOST + "/youhui/c4/user-v1/execute", params("act", "modify-user-info", "username", "车主阿杰"), NewStatus.class)).getCode());
        MyPublishActivity screen = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        View root = screen.findViewById(android.R.id.content);
        // The row must show the thread's reply and view counts as well as its title.
        waitUntil("my thread", () -> text(root, "秦PLUS提车一个月，说说优惠和油耗") != null && text(root, "1回复 · 0浏览") != null);
        clickRow(root, "秦PLUS提车一个月，说说优惠和油耗");
        assertTrue(next(screen, CommunityDetailsActivity.class).getStringExtra("url").endsWith("/thread-1.html"));

        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(3);
        WebView drafts = (WebView) page(screen, WebViewFragment.class).getView().findViewById(R.id.news_detail_wv);
        String url = shadowOf(drafts).getLastLoadedUrl();
        String served = Screens.served(url, CookieManager.getInstance().getCookie(url));
        assertTrue(served, served.contains("<h1>草稿箱</h1>") && served.contains("<li>暂无草稿</li>"));
    }

    @Test
    public void signedOutHistorySendsToLoginWithoutAskingAgain() throws Exception {
        // Only log entries added after this size are counted, so earlier tests' requests are
        // excluded.
        int before = backend.log().size();
        // No newUser here, so the screen opens signed out and must start LoginActivity.
        Robolectric.buildActivity(MyBrowsingHistoryActivity.class).setup();
        waitUntil("the login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Time for any repeated request to go out and be answered.
        for (int i = 0; i < 20; i++) {
            waitUntil("a moment", () -> true);
            Thread.sleep(25);
        }
        // Only this screen's requests: they carry no session (an earlier test's screen may still ask with one).
        long asked = backend.log().subList(before, backend.log().size()).stream()
                .filter(l -> l.contains("getUserBrowsingHistory") && !l.matches(".*session_id=[^,}].*")).count();
        // Two tabs, one request each. A third would mean the screen asked again after sending the
        // user to login.
        assertEquals("one request per tab", 2, asked);
    }

    @Test
    public void myPostsAndRepliesWithTheServerOutOfReachTakeTheirOverlaysDown() throws Exception {
        newUser();
        // The port is kept so that finally restarts the backend where later tests expect it, even
        // if an overlay never goes down.
        int port = backend.port();
        backend.stop();
        try {
            MyPublishActivity screen = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
            for (Class<? extends Fragment> list : java.util.List.of(com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.MyPostFragment.class,
                    com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.MyReplysFragment.class)) {
                // Each list's loading overlay must be hidden once its request has failed, rather
                // than staying over the page.
                View overlay = page(screen, list).getView().findViewById(R.id.loading);
                waitUntil(list.getSimpleName() + "'s overlay down", () -> !overlay.isShown());
            }
        } finally {
            backend.start(port);
        }
    }

    @Test
    public void anExpiredSessionSendsMyReviewsAndMyPublishToLoginWithoutAskingAgain() throws Exception {
        // An expired session_id replaces any real one, so every request is answered as signed out.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "session_id", "expired");
        int before = backend.log().size();
        com.brarotro.AutoAllDiscounts.ui.activity.MyCommentsActivity reviews = Robolectric.buildActivity(com.brarotro.AutoAllDiscounts.ui.activity.MyCommentsActivity.class).setup().get();
        // The hidden overlay shows the answer was handled before the login start is checked.
        waitUntil("the answer taken", () -> !reviews.findViewById(R.id.loading).isShown());
        assertEquals("com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity", shadowOf(reviews).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(MyPublishActivity.class).setup();
        // Time for any repeated request to go out and be answered.
        for (int i = 0; i < 20; i++) {
            waitUntil("a moment", () -> true);
            Thread.sleep(25);
        }
        java.util.List<String> asked = backend.log().subList(before, backend.log().size());
        // Each of the three acts must appear exactly once among the new log entries. A second
        // entry would mean a screen retried with the expired session.
        for (String act : new String[]{"getmydianping", "getThreadListByUser", "getMyCommentList"}) {
            assertEquals(act, 1, asked.stream().filter(l -> l.contains(act)).count());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReviewFormLeftJustAfterItsPublishClosesWithoutOpeningTheList() throws Exception {
        newUser();
        OwnersCommentsActivity1 langyi = ReviewsMyListsScreensTest.reviews("101");
        waitUntil("the series' first review", () -> Screens.text(langyi.findViewById(android.R.id.content), "省油，空间大") != null);
        ActivityController<CarsPublishCommentsActivity> form = ReviewsMyListsScreensTest.filledReviewForm(langyi);
        Screens.tap(form.get().findViewById(R.id.but_publish));
        // The clock stands still until the answer is in; the user then leaves before the list opens.
        Screens.await("the review published", () -> HttpLoader.pendingRequests.isEmpty());
        form.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(form.get()).getNextStartedActivity());
    }
}
