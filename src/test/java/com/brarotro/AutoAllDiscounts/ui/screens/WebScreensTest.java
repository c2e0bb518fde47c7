/*
 * Robolectric tests that build each web screen with the extras its caller passes and check what
 * the WebView was told to load, read through its shadow. Link handling is driven by calling the
 * WebView's client directly, and page-to-app calls by invoking methods of the JavaScript interface
 * registered as "bbs" through reflection. Each outcome is read from the intent the activity
 * recorded as next started or from whether it is finishing. Before each test the static
 * preferences field is nulled and request codes are freed; values a test needs are stored before
 * its activity is built.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.H5PageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MallActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MallDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.RankInfoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.RankingPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebViewActivity;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The web page screens, each opened with its caller's extras: the page loads and the buttons act. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class WebScreensTest {

    /**
     * JUnit runs this before each test, so no stored preference or request code carries over from
     * an earlier test.
     */
    @Before
    public void freshPreferences() {
        SharedPreferencesUitl.preferences = null;
        Screens.freeRequestCodes();
    }

    /**
     * Extras come as key and value pairs: ("url", u, "ad", true) puts u as a String and true as a
     * boolean. Boolean and Integer are matched first and any other value is cast to String, so
     * another type throws ClassCastException and an odd count throws
     * ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else {
                intent.putExtra((String) extras[i], (String) value);
            }
        }
        // setup runs create, start, resume and makes the window visible; the activity is not torn
        // down afterwards.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView page(Activity activity) {
        // Every web screen tested here holds its page under the id news_detail_wv.
        return activity.findViewById(R.id.news_detail_wv);
    }

    /**
     * The ad extra set to true makes back lead to the main screen when this screen is the only one
     * in its task.
     */
    @Test
    public void startAdPageLoadsAndItsBackOpensTheMainScreenWhenAlone() {
        // MainActivity's ad: the ad's url and "ad" true.
        CommunityDetailsActivity screen = open(CommunityDetailsActivity.class, "url", "https://m.example/ad/1.html", "ad", true);
        assertEquals("https://m.example/ad/1.html", shadowOf(page(screen)).getLastLoadedUrl());
        // A task holding one activity is installed on the shadow ActivityManager before the click,
        // because the back handler reads the running tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        screen.findViewById(R.id.imgbtn_left).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mallPageSendsAnExchangeToLoginAndClosesOnTheMallIndex() {
        // MallActivity's link: url, an empty title, type 0.
        MallDetailsActivity screen = open(MallDetailsActivity.class, "url", "https://mall.example/?c=goods&a=Detail&id=3", "title", "", "type", 0);
        WebView web = page(screen);
        assertEquals("https://mall.example/?c=goods&a=Detail&id=3", shadowOf(web).getLastLoadedUrl());

        // Returning true means the client handled the link itself; the exchange link starts the
        // login screen, since this test stored no token, and leaves the page open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mall.example/?c=order&a=ConfirmExchange&id=3"));
        assertEquals("com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
        // Returning false lets another goods page load in place.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mall.example/?c=goods&a=Detail&id=4"));

        // The mall index link is handled and closes the screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mall.example/?c=goods&a=Index"));
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMallKeepsBackShareAndItsMessagesOverALongPage() {
        // MeFragment1's 积分商城, signed in: the url, an empty title, type 0.
        String filler = "0123456789abcdef0123456789abcdef";
        // A token is stored before the screen is built, so it runs signed in.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "token", filler + "77" + filler);
        org.robolectric.android.controller.ActivityController<MallActivity> controller = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("url", "https://service.carportal.example/user/integral/?c=goods").putExtra("title", "").putExtra("type", 0)).setup();
        MallActivity screen = controller.get();
        // A page far taller than the window.
        page(screen).setMinimumHeight(20000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.imgbtn_left, R.id.ib_right, R.id.rl_information, R.id.tag}) {
            // The view's resource entry name is the failure message, so a failed check names the
            // view that left the screen.
            assertTrue(screen.getResources().getResourceEntryName(id), Screens.onScreen(screen.findViewById(id)));
        }
        Screens.tap(screen.findViewById(R.id.ib_right));
        // The share button opens an alert dialog.
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Screens.tap(screen.findViewById(R.id.rl_information));
        // The messages entry opens a page whose url ends with &a=UserMsg.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").endsWith("&a=UserMsg"));
        Screens.tap(screen.findViewById(R.id.imgbtn_left));
        assertTrue(screen.isFinishing());
        // The controller is torn down here, unlike screens built through open.
        controller.pause().stop().destroy();
    }

    /**
     * Only the url is passed; the screen must set FLAG_KEEP_SCREEN_ON on its window.
     */
    @Test
    public void liveBroadcastKeepsTheScreenOnAndBackWalksThePageFirst() {
        // CarsNewsActivity's live item: only the url.
        LiveWebViewActivity screen = open(LiveWebViewActivity.class, "url", "https://m.example/app_live/7");
        WebView web = page(screen);
        assertEquals("https://m.example/app_live/7", shadowOf(web).getLastLoadedUrl());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // While the page can go back, back walks the web history once and keeps the screen; once
        // it cannot, back finishes the screen.
        shadowOf(web).setCanGoBack(true);
        screen.findViewById(R.id.imgbtn_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        shadowOf(web).setCanGoBack(false);
        screen.findViewById(R.id.imgbtn_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pictureDepotLinkLoadsAndDialsPhoneLinks() {
        // ImageDepotTypesFragment's hot series: its url and type 1.
        WebViewActivity screen = open(WebViewActivity.class, "url", "https://m.example/series/401.html", "type", 1);
        WebView web = page(screen);
        assertEquals("https://m.example/series/401.html", shadowOf(web).getLastLoadedUrl());
        // Finishing the page load hides the loading view.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.example/series/401.html");
        assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());

        // A tel: link is handled by starting an ACTION_VIEW intent with the same data, which opens
        // the dialler.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    /**
     * privacy_status is stored as true first; openRank receives the ranking as JSON, and its level
     * field becomes the level extra of the ranking screen.
     */
    @Test
    public void theRankingToolsPageHasTheBridgeItsEntriesCallToOpenARanking() throws Exception {
        // RecommendFragment1's "排行" tool; an entry of the page calls bbs.openRank with its ranking.
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "privacy_status", true);
        org.robolectric.android.controller.ActivityController<RankingPageActivity> controller = Robolectric.buildActivity(RankingPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingPageActivity.class).putExtra("url", "https://www.autodeals.example/rank/koubei/0-0/?app").putExtra("title", "排行")).setup();
        RankingPageActivity screen = controller.get();
        assertEquals("https://www.autodeals.example/rank/koubei/0-0/?app", shadowOf(page(screen)).getLastLoadedUrl());
        Object bridge = shadowOf(page(screen)).getJavascriptInterface("bbs");
        // Called by reflection, as the page's script would, with a JSON string naming the ranking.
        bridge.getClass().getMethod("openRank", String.class).invoke(bridge, "{\"type\":\"hot\",\"level\":\"SUV\",\"type_name\":\"关注榜\",\"level_name\":\"SUV\"}");
        Intent rank = shadowOf(screen).getNextStartedActivity();
        assertEquals(RankInfoActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("SUV", rank.getStringExtra("level"));
        controller.pause().stop().destroy();
    }

    /**
     * A stored mobile number and privacy consent come first; each bridge method is then called as
     * the page's script would.
     */
    @Test
    public void aSeriesPagesBridgeOpensTheScreensThePageAsksForAndHandsItTheEnquirer() throws Exception {
        // CarSpecificsActivity's "hedge" tag opens its url here; the page calls window.bbs.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "user_mobile", "13800000009");
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "privacy_status", true);
        org.robolectric.android.controller.ActivityController<H5PageActivity> controller = Robolectric.buildActivity(H5PageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5PageActivity.class).putExtra("url", "https://m.example/hedge/401.html")).setup();
        H5PageActivity screen = controller.get();
        Object bridge = shadowOf(page(screen)).getJavascriptInterface("bbs");
        // openPage takes four strings; the first is the series id and reaches the series screen as
        // its id extra.
        java.lang.reflect.Method openPage = bridge.getClass().getMethod("openPage", String.class, String.class, String.class, String.class);

        openPage.invoke(bridge, "401", "", "宝马3系", "f_bseries");
        Intent series = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSpecificsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("401", series.getStringExtra("id"));

        bridge.getClass().getMethod("openRank", String.class).invoke(bridge, "{\"type\":\"sales\",\"level\":\"suv\"}");
        Intent rank = shadowOf(screen).getNextStartedActivity();
        assertEquals(RankInfoActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("suv", rank.getStringExtra("level"));

        // addUserInfo returns a string carrying the stored mobile number.
        assertTrue(((String) bridge.getClass().getMethod("addUserInfo").invoke(bridge)).contains("13800000009"));
        // openBack finishes the screen.
        bridge.getClass().getMethod("openBack").invoke(bridge);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * addUserInfo hands the stored mobile number to the page only while the page is on the
     * screen's own site.
     */
    @Test
    public void anActivityPageHandsTheUsersDetailsToItsOwnSiteOnly() throws Exception {
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "user_mobile", "13800000009");
        StaticPageActivity screen = open(StaticPageActivity.class, "url", "https://m.example/active/401.html");
        WebView web = page(screen);
        Object bridge = shadowOf(web).getJavascriptInterface("bbs");
        java.lang.reflect.Method details = bridge.getClass().getMethod("addUserInfo");
        assertTrue(((String) details.invoke(bridge)).contains("13800000009"));
        // A link of the page is loaded in place; the page on another site gets nothing.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/", null);
        assertFalse(((String) details.invoke(bridge)).contains("13800000009"));
    }

    /**
     * A link with the alipays scheme is handled by starting an ACTION_VIEW intent with the same
     * data.
     */
    @Test
    public void aPaymentPageHandsItsOrderToTheAlipayApp() {
        H5PageActivity screen = open(H5PageActivity.class, "url", "https://m.example/pay/401.html");
        WebView web = page(screen);
        String pay = "alipays://platformapi/startapp?appId=20000067";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        Intent alipay = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals(pay, alipay.getDataString());
    }
}
